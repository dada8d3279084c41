// Replacement for the maker's reader UI library (com.sollario.readerui): a publication shown in the editions archive.
package com.sollario.readerui.component.model

data class PublicationModel(
    val id: String,
    val name: String,
    val mediaType: String,
    val numberOfEditions: Int,
    val dateAdded: String?,
    val archiveLimitStartDate: Long?,
    val dateFormat: String?,
    val returnToLastViewedPage: Boolean?
)
