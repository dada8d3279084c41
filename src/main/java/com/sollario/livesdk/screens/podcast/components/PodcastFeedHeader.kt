/*
 * Renders a podcast episode header as a centered column: a cropped cover image, an optional bold
 * title, the HTML description reduced to plain text, an underlined read more/less link and a
 * colored divider. The only local state is one expansion flag. The link flips it, and the
 * description reads it to choose its line limit. The flag is remembered per episode hashedId. Text
 * and underline colors come from LocalCustomColorPalette, and the link label is a string resource
 * passed through TranslateString.getTranslation.
 */
package com.sollario.livesdk.screens.podcast.components

import android.text.Html
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PodcastFeedHeader(
    item: PodcastEpisode,
) {

    // Legacy mode turns the HTML into a Spanned; the later toString() drops its styling, so only
    // plain text reaches the Text. This parse runs again on every recomposition.
    val currentDescription =   Html.fromHtml(item.description, Html.FROM_HTML_MODE_LEGACY)

    // Keying remember on hashedId returns the description to collapsed whenever a different
    // episode is shown, while a recomposition of the same episode keeps its state.
    val expandDescription = remember(item.hashedId) { mutableStateOf(false) }

    val textColor = LocalCustomColorPalette.current.textColor

    Column(
        Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top

    ) {

        // The cover is a fixed 200dp square, and Crop fills it so any image aspect ratio fits.
        GlideImage(
            model = item.imageUrl,
            contentDescription = "",
            modifier = Modifier
                .size(200.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.size(4.dp))
        // An empty title adds no Text and no padding, but the spacers around it stay, so the
        // layout shifts only by the title's height.
        if(item.title.isNotEmpty()) {
            Text(
                modifier = Modifier.padding(8.dp),
                text = item.title,
                color = textColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
                fontSize = 16.sp
            )
        }
        Spacer(modifier = Modifier.size(2.dp))
        // Collapsed, the text is cut to two lines; expanded, Integer.MAX_VALUE lifts the limit.
        // animateContentSize animates the height change between the two.
        Text(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                .animateContentSize(),
            text = currentDescription.toString(),
            color = textColor,
            maxLines = if(!expandDescription.value) 2 else Integer.MAX_VALUE,
            style = MaterialTheme.typography.bodyMedium,
            fontSize = 14.sp
        )

        //READ MORE/LESS TOGGLE
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .clickable {
                        // Flipping this state recomposes both the description's maxLines and this
                        // link's own label.
                        expandDescription.value = !expandDescription.value
                    }
                    .padding(bottom = 8.dp)
                    .drawBehind {
                        // This gives a 1dp line in pixels; at density 2.0 the stroke is 2px.
                        val strokeWidth = 1f * density

                        // drawBehind comes after the bottom padding, so size is the text area
                        // alone. With a 40px height and 2sp equal to 4px, the underline is drawn
                        // at y = 36, just above the text's bottom edge.
                        val y = size.height - 2.sp.toPx()

                        drawLine(
                            color = textColor,
                            start = Offset(0f, y),
                            end = Offset(size.width, y),
                            strokeWidth = strokeWidth
                        )
                    },
                text = if (expandDescription.value) TranslateString.getTranslation(stringResource(id = R.string.ps_readLess)) else TranslateString.getTranslation(
                    stringResource(id = R.string.ps_readMore)),
                color = textColor,
                style = MaterialTheme.typography.bodyMedium,
                fontSize = 14.sp
            )
        }

        // Padding comes before background, so the 8dp above and below stays clear and only the 6dp
        // band is filled with dividerColor.
        Spacer(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(6.dp)
                .background(LocalCustomColorPalette.current.dividerColor)
        )
    }
}
