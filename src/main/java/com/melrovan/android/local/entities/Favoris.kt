/*
 * Room table of favourite posts with the same columns as PostEntity, stored apart from the posts
 * table; toPostEntity copies each field across, so a favourite can be passed wherever a PostEntity
 * is expected.
 */
package com.melrovan.android.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable
import java.util.Date

@Entity(tableName = "favoris")
data class Favoris(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val postId: Int,
    val title: String,
    val content: String? = null,
    val dateGmt: Date? = null,
    val link: String? = null,
    val postPic: String? = null,
) : Serializable {
    fun toPostEntity(): PostEntity {
        return PostEntity(
            postId = this.postId,
            title = this.title,
            content = this.content,
            dateGmt = this.dateGmt,
            link = this.link,
            postPic = this.postPic,
        )
    }
}
