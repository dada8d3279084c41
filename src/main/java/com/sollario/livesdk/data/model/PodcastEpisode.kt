/*
 * Holds one podcast episode as a mutable data class whose fields all have defaults, so an instance
 * can start empty and be filled field by field.
 */
package com.sollario.livesdk.data.model

import com.sollario.livesdk.managers.download.DownloadStatus

/**
 * PodcastEpisodeEntityMapper never sets hashedId, itunesDuration or downloadStatus when reading
 * entities, so those keep these defaults, with downloadStatus starting as NOT_DOWNLOADED.
 */
data class PodcastEpisode(var hashedId: String? = "",
                          var episodeId: Long? = 0,
                          var title: String = "",
                          var description: String = "",
                          var time: String = "",
                          var publishDate: String = "",
                          var imageUrl: String = "",
                          var formattedDate: String = "",
                          var enclosure: String = "",
                          var itunesAuthor: String = "",
                          var itunesSubtitle: String = "",
                          var itunesSummary: String = "",
                          var itunesDuration: String = "",
                          var downloadStatus: DownloadStatus = DownloadStatus.NOT_DOWNLOADED,
                          var guid: String = "")
