/*
 * Room table of categories keyed by category_id, with a composite index on category_id and name;
 * rows link to posts through cross_ref_posts_categories.
 */
package com.melrovan.android.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(
    tableName = "categories",
    indices = [Index(value = ["category_id", "name"])]
)
data class CategoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "category_id")
    val categoryId: Int,
    val name: String,
) : Serializable
