package com.melrovan.android.local.dao;

import com.melrovan.android.local.entities.Favoris;
import com.melrovan.android.local.entities.FavorisWithCategories;

import java.util.List;

import qa.k_2;

import ta.d_2;

/**
 * Favoris storage. Writes and the by-id lookup take a trailing $completion argument; the two list
 * queries do not.
 */
public interface FavorisDao {
    Object deleteAllFavoris(d_2<? super k_2> $completion);

    Object deleteFavoris(Favoris favoris, d_2<? super k_2> $completion);

    lb.d_2<List<Favoris>> getAllFavoris();

    Object getFavoris(int id, d_2<? super Favoris> $completion);

    lb.d_2<List<FavorisWithCategories>> getPostsWithCategories();

    Object upsert(Favoris favoris, d_2<? super Long> $completion);
}
