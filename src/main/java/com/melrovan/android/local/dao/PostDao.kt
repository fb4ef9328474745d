package com.melrovan.android.local.dao

import com.melrovan.android.local.entities.PostCategoryCrossRef
import com.melrovan.android.local.entities.PostEntity
import com.melrovan.android.local.entities.PostWithCategories
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object (DAO) pour les posts de l'application.
 */
interface PostDao {
    /**
     * Insère une liste de posts dans la base de données.
     *
     * @param posts Liste des entités PostEntity à insérer.
     */
    suspend fun insertAll(posts: List<PostEntity>)

    /**
     * Supprime tous les posts de la base de données.
     */
    suspend fun deleteAllPosts()

    /**
     * Supprime toutes les références croisées entre posts et catégories.
     */
    suspend fun deleteAllPostCategoryCrossRefs()

    /**
     * Insère une liste de références croisées entre posts et catégories.
     *
     * @param crossRefsList Liste des entités PostCategoryCrossRef à insérer.
     */
    suspend fun insertManyPostCategoryCrossRef(crossRefsList: List<PostCategoryCrossRef>)

    /**
     * Récupère tous les posts de la base de données.
     *
     * @return Flow de liste de PostEntity.
     */
    fun getAllPosts(): Flow<List<PostEntity>>

    /**
     * Récupère un post spécifique par son ID.
     *
     * @param postId ID du post à récupérer.
     */
    suspend fun getSinglePost(postId: Int): PostEntity?

    /**
     * Récupère les posts avec leurs catégories associées.
     *
     * @return Flow de liste de PostWithCategories.
     */
    fun getPostsInCategories(categoryId: Int?): Flow<List<PostWithCategories>>

    /**
     * Récupère tous les posts avec leurs catégories associées.
     *
     * @return Flow de liste de PostWithCategories.
     */
    fun getPostsWithCategories(): Flow<List<PostWithCategories>>

    /**
     * Récupère des posts similaires à un post donné.
     *
     * @param postId ID du post de référence pour trouver des similaires.
     */
    suspend fun getSimilarPosts(postId: Int?): List<PostWithCategories>

    /**
     * Insère ou remplace un post dans la base de données.
     *
     * @param post Entité PostEntity à insérer ou remplacer.
     */
    suspend fun upsert(post: PostEntity): Long

    /**
     * Supprime un post de la base de données.
     *
     * @param post Entité PostEntity à supprimer.
     */
    suspend fun deletePost(post: PostEntity)
}
