/*
 * Renders one puzzle as a fixed-height list row: a left column with the puzzle's name, an optional
 * formatted date, a play-now label and a bookmark icon, and a right column with a thumbnail loaded
 * through Glide. Tapping the row passes the puzzle to clickHandler, and the bookmark icon's lambda
 * passes it to bookmarkClickHandler. The composable keeps no puzzle data of its own, so the icon
 * only changes when the caller supplies a PuzzleDetails with a different bookmarkStatus.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.PuzzleDetails
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.convertDateToPuzzler

/**
 * Callers get the date hidden unless they pass showDate = true.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun WebviewPuzzleItemScreen(
    puzzle: PuzzleDetails,
    clickHandler: (PuzzleDetails) -> Unit,
    bookmarkClickHandler: (PuzzleDetails) -> Unit,
    showDate: Boolean = false
) {
    // Keyed on the parameter, so later changes of showDate are picked up
    val showDate = remember(showDate) { mutableStateOf(showDate) }
    // Padding is applied after the height, so the 120dp includes it and the content area is 120 -
    // 2 × 8 = 104dp tall.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(120.dp)
        .padding(8.dp)
        .clickable {
            clickHandler(puzzle)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weights split the row's width 0.7 to 0.3, so a 300dp-wide content area gives about
        // 210dp to the text and 90dp to the thumbnail. SpaceBetween pins the name to the top and
        // the action row to the bottom, with the date between them when shown.
        Column(
            modifier = Modifier
                .weight(0.7f)
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(8.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = puzzle.name,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
            // This reads the remembered flag, which is reset whenever the showDate parameter
            // changes.
            if(showDate.value){
                Text(
                    text = convertDateToPuzzler(puzzle.date),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {

                Text(
                    text = stringResource(R.string.ps_play_now),
                    color = LocalCustomColorPalette.current.secondaryTextColor,
                    style = MaterialTheme.typography.bodySmall
                )

                // The drawable follows puzzle.bookmarkStatus: true shows the bookmarked icon and
                // false shows the unbookmarked one.
                ButtonIcons(
                    iconId = if (puzzle.bookmarkStatus) {
                        R.drawable.bookmarked
                    } else {
                        R.drawable.unbookmarked
                    },
                    iconWidth = 24.dp, iconHeight = 24.dp
                ) {
                    // This sends the same puzzle object back to the caller, which decides how the
                    // bookmark state changes.
                    bookmarkClickHandler(puzzle)
                }
            }

        }

        // This column keeps its 30% share of the width even when no image is drawn.
        Column(
            modifier = Modifier.weight(0.3f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // An empty thumbnail string skips the image entirely, leaving that area blank.
            if (puzzle.thumbnail.isNotEmpty()) {
                // Loading and failure use the same palette color, so a failed load looks the same
                // as one still in progress, and Crop fills the padded area at the cost of trimming
                // the image's edges.
                GlideImage(
                    model = puzzle.thumbnail,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(ColorPainter(LocalCustomColorPalette.current.placeHolderColor)),
                    failure = placeholder(ColorPainter(LocalCustomColorPalette.current.placeHolderColor)),
                )
            }
        }
    }
}
