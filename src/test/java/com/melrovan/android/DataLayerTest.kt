/*
 * Runs the repositories and view models against the local test server and the app's Room database
 * under Robolectric. Each test starts with the server running and the database reset; afterwards,
 * view models are cleared and the database is reset again. Most tests use the application's
 * repositories. Others wrap SimpleApi by delegation to fake an empty page, count calls, or reach a
 * missing path or a closed port. Effects are checked through DAO reads and raw SQL counts.
 */
package com.melrovan.android

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.melrovan.android.TestSupport.waitUntil
import com.melrovan.android.local.db.NewsDatabase
import com.melrovan.android.local.entities.CategoryEntity
import com.melrovan.android.local.entities.PostCategoryCrossRef
import com.melrovan.android.local.entities.PostEntity
import com.melrovan.android.remote.api.SimpleApi
import com.melrovan.android.remote.models.CategoryNetwork
import com.melrovan.android.remote.models.PostNetwork
import com.melrovan.android.repository.CategoryRepository
import com.melrovan.android.repository.PostRepository
import com.melrovan.android.ui.category.CategoryViewModel
import com.melrovan.android.ui.category.CategoryViewModelFactory
import com.melrovan.android.ui.fav.FavorisViewModel
import com.melrovan.android.ui.fav.FavorisViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private val base get() = app.getString(R.string.wp_base_url)
    private val db: NewsDatabase get() {
        val companion: NewsDatabase.Companion = NewsDatabase.Companion
        return companion.getDatabase(app)
    }
    /**
     * View models built by the tests live here; clearing the store in tearDown calls their
     * onCleared.
     */
    private val store = ViewModelStore()

    @Before fun setUp() { TestSupport.startServer(); TestSupport.resetDatabase() }

    @After fun tearDown() { store.clear(); TestSupport.resetDatabase() }

    /**
     * A Gson Retrofit client on a chosen base URL; tests pass other URLs to produce HTTP and
     * connection failures.
     */
    private fun api(url: String = base): SimpleApi = Retrofit.Builder().baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create()).build().create(SimpleApi::class.java)

    /**
     * Runs a one-value query such as COUNT(*) and returns column 0 of the first row.
     */
    private fun count(sql: String) = db.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Post ids in the order getAllPosts emits them, taken from its first emission only.
     */
    private fun postIds() = runBlocking { db.postDao.getAllPosts().first().map { it.postId } }

    /**
     * Ids newest first, matching the DAO's order: ids(119..130) is 130, 129, and so on down to
     * 119.
     */
    private fun ids(range: IntRange) = range.reversed().toList()

    @Test fun homePageOneReplacesCacheWhileLaterAndCategoryPagesAdd() = runBlocking {
        val repo = app.postRepository
        // A stale post 999 and its category link are seeded so page 1 can be seen to remove them.
        db.postDao.insertAll(listOf(PostEntity(999, "Stale")))
        db.postDao.insertManyPostCategoryCrossRef(listOf(PostCategoryCrossRef(1, 999)))
        repo.getAllPostsFromNetwork(1)
        // Page 1 replaces the cache with twelve posts, 130 down to 119.
        assertEquals(ids(119..130), postIds())
        // Fifteen links for twelve posts, so some posts have more than one category; the stale
        // link is gone too.
        assertEquals(15, count("SELECT COUNT(*) FROM PostCategoryCrossRef"))
        // A call with a second argument adds instead of replacing: four more posts and six more
        // links.
        repo.getAllPostsFromNetwork(1, 5)
        assertEquals(16, postIds().size)
        assertEquals(21, count("SELECT COUNT(*) FROM PostCategoryCrossRef"))
        repo.getAllPostsFromNetwork(2)
        assertEquals(ids(107..130) + 105, postIds())
        // Page 1 again drops everything else, back to twelve posts and fifteen links.
        repo.getAllPostsFromNetwork(1)
        assertEquals(ids(119..130), postIds())
        assertEquals(15, count("SELECT COUNT(*) FROM PostCategoryCrossRef"))
    }

    @Test fun emptyPageAndHttpOrIoErrorsLeaveTheCache() = runBlocking {
        app.postRepository.getAllPostsFromNetwork(1)
        app.categoryRepository.getCategoriesFromNetwork()
        // Delegates every call to the real API except getPosts, which returns no posts.
        val empty = object : SimpleApi by api() {
            override suspend fun getPosts(fields: String, page: Int?, perPage: Int?, categories: Int?, search: String?) =
                emptyList<PostNetwork>()
        }
        // Port 0 gets a free port that is closed again when use ends, so nothing accepts
        // connections on it.
        val closedPort = ServerSocket(0).use { it.localPort }
        for (failing in listOf(empty, api(base + "missing/"), api("http://localhost:$closedPort/"))) {
            // Fresh repositories on the same DAOs, so the checks below see anything a failure did
            // to the cache.
            PostRepository(failing, db.postDao).getAllPostsFromNetwork(1)
            CategoryRepository(failing, db.categoryDao).getCategoriesFromNetwork()
            // Twelve posts, fifteen links and five categories survive each of the three failures.
            assertEquals(ids(119..130), postIds())
            assertEquals(15, count("SELECT COUNT(*) FROM PostCategoryCrossRef"))
            assertEquals(5, count("SELECT COUNT(*) FROM category"))
        }
    }

    @Test fun categoriesAreFetchedOnlyWhileTheTableIsEmpty() {
        var calls = 0
        val real = api()
        val counting = object : SimpleApi by real {
            override suspend fun getCategories(fields: String, perPage: Int?): List<CategoryNetwork> =
                real.getCategories(fields, perPage).also { calls++ }
        }
        runBlocking { db.categoryDao.insertAll(listOf(CategoryEntity(99, "Local"))) }
        val vm = ViewModelProvider(store, CategoryViewModelFactory(app.postRepository,
            CategoryRepository(counting, db.categoryDao)))[CategoryViewModel::class.java]
        // observeForever keeps the LiveData active without a lifecycle owner, so its source runs.
        vm.allCategories.observeForever {}
        assertTrue(waitUntil { vm.allCategories.value?.size == 1 })
        // Gives any call a second to happen; the result is ignored because the next line needs
        // zero calls.
        waitUntil(1000) { calls > 0 }
        assertEquals(0, calls)
        // Room's clearAllTables refuses the main thread, so it runs on the IO dispatcher.
        runBlocking { withContext(Dispatchers.IO) { db.clearAllTables() } }
        // The emptied table makes the view model fetch, giving the five network categories after
        // exactly one call.
        assertTrue(waitUntil { vm.allCategories.value?.size == 5 })
        waitUntil(1000) { calls > 1 }
        assertEquals(1, calls)
    }

    @Test fun singlePostComesFromTheDatabaseFirstThenTheNetwork() = runBlocking {
        val repo = app.postRepository
        db.postDao.upsert(PostEntity(101, "Stored copy"))
        // A stored post wins over the network copy.
        assertEquals("Stored copy", repo.getSinglePost(101).title)
        assertEquals("Local team wins final", repo.getSinglePost(102).title)
        // Post 102 comes from the network and is not stored.
        assertNull(db.postDao.getSinglePost(102))
        // An id unknown everywhere surfaces as an HttpException with code 404.
        assertEquals(404, assertThrows(HttpException::class.java) { runBlocking { repo.getSinglePost(999) } }.code())
    }

    @Test fun searchResultsCarryTheirCategoriesAndAreNotStored() = runBlocking {
        val results = app.postRepository.getPostsInSearch("MARKET", 1)
        assertEquals(listOf(128, 124, 103), results.map { it.postEntity.postId })
        // single() also requires each result to carry exactly one category.
        assertEquals(listOf("Economy", "Videos", "Economy"), results.map { it.categories.single().name })
        assertEquals(0, count("SELECT COUNT(*) FROM post"))
    }

    @Test fun postsInACategoryAreTheLinkedOnesNewestFirst() = runBlocking {
        app.categoryRepository.getCategoriesFromNetwork()
        app.postRepository.getAllPostsFromNetwork(1)
        app.postRepository.getAllPostsFromNetwork(1, 2)
        val sport = app.postRepository.getPostsInCatrgory(CategoryEntity(2, "Sport")).first()
        // Newest first, including ids below 119 that only the call with second argument 2 stored.
        assertEquals(listOf(127, 125, 122, 117, 112, 107, 105, 102), sport.map { it.postEntity.postId })
        assertTrue(sport.all { p -> p.categories.any { it.name == "Sport" } })
    }

    @Test fun similarPostsShareACategoryAndExcludeThePost() = runBlocking {
        app.categoryRepository.getCategoriesFromNetwork()
        for (page in 1..3) app.postRepository.getAllPostsFromNetwork(page)
        val similar = app.postRepository.getSimilarPosts(db.postDao.getSinglePost(121))
        // Ten ids newest first, each sharing category 1 or 3, with 121 itself absent.
        assertEquals(listOf(129, 128, 126, 123, 118, 116, 113, 111, 109, 108), similar.map { it.postEntity.postId })
        assertTrue(similar.all { p -> p.categories.any { it.categoryId == 1 || it.categoryId == 3 } })
    }

    @Test fun favouriteTogglesInsertListWithCategoriesAndDelete() {
        // Page 3 alone stores post 101, whose copy the test favourites.
        runBlocking { app.categoryRepository.getCategoriesFromNetwork(); app.postRepository.getAllPostsFromNetwork(3) }
        val vm = ViewModelProvider(store, FavorisViewModelFactory(app.favorisRepository))[FavorisViewModel::class.java]
        vm.favorisPosts.observeForever {}
        val fav = runBlocking { db.postDao.getSinglePost(101)!!.toFavoris() }
        // insrUp toggles: this first call inserts and makes the favourite current, and the second
        // deletes it and clears the current favourite.
        vm.insrUp(fav)
        assertTrue(waitUntil { vm.favorisPosts.value?.size == 1 && vm.currentFavoris.value == fav })
        // The favourite lists the categories linked to post 101: News and Economy.
        assertEquals(setOf("News", "Economy"), vm.favorisPosts.value!![0].categories.map { it.name }.toSet())
        vm.insrUp(fav)
        assertTrue(waitUntil { vm.favorisPosts.value?.isEmpty() == true && vm.currentFavoris.value == null })
        assertNull(runBlocking { app.favorisRepository.getFavoris(101) })
    }

    @Test fun freshDatabasePassesItsOwnSchemaValidationAndAMismatchFails() {
        // Dropping room_master_table removes Room's stored identity hash, so the reopen in
        // resetDatabase checks the tables against the schema; a fresh database passes.
        db.openHelper.writableDatabase.execSQL("DROP TABLE room_master_table")
        TestSupport.resetDatabase()
        db.openHelper.writableDatabase.apply {
            execSQL("DROP TABLE room_master_table")
            // favoris is recreated with only two columns so the next check fails.
            execSQL("DROP TABLE favoris")
            execSQL("CREATE TABLE favoris (postId INTEGER NOT NULL, title TEXT NOT NULL, PRIMARY KEY(postId))")
        }
        TestSupport.resetDatabase()
        // The mismatch surfaces when the database is opened, as an IllegalStateException naming
        // favoris.
        val e = assertThrows(IllegalStateException::class.java) { db.openHelper.writableDatabase }
        assertTrue(e.message!!.contains("favoris"))
    }
}
