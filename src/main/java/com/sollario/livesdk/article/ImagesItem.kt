/*
 * One article image: its full image URL, thumbnail URL and caption.
 */
package com.sollario.livesdk.article

data class ImagesItem(
    val image: String? = null,
    val thumbnailImage: String? = null,
    val imageCaption: String? = null
)
