/*
 * Gson model of one category, turned into a CategoryEntity by copying id into categoryId and name
 * unchanged.
 */
package com.melrovan.android.remote.models

import com.melrovan.android.local.entities.CategoryEntity
import com.google.gson.annotations.SerializedName

data class CategoryNetwork(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
) {
    fun toCategoryEntity(): CategoryEntity{
        return CategoryEntity(categoryId = id, name = name )
    }
}
