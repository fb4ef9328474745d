/*
 * Connects a remote post API with a local post store. List screens read DAO flows, so they see
 * whatever getAllPostsFromNetwork writes after it maps each fetched page into post entities and
 * post-category links. Single posts come from the local copy first and fall back to the network.
 * Search results are built in memory from the response.
 */
package com.melrovan.android.repository

import android.util.Log
import com.melrovan.android.local.dao.PostDao
import com.melrovan.android.local.entities.CategoryEntity
import com.melrovan.android.local.entities.PostCategoryCrossRef
import com.melrovan.android.local.entities.PostEntity
import com.melrovan.android.local.entities.PostWithCategories
import com.melrovan.android.remote.api.SimpleApi
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException
import java.io.IOException

class PostRepository(private val simpleApi: SimpleApi, private val postDao: PostDao) {

    fun getPostsWithCategories(): Flow<List<PostWithCategories>> = postDao.getPostsWithCategories()

    suspend fun getSinglePost(postId: Int): PostEntity {
        val postEntity = postDao.getSinglePost(postId)
        // A post fetched from the network is returned but not inserted into the store, so the next
        // call for the same id goes to the network again.
        if (postEntity != null) return postEntity
        else {
            try {
                val postResponse = simpleApi.getSinglePost(postId)
                return postResponse.toPostEntity()
            } catch (exp: Exception) {
                Log.d("PostRepository", "Exepction Get Post From Network ${exp.message}")
                throw exp
            }
        }
    }

    /**
     * HTTP and IO failures are logged and swallowed, so the caller learns nothing from them. Other
     * exceptions propagate.
     */
    suspend fun getAllPostsFromNetwork(pageToGet: Int, categoryId: Int? = null) {
        try {
            val allPosts = simpleApi.getPosts(page = pageToGet, categories = categoryId)
            val postsEntityList = mutableListOf<PostEntity>()
            val postCategoryCrossRefs = mutableListOf<PostCategoryCrossRef>()
            for (post in allPosts) {
                val postEntity = post.toPostEntity()
                post.cats.forEach {
                    // One link is made for each category listed on the post. A post with three
                    // categories adds three links.
                    postCategoryCrossRefs.add(PostCategoryCrossRef(categoryId = it.id, postId = postEntity.postId))
                }
                postsEntityList.add(postEntity)
            }
            // An empty page returns before any delete, so an empty first page leaves the cached
            // posts in place.
            if (postsEntityList.isEmpty()) {
                return
            } else {
                // Only the unfiltered first page clears posts and links. Later pages and category
                // pages are added on top.
                if (pageToGet == 1 && categoryId == null) {
                    postDao.deleteAllPosts()
                    postDao.deleteAllPostCategoryCrossRefs()
                }
                postDao.insertManyPostCategoryCrossRef(postCategoryCrossRefs)
                insertListOfPosts(postsEntityList)
            }
        } catch (exp: HttpException) {
            Log.d("PostRepository", "Error Get Posts ${exp.message()}")
        } catch (exp: IOException) {
            Log.d("PostRepository", "Error Get Posts IO ${exp.message}")
        }
    }

    suspend fun getPostsInSearch(searchString: String, pageToGet: Int): List<PostWithCategories> {
        try {
            val posts = simpleApi.getPosts(page = pageToGet, search = searchString)
            val postList = mutableListOf<PostWithCategories>()
            posts.forEach { post ->
                val postEntity = post.toPostEntity()
                val categoryList = mutableListOf<CategoryEntity>()
                // Categories are taken from the response's id and name only, without a database
                // lookup.
                post.cats.forEach { cat ->
                    categoryList.add(CategoryEntity(categoryId = cat.id, name = cat.name))
                }
                postList.add(PostWithCategories(postEntity, categoryList))
            }
            return postList
        } catch (exp: Exception) {
            Log.d("PostRepository", exp.toString())
            throw exp
        }
    }

    fun getPostsInCatrgory(categoryEntity: CategoryEntity?): Flow<List<PostWithCategories>> =
        postDao.getPostsInCategories(categoryEntity?.categoryId)

    suspend fun getSimilarPosts(postEntity: PostEntity?): List<PostWithCategories> {
        Log.d("PostRepository", "Post Id Is ${postEntity?.postId}")
        // A null post passes a null id straight to the DAO.
        return postDao.getSimilarPosts(postEntity?.postId)
    }

    suspend fun insertListOfPosts(postsList: List<PostEntity>) =
        postDao.insertAll(postsList)
}
