/*
 * Gson model of a post's content; toPostEntity reads only rendered.
 */
package com.melrovan.android.remote.models

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("protected")
    val `protected`: Boolean,
    @SerializedName("rendered")
    val rendered: String
)
