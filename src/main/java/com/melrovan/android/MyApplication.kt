/*
 * Builds the app's shared data layer lazily on the Application object: one Room database, one
 * Retrofit client for SimpleApi and three repositories over them. Kotlin's default lazy is
 * synchronized, so each object is created once, on its first read, even across threads. The post
 * and category repositories share the same client and database, while the favoris repository uses
 * only the database.
 */
package com.melrovan.android

import android.app.Application
import com.melrovan.android.local.db.NewsDatabase
import com.melrovan.android.remote.api.SimpleApi
import com.melrovan.android.repository.CategoryRepository
import com.melrovan.android.repository.FavorisRepository
import com.melrovan.android.repository.PostRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MyApplication : Application() {

    private val database by lazy {
        // Typed so that Kotlin reads the Java static field Companion, not the class of that name.
        val companion: NewsDatabase.Companion = NewsDatabase.Companion
        companion.getDatabase(this)
    }

    private val simpleApi: SimpleApi by lazy {
        // The base URL comes from the wp_base_url string resource, and Retrofit rejects a base URL
        // whose path does not end in a slash. Gson converts the JSON bodies, and create returns an
        // implementation of the SimpleApi interface.
        Retrofit.Builder()
            .baseUrl(getString(R.string.wp_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SimpleApi::class.java)
    }

    val postRepository by lazy { PostRepository(simpleApi, database.getPostDao()) }

    val categoryRepository by lazy { CategoryRepository(simpleApi, database.getCategoryDao()) }

    val favorisRepository by lazy { FavorisRepository(database.getFavorisDao()) }
}
