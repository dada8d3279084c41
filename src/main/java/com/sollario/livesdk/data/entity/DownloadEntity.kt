package com.sollario.livesdk.data.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.sollario.livesdk.managers.download.DownloadType

/**
 * id defaults to 0, which Room's autoGenerate treats as unset, so an insert gets a new id. The
 * secondary constructor, which Room ignores, always passes 0. metadata is the only var field.
 */
@Entity(tableName = "downloads")
data class DownloadEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val uri: String?,
    val fileName: String?,
    val description: String?,
    val status: Int,
    val downloadType: DownloadType?,
    val author: String?,
    val downloadUrl: String?,
    var metadata: HashMap<String, String>?
) {
    /** The form SollaRioSdk builds a finished download with: name is the stored file, title the episode. */
    @Ignore
    constructor(
        name: String?, title: String?, description: String?, status: Int, type: DownloadType?,
        author: String?, downloadUrl: String?, metadata: HashMap<String, String>?
    ) : this(0, name, title, description, status, type, author, downloadUrl, metadata)
}
