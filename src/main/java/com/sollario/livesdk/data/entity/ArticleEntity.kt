package com.sollario.livesdk.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sollario.livesdk.article.ImagesItem
import com.sollario.livesdk.article.VideoItem
import com.sollario.livesdk.data.model.CardInfo

/** A cached feed article, keyed on the article's unique id. */
@Entity(tableName = "article")
data class ArticleEntity(
    @PrimaryKey @ColumnInfo(name = "unique", defaultValue = "") val uniqueKey: String?,
    val articleId: String?,
    val articleFeedGuid: String?,
    val articleHeadline: String?,
    val imageURL: String?,
    val publishedDate: String?,
    val audio: String?,
    val audioLength: Float?,
    val author: String?,
    val byline: String?,
    val itemIndex: Int?,
    val videos: List<VideoItem?>?,
    val entitlements: List<String>?,
    val shareLink: String?,
    val contentAccessLevel: String?,
    val textDescription: String?,
    val description: String?,
    val bookmarkStatus: Boolean = false,
    val images: List<ImagesItem?>?,
    val cardInfo: CardInfo?,
    val category: String?,
    @ColumnInfo(defaultValue = "") val bookmarkType: String = "",
    @ColumnInfo(defaultValue = "") val authorImage: String?,
    val twitterHandle: String?,
    val authorEmail: String?,
    val label: String? = null,
    val subheadline: String?,
    @ColumnInfo(defaultValue = "false") val isLoadArticleUrl: Boolean = false,
    @ColumnInfo(defaultValue = "") val region: String?,
    @ColumnInfo(defaultValue = "0") val memberPlus: String?,
    @ColumnInfo(defaultValue = "") val buzzword: String?,
    @ColumnInfo(defaultValue = "") val contentType: String?,
    @ColumnInfo(defaultValue = "") val summary: String?
)
