/*
 * Gson model of a post title; rendered becomes PostEntity.title.
 */
package com.melrovan.android.remote.models

import com.google.gson.annotations.SerializedName

data class Title(
    @SerializedName("rendered")
    val rendered: String
)
