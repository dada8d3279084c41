/*
 * Draws one puzzle as a clickable row of fixed height. The left column holds the name, an optional
 * date, a translated play label and a bookmark icon. The right column holds the thumbnail, which
 * Glide loads. A tap anywhere on the row sends the puzzle to clickHandler, and the bookmark icon
 * sends it to bookmarkClickHandler. The icon follows puzzle.bookmarkStatus, so it changes only
 * when the caller recomposes with an updated item.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.util.convertDateToPuzzler
import com.sollario.livesdk.util.translation.TranslateString

/**
 * The opt-in is needed because GlideImage from the Glide Compose integration is marked
 * experimental.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PuzzlerPuzzleItem(
    puzzle: PuzzleItem,
    clickHandler: (PuzzleItem) -> Unit,
    bookmarkClickHandler: (PuzzleItem) -> Unit,
    showDate: Boolean = false
) {
    // Only the initial value is kept across recompositions
    val showDate by remember { mutableStateOf(showDate) }
    val emptyAction = {}
    // The clickable modifier covers the whole 120dp row, so a tap on the text, the spacer or the
    // thumbnail all reach clickHandler.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .padding(8.dp)
            .clickable { clickHandler.invoke(puzzle) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // A null name is shown as an empty string, so the title line keeps its place in the
            // column.
            Text(
                text = puzzle.name ?: "",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
                )
            if (showDate) {
                // Both a null date and a failed conversion in convertDateToPuzzler give an empty
                // string. The Text is still composed, so enabling showDate always adds a line.
                Text(
                    text = puzzle.date?.let { convertDateToPuzzler(it) ?: "" } ?: "",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // When getTranslation returns null, the label is left out and the bookmark icon
                // moves to the start of the row.
                TranslateString.getTranslation(stringResource(R.string.ps_play_now))?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The icon is picked from bookmarkStatus on each recomposition, and the click
                // passes back the same puzzle instance the row was drawn with.
                ButtonIcons(
                    iconId = if (puzzle.bookmarkStatus) R.drawable.bookmarked else R.drawable.unbookmarked,
                    iconWidth = 24.dp,
                    iconHeight = 24.dp,
                    clickEvent = { bookmarkClickHandler(puzzle) }
                )

            }
        }
        // This spacer is the only weighted child of the row, so it takes all the leftover width
        // whatever the weight value. That pushes the thumbnail column to the right edge.
        Spacer(modifier = Modifier.weight(2f))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Without a thumbnail the right column has no content. ContentScale.Inside only ever
            // shrinks the image to fit and never enlarges it.
            puzzle.thumbnail?.let {
                GlideImage(
                    model = it,
                    contentDescription = "",
                    modifier = Modifier.padding(8.dp),
                    contentScale = ContentScale.Inside
                )
            }
        }
    }
}
