package com.melrovan.android.local.dao

import com.melrovan.android.local.entities.CategoryEntity
import kotlinx.coroutines.flow.Flow

/**
 * Category storage: two read queries and two suspending writes.
 */
interface CategoryDao {
    fun getAllCategories(): Flow<List<CategoryEntity>>

    fun getCategory(categoryId: Int): Flow<CategoryEntity?>

    suspend fun insertAll(categories: List<CategoryEntity>)

    suspend fun upsert(category: CategoryEntity): Long
}
