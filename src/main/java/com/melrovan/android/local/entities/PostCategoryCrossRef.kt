package com.melrovan.android.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * Join rows read by the Relations in PostWithCategories and FavorisWithCategories. They are
 * keyed and indexed on category_id and then post_id, so a category links many posts.
 */
@Entity(
    tableName = "cross_ref_posts_categories",
    primaryKeys = ["category_id", "post_id"],
    indices = [Index(value = ["category_id", "post_id"])]
)
data class PostCategoryCrossRef(
    @ColumnInfo(name = "category_id")
    val categoryId: Int,
    @ColumnInfo(name = "post_id")
    val postId: Int,
)
