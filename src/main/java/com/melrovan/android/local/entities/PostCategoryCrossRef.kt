package com.melrovan.android.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Join rows read by the Relations in PostWithCategories and FavorisWithCategories. They are
 * indexed on category_id and then post_id.
 */
@Entity(
    tableName = "cross_ref_posts_categories",
    indices = [Index(value = ["category_id", "post_id"])]
)
data class PostCategoryCrossRef(
    @PrimaryKey
    @ColumnInfo(name = "category_id")
    val categoryId: Int,
    @ColumnInfo(name = "post_id")
    val postId: Int,
)
