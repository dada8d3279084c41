/*
 * Shows downloaded editions as a grid of cover cards, or an empty-state section when there are
 * none. BookmarkedEditionsPage creates one view model, collects its downloaded-items flow and
 * passes each item, with that shared model, to EditionItem. EditionItem asks the model for the
 * cover URL, title and subtitle. Tapping a card loads the edition, and the bin button asks the
 * model to delete it. A per-card processing flag swaps the bin for a spinner until the card's
 * image URL changes.
 */
package com.sollario.livesdk.screens.mycontent.components.subscreens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.screens.mycontent.components.EmptySavedContentSection
import com.sollario.livesdk.ui.shared.ButtonIcons
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.viewmodels.EditionsListViewModel
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.utilities.DeviceUtils

import kotlin.math.roundToInt

@Composable
fun BookmarkedEditionsPage() {

    // remember keeps one model instance across recompositions, so the factory is not called again
    // on every redraw.
    val model = remember { SollaRioSdk.sollaRioSdkContainer.editionsPagerViewModelFactory.create() }
    val configuration = LocalConfiguration.current
    // True only when the screen is wider than 600dp: an 800dp-wide screen gets 3 columns and a
    // 400dp-wide one gets 2.
    val portraitOrientation = configuration.screenWidthDp.dp > 600.dp
    val gridColumns = if (portraitOrientation) 3 else 2
    // Each new list the flow emits recomposes the page, so a deletion in the model shrinks the
    // grid or switches to the empty section.
    val downloadedItems by model.downloadedItemsFlow.collectAsState()

    // Shows the grid only when there are downloaded editions
    if (!downloadedItems.isEmpty()) {

        LazyVerticalGrid(columns = GridCells.Fixed(gridColumns)) {

            // One item per downloaded edition
            items(downloadedItems.count()) { x ->
                EditionItem(x, downloadedItems[x], model.editionStateMap.containsKey(downloadedItems[x].editionGuid), model)
            }
        }

    } else {
        // No downloaded editions
        EmptySavedContentSection("papers")
    }
}

@Composable
fun EditionItem(index: Int, content: PageCollection, inEditionState: Boolean, viewModel: EditionsListViewModel) {
    // The requested thumbnail width is 210 scaled by screen density and rounded, e.g. 210 × 2.625
    // = 551.25, sent as "551".
    val context = LocalContext.current
    // Thumbnail url sized for the screen density
    val imageUrl = viewModel.getImageUrl(content, (210 * DeviceUtils.getScreenDensityScale(context)).roundToInt().toString())
    val processing = remember {
        mutableStateOf(false)
    }
    // Clears the spinner when this slot's URL changes, such as when a deletion shifts the next
    // edition into the slot.
    LaunchedEffect(imageUrl) {
        processing.value = false
    }

    // The whole card is the tap target for loading, and the cover keeps a 2:3 width-to-height
    // ratio, e.g. 150dp wide gives 225dp tall.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .clickable { viewModel.loadEdition(context, content) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Edition cover image
        DisplayImageFromUrl(
            imageUrl,
            Modifier
                .fillMaxWidth()
                .aspectRatio(0.66666667f),
            contentScale = ContentScale.FillBounds
        )

        // Sets title
        val title = viewModel.getEditionTitle(content)
        Text(
            title, modifier = Modifier
                .padding(top = 6.dp), fontWeight = FontWeight.Bold, fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.headlineMedium
        )

        // Subtitle with delete button
        Row(
            modifier = Modifier
                .padding(0.dp, 6.dp)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            Alignment.CenterVertically,
        ) {
            val subtitle = viewModel.getEditionSubTitle(content)
            // weight(1f) gives the subtitle all the width the icon leaves over, so long text is
            // cut with an ellipsis instead of pushing the icon off the row.
            Text(
                subtitle,
                Modifier.weight(1f),
                color = if (!isSystemInDarkTheme()) Color.DarkGray else Color.White,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )

            // While processing, the spinner replaces the bin, so the delete button cannot be
            // pressed again.
            if (processing.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = MaterialTheme.colorScheme.primary
                )
            } else {
                ButtonIcons(R.drawable.bin, 20.dp, 20.dp) {
                    if (!processing.value) {
                        viewModel.deleteEdition(context, content)
                    }
                    // The flag stays set after the delete request and is cleared only by the
                    // URL-change effect above.
                    processing.value = true
                }
            }
        }
    }
}
