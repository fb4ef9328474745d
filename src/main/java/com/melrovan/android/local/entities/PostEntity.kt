/*
 * Room table of posts keyed by id, with nullable fields that default to null; toFavoris copies
 * every field into a Favoris row, the reverse of Favoris.toPostEntity.
 */
package com.melrovan.android.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable
import java.util.Date

@Entity(tableName = "posts")
data class PostEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val postId: Int,
    val title: String,
    val content: String? = null,
    val dateGmt: Date? = null,
    val link: String? = null,
    val postPic: String? = null,
) : Serializable {
    fun toFavoris(): Favoris {
        return Favoris(
            postId = this.postId,
            title = this.title,
            content = this.content,
            dateGmt = this.dateGmt,
            link = this.link,
            postPic = this.postPic,
        )
    }
}
