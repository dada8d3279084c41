/*
 * Renders one puzzle as a 120dp-high clickable row with two columns. The left column takes 70% of
 * the width and shows the name, an optional date, a translated label and a bookmark icon. The
 * right column takes 30% and shows the puzzle's first image through Glide. Tapping the row calls
 * clickHandler, and tapping the icon calls bookmarkClickHandler with the puzzle and a no-op
 * callback. Date visibility is a remembered MutableState seeded from showDate and read through a
 * private extension.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.sollario.livesdk.data.model.Puzzle
import com.sollario.livesdk.ui.theme.localCustomColorPalette
import com.sollario.livesdk.util.convertDateToPuzzler
import com.sollario.livesdk.util.translation.TranslateString

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PuzzleItem(
    puzzle: Puzzle,
    clickHandler: (Puzzle) -> Unit,
    bookmarkClickHandler: (Puzzle, () -> Unit) -> Unit,
    showDate: Boolean = false,
) {
    // remember has no key, so a later change to showDate does not reset this state; the row keeps
    // the value from its first composition.
    var dateVisible = remember { mutableStateOf(showDate) }

    val cancelBookMarkAction = {
        // No-op: passed to the bookmark handler for when bookmarking is cancelled.
    }
    val padding = 8.dp
    val iconSize = 24.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .padding(padding)
            .clickable {
                // clickable comes after padding in the modifier chain, so the outer 8dp margin is
                // not part of the tap area, but both inner columns are.
                clickHandler(puzzle)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Text content on the left
        Column(modifier = Modifier
            .weight(0.7f)
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(padding),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start) {
            // A null name becomes an empty Text, which still takes the top slot of the
            // SpaceBetween column.
            Text(
                puzzle.name ?: "",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
            // With SpaceBetween, the name stays at the top and the action row at the bottom either
            // way; when the date is shown it sits between them.
            if (dateVisible.isDateVisible()) {
                // A null date shows an empty string; otherwise the text is whatever
                // convertDateToPuzzler returns.
                Text(
                    puzzle.date?.let { convertDateToPuzzler(it) } ?: "",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The label is drawn only when getTranslation returns non-null; without it the Row
                // has one child, which SpaceBetween places at the start.
                TranslateString.getTranslation(stringResource(R.string.ps_play_now))
                    ?.let { label ->
                        Text(
                            label, color = localCustomColorPalette.current.secondaryTextColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                // The icon follows puzzle.bookmarkStatus as passed in, with no local state, so it
                // changes only when the caller supplies a puzzle with a new status.
                ButtonIcons(
                    if (puzzle.bookmarkStatus) R.drawable.bookmarked else R.drawable.unbookmarked,
                    iconSize, iconSize,
                    clickEvent = {
                        bookmarkClickHandler(puzzle, cancelBookMarkAction)
                    }
                )
            }

        }
        // Image on the right
        Column(modifier = Modifier
            .weight(0.3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Display the first image
            if(!puzzle.images.isNullOrEmpty()) {
                // The guard above means the list has at least one element here, though a null url
                // on that image still reaches GlideImage as its model.
                val firstImage = puzzle.images?.firstOrNull()
                GlideImage(
                    model = firstImage?.url,
                    contentDescription = "",
                    modifier = Modifier.padding(padding),
                    contentScale = ContentScale.Crop
                )
            }
        }

    }
}

/**
 * Assigning value on a MutableState makes Compose recompose readers such as the date check in
 * PuzzleItem.
 */
private fun setDateVisible(dateVisible: MutableState<Boolean>, b: Boolean) {
    dateVisible.value = b
}

/**
 * Reading value during composition subscribes the calling composable to later changes of this
 * state.
 */
private fun MutableState<Boolean>.isDateVisible(): Boolean {
    return this.value
}
