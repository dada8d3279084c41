/*
 * Shows the user's bookmarked pages in a two- or three-column grid, using a compact card for
 * template pages and a cover-style card for all other pages. The list composable gets its view
 * model from the SDK container, asks it once to load, and redraws whenever the view model's flow
 * emits. Each card gets its image URL, texts and tap and remove actions from that same view model.
 * Removing a bookmark swaps the card's icon for a spinner and shows a snackbar in the caller's
 * scope. A flag keyed on the image URL clears the spinner when a different page fills that card.
 */
package com.sollario.livesdk.screens.mycontent.components

import android.util.TypedValue
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.shared.ButtonIcons
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.viewmodels.BookmarkedPagesViewModel
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.utilities.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The snackbar host and coroutine scope come from the caller and are passed to every card, so
 * removal messages show in the caller's snackbar host rather than one per card.
 */
@Composable
fun BookmarkPagesList(
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    contentPageType: String
) {
    // remember has no keys, so the factory runs once while this composable stays in composition
    // and recompositions reuse that view model; leaving and re-entering composition creates a new
    // one.
    val model: BookmarkedPagesViewModel = remember {
        SollaRioSdk.sollaRioSdkContainer.bookmarkedPagesViewModelFactory.create()
    }

    val configuration = LocalConfiguration.current
    // Configuration gives the width as a plain Int of dp units; it is wrapped as Dp so it can be
    // compared with maxColumnWidth.
    val screenWidthDp = configuration.screenWidthDp.dp

    // Screen width above which a third column is used
    val maxColumnWidth = 600.dp

    // Calculate the number of columns based on the available width
    val columns = if (screenWidthDp > maxColumnWidth) {
        // The comparison is strict, so a screen exactly 600dp wide keeps two columns, while 601dp
        // or more, such as a 720dp tablet, gets three.
        3
    } else {
        2
    }

    // collectAsState reads the flow's current value first and then recomposes on each emission, so
    // the grid always draws the latest list the view model has published.
    val bookmarkedItems by model.bookmarkedPagesFlow.collectAsState()

    // The constant key starts the load only when this composable enters composition; later
    // recompositions or width changes do not reload.
    LaunchedEffect(true) {
        model.getBookmarkedPages()
    }

    // Until getBookmarkedPages publishes items, the flow's current value decides what is shown, so
    // an empty starting value shows the empty section at first.
    if(bookmarkedItems.isNotEmpty()) {
        // Cells are addressed only by index with no keys, so a card's remembered state stays with
        // its grid position when the list changes.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            content = {
                items(bookmarkedItems.size) { item ->
                    if (bookmarkedItems[item] is TemplatePage) {
                        // The runtime type alone picks the layout: TemplatePage instances get the
                        // compact card, and every other BaseReaderPage gets the cover card with
                        // subtitle and date.
                        BookmarkedTemplatePageItem(
                            bookmarkedItems[item],
                            model,
                            snackbarHostState,
                            coroutineScope
                        )
                    }else{
                        BookmarkedPageItem(
                            bookmarkedItems[item],
                            model,
                            snackbarHostState,
                            coroutineScope
                        )
                    }
                }
            }
        )
    }else{
        // The literal "pages" is passed to the shared empty-state section.
        EmptySavedContentSection("pages")
    }
}

/**
 * Compact card with a card-ratio image, a title of up to four lines and a right-aligned bookmark
 * button, with no subtitle or date.
 */
@Composable
fun BookmarkedTemplatePageItem(
    baseReaderPage: BaseReaderPage,
    viewModel: BookmarkedPagesViewModel,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope
)
{
    val context = LocalContext.current
    // Converts the 110dp target into pixels for the image request: a density scale of 2.0 gives
    // 220, and 2.625 gives 288.75, which rounds to 289.
    val imgWidth = (110 * DeviceUtils.getScreenDensityScale(context)).roundToInt()
    val imageUrl = viewModel.getImageUrl(baseReaderPage, imgWidth.toString())

    // The processing flag is remembered per card position and controls whether the spinner or the
    // bookmark button is drawn.
    var processing by remember { mutableStateOf(false) }

    // Keyed on the URL, this resets the spinner when a different page fills this position after
    // the list changes, because the remembered flag would otherwise carry over from the removed
    // page.
    LaunchedEffect(imageUrl) {
        processing = false
    }

    Column (modifier = Modifier
        .padding(8.dp)
        .clickable {
            // A tap anywhere on the card, outside the bookmark button, opens the page through the
            // view model with the current context.
            viewModel.loadBookmark(context, baseReaderPage)
        } ,
        content = {
            val removingBookmarking = stringResource(R.string.ps_removing_bookmarking)

            DisplayImageFromUrl(
                url = imageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(
                        // Card image ratio read from the dimension resource
                        TypedValue().apply {
                            // resolveRefs set to true follows resource references, and .float then
                            // reads the stored value as the ratio, so the image height comes from
                            // this resource rather than a fixed ratio.
                            LocalContext.current.resources.getValue(
                                R.dimen.liveSdk_cards_imageRatio_32,
                                this,
                                true
                            )
                        }.float
                    )
            )

            Text(
                text = viewModel.getBookmarkTitle(baseReaderPage),
                modifier = Modifier.padding(
                    top = 8.dp
                ),
                style = MaterialTheme.typography.headlineMedium,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4
            )

            // Row with the bookmark icon (right-aligned)
            Row(
                horizontalArrangement = Arrangement.End,
                modifier = Modifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = 4.dp
                    )
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    if (processing) {
                        // While processing, the button is not composed, so the same card cannot
                        // start a second removal.
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = MaterialTheme.colorScheme.primary
                        )
                    } else {
                        ButtonIcons(
                            R.drawable.bookmarked,
                            24.dp,
                            24.dp
                        ) {
                            // Removal is requested first, then the flag switches the icon, then
                            // the snackbar is launched; showSnackbar suspends until the snackbar
                            // closes.
                            viewModel.removeBookmark(context, baseReaderPage)
                            processing = true
                            // The caller's scope runs the coroutine, so the snackbar and its
                            // result handling continue even if this card leaves composition after
                            // the list updates.
                            coroutineScope.launch {
                                val result = snackbarHostState.showSnackbar(
                                    message = removingBookmarking,
                                    actionLabel = null
                                )
                                // ActionPerformed adds the same page back through addBookmark; on
                                // Dismissed the removal stands and nothing else runs.
                                when (result) {
                                    SnackbarResult.ActionPerformed -> {
                                        viewModel.addBookmark(baseReaderPage)
                                    }

                                    SnackbarResult.Dismissed -> {

                                    }
                                }
                            }
                        }
                    }
                })
        })
}

/**
 * Cover-style card: a 2:3 image, a subtitle, a one-line title and a row with the bookmark date on
 * the left and the remove button on the right.
 */
@Composable
fun BookmarkedPageItem(
    baseReaderPage: BaseReaderPage,
    viewModel: BookmarkedPagesViewModel,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope
)
{
    val context = LocalContext.current
    // Requests a wider image than the compact card: at a density scale of 3.0, 210dp becomes 630
    // pixels.
    val imgWidth = (210 * DeviceUtils.getScreenDensityScale(context)).roundToInt()
    val imageUrl = viewModel.getImageUrl(baseReaderPage, imgWidth.toString())

    var processing by remember { mutableStateOf(false) }

    LaunchedEffect(imageUrl) {
        processing = false
    }

    // The 2:3 image uses FillBounds, so the picture is stretched to the box instead of cropped,
    // which keeps every cover card the same height in the grid.
    Column (modifier = Modifier
        .padding(8.dp)
        .clickable {
                   viewModel.loadBookmark(context, baseReaderPage)
        } ,
        content = {
            val removingBookmarking = stringResource(R.string.ps_removing_bookmarking)

            DisplayImageFromUrl(
                url = imageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f / 3f),
                contentScale = ContentScale.FillBounds
            )

            Text(
                text = viewModel.getBookmarkSubTitle(baseReaderPage),
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.bodyMedium )

            Text(
                text = viewModel.getBookmarkTitle(baseReaderPage),
                style = MaterialTheme.typography.headlineMedium,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Row with Date (left-aligned) and Delete Icon (right-aligned)
            Row(
                horizontalArrangement = Arrangement.SpaceBetween, // Space between items
                modifier = Modifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = 4.dp
                    )
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Text(
                        text = viewModel.getBookmarkDate(baseReaderPage),
                        style = MaterialTheme.typography.bodyMedium)

                    if (processing) {
                        // SpaceBetween keeps the date at the left edge and places this spinner, or
                        // the button, at the right edge.
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = MaterialTheme.colorScheme.primary
                        )
                    } else {
                        ButtonIcons(
                            R.drawable.bookmarked,
                            24.dp,
                            24.dp
                        ) {
                            // Same order as the compact card: request the removal, show the
                            // spinner, then wait on the snackbar in the caller's scope.
                            viewModel.removeBookmark(context, baseReaderPage)
                            processing = true
                            coroutineScope.launch {
                                val result = snackbarHostState.showSnackbar(
                                    message = removingBookmarking,
                                    actionLabel = null
                                )
                                when (result) {
                                    // Adding the page back here restores it through the view
                                    // model; the flag is not cleared on this path unless the
                                    // card's image URL changes.
                                    SnackbarResult.ActionPerformed -> {
                                        viewModel.addBookmark(baseReaderPage)
                                    }

                                    // Dismissal leaves the removal in place, with no further call
                                    // to the view model.
                                    SnackbarResult.Dismissed -> {

                                    }
                                }
                            }
                        }
                    }
                })
        })
}
