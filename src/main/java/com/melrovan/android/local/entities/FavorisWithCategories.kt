/*
 * Loads a favourite with its categories by matching its id against post_id in the shared
 * cross-reference table, so it gets the categories linked to the post with that id.
 */
package com.melrovan.android.local.entities

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class FavorisWithCategories(
    @Embedded val favoris: Favoris,
    @Relation(
        parentColumn = "id",
        entityColumn = "category_id",
        associateBy = Junction(
            value = PostCategoryCrossRef::class,
            parentColumn = "post_id",
            entityColumn = "category_id"
        )
    )
    val categories: List<CategoryEntity>
)
