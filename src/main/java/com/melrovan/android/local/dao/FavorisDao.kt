package com.melrovan.android.local.dao

import com.melrovan.android.local.entities.Favoris
import com.melrovan.android.local.entities.FavorisWithCategories
import kotlinx.coroutines.flow.Flow

/**
 * Favoris storage. Writes and the by-id lookup suspend; the two list queries return flows.
 */
interface FavorisDao {
    suspend fun deleteAllFavoris()

    suspend fun deleteFavoris(favoris: Favoris)

    fun getAllFavoris(): Flow<List<Favoris>>

    suspend fun getFavoris(id: Int): Favoris?

    fun getPostsWithCategories(): Flow<List<FavorisWithCategories>>

    suspend fun upsert(favoris: Favoris): Long
}
