/*
 * Wraps the category DAO and API: reads come from the database, while a network fetch maps the
 * results to entities and stores them through insertAll.
 */
package com.melrovan.android.repository

import com.melrovan.android.local.dao.CategoryDao
import com.melrovan.android.local.entities.CategoryEntity
import com.melrovan.android.remote.api.SimpleApi
import retrofit2.HttpException
import java.io.IOException

class CategoryRepository(
    private val simpleApi: SimpleApi,
    private val categoryDao: CategoryDao
) {
    // DB
    fun getAllCategoriesFromDb() = categoryDao.getAllCategories()

    fun getCategoryById(id: Int) = categoryDao.getCategory(id)

    // NETWORK
    suspend fun getCategoriesFromNetwork() {
        // On these failures the stored categories are left as they were and the caller gets no
        // signal; other exceptions still propagate.
        try {
            val categories = simpleApi.getCategories()
            insertAllCatsToDb(categories.map { it.toCategoryEntity() })
        } catch (e: HttpException) {
            // HTTP and I/O errors are silently ignored
        } catch (e: IOException) {
        }
    }

    suspend fun insertAllCatsToDb(listOfCategories: List<CategoryEntity>) {
        categoryDao.insertAll(listOfCategories)
    }

}
