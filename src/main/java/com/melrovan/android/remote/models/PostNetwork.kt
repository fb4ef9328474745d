/*
 * Gson model of one post that toPostEntity flattens into a PostEntity, taking the rendered title
 * and content text and parsing the GMT date string into a Date; cats is not copied.
 */
package com.melrovan.android.remote.models

import com.melrovan.android.local.entities.PostEntity
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class PostNetwork(
    @SerializedName("cats")
    val cats: List<CategoryNetwork>,
    @SerializedName("content")
    val content: Content,
    @SerializedName("date_gmt")
    val dateGmt: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("link")
    val link: String,
    @SerializedName("post_pic")
    val postPic: String,
    @SerializedName("title")
    val title: Title

) {
    fun toPostEntity(): PostEntity {
        val formatDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        // The pattern has no offset, so the formatter is set to UTC before parsing; otherwise the
        // device zone would shift the parsed instant.
        formatDate.timeZone = TimeZone.getTimeZone("UTC")
        val result: Date = formatDate.parse(dateGmt)

        return PostEntity(
                postId = id,
                title = title.rendered,
                content = content.rendered,
                dateGmt = result,
                link = link,
                postPic = postPic
        )
    }
}
