/*
 * Shows a full-screen, swipeable image gallery with zoom, captions and page dots. GalleryScreen
 * decodes the URL-encoded image JSON, hands it to the view model, and observes the model's images
 * LiveData to drive a HorizontalPager. Each page draws a ZoomableImage above a BreadCrumbs caption
 * and dot row. Two pieces of state link them: a single tap toggles the breadcrumbs, and a zoom
 * above 1 sets isScaled, which stops pager swiping and the page clamp. Entering and leaving the
 * screen each send an ImageGallery event with screen_entry set to true or false.
 */
package com.sollario.livesdk.gallery

import android.text.Html
import android.view.Gravity
import android.widget.TextView
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.article.ImagesItem
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.viewmodels.GalleryViewModel
import java.net.URLDecoder
import kotlinx.coroutines.launch

/**
 * startPage must be a numeric string, because it goes through !! and toInt: null throws
 * NullPointerException and text such as "a" throws NumberFormatException.
 */
@ExperimentalFoundationApi
@Composable
fun GalleryScreen(
    imageJson: String,
    sectionName: String?,
    startPage: String? = "0",
) {
    // remember keeps one view model instance across recompositions, so images are not refetched on
    // each recomposition.
    val model: GalleryViewModel = remember { SollaRioSdk.sollaRioSdkContainer.galleryViewModelFactory.create() }
    // imageJson arrives URL-encoded; URLDecoder also turns '+' into a space, so the JSON must not
    // rely on literal plus signs.
    val jsonOfImages = URLDecoder.decode(imageJson, "UTF-8")
    val items = model.images.observeAsState()
    // pageCount is a lambda that reads the observed list, so the pager's size follows the loaded
    // images and is 0 while the LiveData is still null.
    val pageState =
        rememberPagerState(
            initialPage = startPage!!.toInt(),
            pageCount = { items.value?.size ?: 0 },
        )
    val showBreadCrumbs = remember { mutableStateOf(true) }
    // isScaled is true while zoom is above 1; it blocks pager swiping and the scroll clamp below.
    val isScaled = remember { mutableStateOf(false) }
    // The constant key runs this once per entry into composition: it starts the fetch, then sends
    // the entry event.
    LaunchedEffect(true) {
        model.fetchImages(jsonOfImages!!, sectionName)
        val properties = HashMap<String, String>()
        properties["screen_entry"] = "true"
        ActionEventBus.sendActionEvent(ActionEvent(event = "ImageGallery", params = properties))
    }
    val scope = rememberCoroutineScope()
    // This pairs with the entry event above: onDispose sends screen_entry=false when the screen
    // leaves composition.
    DisposableEffect(key1 = Unit) {
        onDispose {
            val properties = HashMap<String, String>()
            properties["screen_entry"] = "false"
            ActionEventBus.sendActionEvent(ActionEvent(event = "ImageGallery", params = properties))
        }
    }

    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        val onBack = remember { { backDispatcher?.onBackPressed() } }
        // Closing goes through the back dispatcher; without a dispatcher owner the tap does
        // nothing.
        IconButton(
            onClick = {
                backDispatcher?.onBackPressed()
            },
            modifier =
            Modifier
                .padding(24.dp, 24.dp, 0.dp, 0.dp)
                .size(16.dp),
        ) {
            Icon(Icons.Rounded.Close, contentDescription = "", tint = Color.White)
        }
    }
    // The pager is composed only after a non-empty list has arrived, so pageState is never
    // scrolled against zero pages.
    items.value?.let { images ->
        if (images.isNotEmpty()) {
            // Scroll to new position if items were loaded
            LaunchedEffect(images) {
                if (!isScaled.value) {
                    // Clamps to the first page when the current page is past the end of the list,
                    // e.g. after a reload returns fewer images. This runs whenever the loaded
                    // images change, unless zoomed.
                    val page = if (pageState.currentPage >= items.value!!.size) 0 else pageState.currentPage
                    pageState.scrollToPage(page)
                }
            }
            // Swiping is off while zoomed, so drags pan the image instead of changing pages.
            HorizontalPager(
                state = pageState,
                modifier =
                Modifier
                    .padding(0.dp, 52.dp),
                userScrollEnabled = !isScaled.value,
            ) { index ->
                Box(modifier = Modifier.fillMaxSize()) {
                    Column(modifier = Modifier.align(Alignment.Center)) {
                        if (!items.value.isNullOrEmpty()) {
                            // scaleUpdated turns the zoom level into isScaled: for example, 1f
                            // gives false and 2f gives true.
                            ZoomableImage(imageIndex = index, images = items.value, pagerState = pageState, updateBread = {
                                showBreadCrumbs.value = !showBreadCrumbs.value
                            }, scaleUpdated = {
                                isScaled.value = it > 1f
                            })
                        }
                    }
                    Column(
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                    ) {
                        AnimatedVisibility(showBreadCrumbs.value) {
                            // BreadCrumbs reads pageState.currentPage rather than the page index,
                            // so every page shows the caption of the currently settled page.
                            BreadCrumbs(items.value, pageState)
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@ExperimentalFoundationApi
@Composable
private fun ZoomableImage(
    pagerState: PagerState,
    imageIndex: Int,
    images: List<ImagesItem>?,
    updateBread: () -> Unit,
    scaleUpdated: (Float) -> Unit,
) {
    // The scale and offset state is remembered inside each pager page, so every image keeps its
    // own zoom.
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // With maxWidth 1080 px the image height is 809 px, the same ratio as the dp size below.
        val width = constraints.maxWidth
        // Image height as a fraction of the available width
        val height = (0.74921876f * width).toInt()
        // Pinch scale is clamped to 1..5, and the pan is scaled and then clamped to half the
        // overflow. For example, width 1000 at scale 2 gives extraWidth 1000 and maxX 500, so the
        // image edge never moves inside the frame.
        val state = rememberTransformableState(onTransformation = { zoomChange, panChange, _ ->
            scale = (scale * zoomChange).coerceIn(1f, 5f)
            scaleUpdated(scale)
            val extraWidth = (scale - 1) * width
            val extraHeight = (scale - 1) * height
            val maxX = (extraWidth / 2)
            val maxY = (extraHeight / 2)
            offset = Offset(
                x = (offset.x + scale * panChange.x).coerceIn(-maxX, maxX),
                y = (offset.y + scale * panChange.y).coerceIn(-maxY, maxY),
            )
        })
        var modifier = Modifier
            .pointerInput(Unit) {
                detectTapGestures(
                    onDoubleTap = {
                        scale = if (scale == 1f) {
                            2f
                        } else {
                            1f
                        }
                        offset = Offset.Zero
                        scaleUpdated(scale)
                    },
                    onTap = {
                        updateBread()
                    },
                )
                detectDragGestures { _, _ -> }
            }
            .padding(0.dp, 0.dp, 0.dp, 52.dp)
            .fillMaxWidth()
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            }
            .size(maxWidth, maxWidth * 0.74921876f)
        // transformable is attached only above scale 1, so pinch and pan start only after a
        // double-tap. At scale 1, drags reach the pager.
        if (scale > 1f) {
            modifier = modifier.transformable(state)
        }

        Column {
            GlideImage(
                model = images?.get(imageIndex)?.image,
                contentDescription = "",
                modifier = modifier,
            )
        }
    }
}

@ExperimentalFoundationApi
@Composable
private fun BreadCrumbs(
    list: List<ImagesItem>?,
    state: PagerState,
) {
    // Nothing is drawn for a null or empty list.
    if (!list.isNullOrEmpty()) {
        // A missing caption becomes an empty string, and the caption is parsed as legacy-mode HTML
        // for the TextView.
        val text = list[state.currentPage]?.imageCaption ?: ""
        val content = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)

        // The factory builds the TextView once; update re-assigns the parsed caption whenever the
        // page changes.
        AndroidView(
            factory = { context ->
                TextView(context).apply {
                    setTextColor(ContextCompat.getColor(context, R.color.white)) // Set text color
                    gravity = Gravity.CENTER
                }
            },
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            update = { textView ->
                // Update the text when it changes
                textView.text = content
            },
        )

        Spacer(Modifier.size(32.dp))
        // Page dots appear only with two or more images; their count comes from state.pageCount,
        // which the pager takes from the same list.
        if (list.size > 1) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
                modifier =
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
            ) {
                // Each page gets a 16 dp circle, and the current page's circle uses the palette's
                // active colour.
                repeat(state.pageCount) { iteration ->
                    val color =
                        if (state.currentPage == iteration) {
                            LocalCustomColorPalette.current.activePageColor
                        } else {
                            LocalCustomColorPalette.current.inActivePageColor
                        }
                    Box(
                        modifier =
                        Modifier
                            .padding(2.dp)
                            .clip(CircleShape)
                            .background(color)
                            .size(16.dp),
                    )
                }
            }
        }
    }
}
