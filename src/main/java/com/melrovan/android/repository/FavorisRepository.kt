/*
 * Forwards to FavorisDao. favorisWithCategories is fetched once at construction and shared by
 * every reader. Each suspend function returns what the matching DAO call returns, and insUpPost
 * passes on upsert's row id.
 */
package com.melrovan.android.repository

import com.melrovan.android.local.dao.FavorisDao
import com.melrovan.android.local.entities.Favoris
import com.melrovan.android.local.entities.FavorisWithCategories
import kotlinx.coroutines.flow.Flow

class FavorisRepository(private val favorisDao: FavorisDao) {

    val favorisWithCategories: Flow<List<FavorisWithCategories>> = favorisDao.getPostsWithCategories()

    suspend fun getFavoris(id: Int): Favoris? = favorisDao.getFavoris(id)

    suspend fun insUpPost(favoris: Favoris) = favorisDao.upsert(favoris)

    suspend fun deleteFavoris(favoris: Favoris) = favorisDao.deleteFavoris(favoris)
}
