/*
 * Shows one podcast episode's details as a composable and turns a tap on "Listen now" into
 * playback through the SDK. The caller passes the podcast's title and image, the episode and the
 * viewer's view model, and the composable reads them straight into a centred column. A click
 * builds an AudioItem from the episode, asks the view model for a downloaded copy first and passes
 * the item to SollaRioSdk.audioButtonPressed. Below the button, a left-aligned block shows the
 * hosts line when there is one, and the episode description parsed from HTML.
 */
package com.sollario.livesdk.screens.podcast

import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.formatDurationInHourMinutes
import com.sollario.livesdk.util.podcastDateFormatter
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.PodcastViewerScreenViewModel

/**
 * The episode's details in the viewer's list: image, titles, date and duration, "Listen now", the
 * hosts and the description. Every read of podcastEpisode uses !!, so it must already hold an
 * episode when this is composed or it throws NullPointerException.
 */
@Composable
internal fun podcastViewerDetailsItem(
    imageUrl: String,
    podcastTitle: String,
    podcastEpisode: PodcastEpisode?,
    viewModel: PodcastViewerScreenViewModel,
    podcastImage: String
) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is always a fixed 200dp square, whatever the source image's aspect ratio.
            DisplayImageFromUrl(
                url = imageUrl,
                modifier = Modifier.size(200.dp),
            )
            // An empty podcast title adds no Text at all, so the episode title's 16dp top padding
            // then sits directly under the image.
            if (podcastTitle.isNotEmpty()) {
                Text(
                    text = podcastTitle,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(top = 18.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            Text(
                text = podcastEpisode!!.title,
                fontSize = 20.sp,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.titleLarge
            )
            // The episode's time string goes through formatDurationInHourMinutes, and the result
            // is joined after the formatted date with " | ", giving one line of the form "<date> |
            // <duration>".
            val duration =
                formatDurationInHourMinutes(podcastEpisode!!.time)
            val dateAndDuration = "${
                podcastDateFormatter(podcastEpisode!!.formattedDate)
            } | $duration"
            Text(
                text = dateAndDuration,
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                modifier = Modifier.padding(top = 16.dp),
                color = LocalCustomColorPalette.current.secondaryTextColor,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The context is read here because LocalContext.current can only be read during
            // composition, not inside the clickable lambda that later needs it for isDownloaded.
            val context = LocalContext.current

            // Modifier order matters: padding comes before background, so the 5dp/8dp gap stays
            // outside the coloured pill. clickable comes after background, so the tap area matches
            // the pill. RoundedCornerShape(50) rounds each corner by 50 percent, which gives
            // pill-shaped ends.
            val clickModifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 5.dp, vertical = 8.dp)
                .background(
                    color = MaterialTheme.colorScheme.primary,
                    shape = RoundedCornerShape(50)
                )
                .clickable {
                    // duration parses time as a whole number and falls back to 0 when it isn't one
                    // (for example "12:34" gives 0), while audioLengthString keeps the raw text.
                    // url uses the isDownloaded result when it is non-null and otherwise the
                    // remote enclosure.
                    val item = AudioItem(
                        title = podcastEpisode!!.title,
                        duration = podcastEpisode!!.time.toLongOrNull() ?: 0L,
                        audioLengthString = podcastEpisode!!.time,
                        url = viewModel.isDownloaded(podcastEpisode!!.enclosure, context) ?: podcastEpisode!!.enclosure,
                        author = podcastEpisode!!.itunesAuthor,
                        image = podcastImage,
                        section = podcastTitle,
                        type = "audio_podcast",
                        publishDateTime = podcastEpisode?.publishDate
                    )
                    viewModel.episodeId

                    // Playback is started only here, by handing the built item to the SDK.
                    SollaRioSdk.audioButtonPressed(item)
                }

            // The Row carries clickModifier, so the icon and the label together form one tap
            // target on the primary-coloured pill.
            Row(
                modifier = clickModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The tint uses inverseTextColor so the icon stands out against the primary
                // background, and the label below uses the same colour.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.play_circle_podcast),
                    contentDescription = "Listen",
                    tint = LocalCustomColorPalette.current.inverseTextColor,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(20.dp)
                        .align(Alignment.CenterVertically)
                )
                Spacer(Modifier.width(2.dp))
                // The label is the string resource passed through TranslateString.getTranslation,
                // so the text shown can differ from the resource value.
                Text(
                    text = TranslateString.getTranslation(stringResource(R.string.ps_listenNow)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(8.dp),
                    color = LocalCustomColorPalette.current.inverseTextColor,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // This inner column aligns its children to the start, unlike the outer column, so the
            // hosts and description read left-aligned under the centred header.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(0.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val subtitle = podcastEpisode!!
                // The hosts block appears only when itunesSubtitle has a visible character; an
                // empty or whitespace-only subtitle hides both the "Hosts" heading and the value.
                if (!subtitle.itunesSubtitle.isBlank()) {

                    Text(
                        text = "Hosts",
                        modifier = Modifier.padding(top = 32.dp),
                        color = LocalCustomColorPalette.current.secondaryTextColor,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Text(
                        text = podcastEpisode!!.itunesSubtitle,
                        modifier = Modifier.padding(top = 8.dp),
                        color = LocalCustomColorPalette.current.secondaryTextColor,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }

                // A null description becomes an empty string, which yields an empty Spanned and an
                // empty TextView rather than a failure.
                val rawHtml = podcastEpisode?.description.orEmpty()
                // FROM_HTML_MODE_LEGACY puts two newlines between block-level elements, so
                // paragraphs in the description show with blank lines between them.
                val spannedText: Spanned =
                    Html.fromHtml(rawHtml, Html.FROM_HTML_MODE_LEGACY)
                // A Spanned from Html isn't rendered by Compose Text, so a TextView is hosted
                // instead. The factory runs once and sets the theme palette's text colour. The
                // update block runs on recomposition and re-applies the text and colour.
                val descriptionColor = LocalCustomColorPalette.current.secondaryTextColor
                AndroidView(
                    factory = { context ->
                        TextView(context).apply {
                            // TextView takes an ARGB Int, so the Compose Color from the palette is
                            // converted with toArgb before it is applied.
                            val textColor = descriptionColor.toArgb()
                            setTextColor(textColor)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    update = { textView ->
                        textView.setTextColor(descriptionColor.toArgb())
                        textView.text = spannedText
                    }
                )
            }
        }
    }
