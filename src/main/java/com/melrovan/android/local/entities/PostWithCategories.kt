/*
 * Room fills this with a post and, through cross_ref_posts_categories, every category whose
 * category_id is linked to that post's id; PostsListAdapter binds and diffs these objects.
 */
package com.melrovan.android.local.entities

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class PostWithCategories(
    @Embedded val postEntity: PostEntity,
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
