package com.melrovan.android.local.dao;

import com.melrovan.android.local.entities.CategoryEntity;

import java.util.List;

import lb.d_2;

import qa.k_2;

/**
 * Category storage: two read queries, and two writes that take a trailing $completion argument.
 */
public interface CategoryDao {
    d_2<List<CategoryEntity>> getAllCategories();

    d_2<CategoryEntity> getCategory(int categoryId);

    Object insertAll(List<CategoryEntity> categories, ta.d_2<? super k_2> $completion);

    Object upsert(CategoryEntity category, ta.d_2<? super Long> $completion);
}
