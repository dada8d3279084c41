/*
 * Renders the play screen's vertical feed of video cards and adverts. VideoList walks the
 * CardsToRender entries in a LazyColumn and chooses for each entry between an advert, checked
 * through a Hilt-provided AdViewModel, and a VideoListCard. It also adds gaps and dividers between
 * entries. VideoListCard shows the first article's video in a web view keyed on its URL, followed
 * by the category, headline, relative publish time and action buttons. One width state is created
 * in VideoList and shared by every card, and phone-layout cards write the first measured width
 * into it.
 */
package com.sollario.livesdk.screens.play

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.cards.AdvertCard
import com.sollario.livesdk.ui.shared.AdViewModel
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.livesdk.viewmodels.CardsToRender
import com.sollario.livesdk.viewmodels.PlayScreenViewModel

@Composable
fun VideoList(
    viewModel: PlayScreenViewModel,
    navHostController: NavHostController,
    cardsToRender: List<CardsToRender>,
    audioClicked: (ArticleCardData) -> Unit,
    sharedClicked: (ArticleCardData) -> Unit,
    bookmarkClicked: (ArticleCardData, () -> Unit) -> Unit
) {
    val cxt = LocalContext.current
    // Stays 0 until a phone-layout card reports its measured width; it is remembered here so that
    // all rows share one value.
    val width = remember { mutableStateOf(0) }
    val configuration = LocalConfiguration.current

    // Landscape is checked first, so even a narrow phone in landscape gets 220.dp. Otherwise a
    // portrait width over 640dp gives 64.dp: for example, 700dp gives 64.dp and 620dp gives 0.dp.
    // VideoListCard applies this only on tablets.
    val paddingValue = when {
        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> 220.dp
        configuration.screenWidthDp > 640 -> 64.dp
        else -> 0.dp
    }

    // A 601 to 640dp portrait screen counts as a tablet but still gets 0.dp padding from the rule
    // above.
    val isTablet = configuration.screenWidthDp.dp > 600.dp
    // A single AdViewModel instance serves every advert row in the list.
    val adsVM = hiltViewModel<AdViewModel>()

    LazyColumn {
        itemsIndexed(
            items = cardsToRender,
            key = { index, item ->
                // Key on the first card's article id and video, falling back to the list index
                item.articleCards.firstOrNull()?.let { data ->
                    "${data.articleId}_${data.videoURL ?: index}"
                } ?: index
            },
        ) { i, data ->
            if (i > 0) {
                // Adds a gap only between entries, never above the first one.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                )
            }

            // Starts true so ordinary entries get a divider below them. It is cleared when an
            // advert cannot be shown or when its card reports failure through the trailing
            // callback.
            var hasAd by remember { mutableStateOf(true) }
            if (data.cardType == "Advert") {
                // An Advert entry with no cards yields null, which falls through to hiding the
                // divider.
                val ad = if (data.articleCards.size > 0) data.articleCards.get(0) else null
                // The ad is shown only if AdViewModel accepts its config for this context, card
                // and list position.
                if (ad != null && adsVM.hasValidAdConfig(cxt, ad, i)) {
                    // The trailing lambda sets hasAd to false when AdvertCard invokes it, which
                    // removes the divider under that slot.
                    AdvertCard(ad, viewModel, cxt, {}, i, adsVM) {
                        hasAd = false
                    }
                } else {
                    hasAd = false
                }
            } else if (data.articleCards.size > 0) {
                // Non-advert entries with an empty card list render nothing, yet hasAd stays true,
                // so the divider still appears.
                VideoListCard(
                    isTablet,
                    width,
                    viewModel,
                    navHostController,
                    paddingValue,
                    data.articleCards,
                    data,
                    audioClicked,
                    sharedClicked,
                    bookmarkClicked
                )
            }

            // Background follows the horizontal padding, so the 3dp coloured line is inset 16dp on
            // each side.
            if (hasAd) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(3.dp)
                        .padding(horizontal = 16.dp)
                        .background(LocalCustomColorPalette.current.dividerColor)
                )
            }
        }
    }
}


@Composable
fun VideoListCard(
    isTablet: Boolean,
    width: MutableState<Int>, viewModel: PlayScreenViewModel,
    navHostController: NavHostController,
    paddingValue: Dp,
    articleCardData: ArrayList<ArticleCardData>,
    item: CardsToRender,
    audioClicked: (ArticleCardData) -> Unit,
    sharedClicked: (ArticleCardData) -> Unit,
    bookmarkClicked: (ArticleCardData, () -> Unit) -> Unit
) {
    // The only caller here passes a non-empty list, so index 0 exists.
    val videoURL = articleCardData[0].videoURL
    // A null URL becomes an empty string, which then serves as both the composition key and the
    // web view URL.
    val key = remember(videoURL) { videoURL ?: "" }

    // Tablets fill the available space inside the side padding, while phones only measure
    // themselves.
    val modifier = if (isTablet) {
        Modifier
            .fillMaxSize()
            .padding(horizontal = paddingValue)
    } else {
        Modifier.onSizeChanged { size: IntSize ->
            if (width.value == 0) {
                width.value = size.width // Width of the Composable
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Keying on the URL makes Compose discard the web view's remembered state and recreate it
        // when the video changes, instead of reusing the previous one.
        key(key) {
            // The flag is true when hasAccess reports no access to MediaItems.VIDEO.
            VideoWebview(isUserRegistered = !viewModel.hasAccess(MediaItems.VIDEO), videoUrl = key)
        }
        // sectionName is preferred; when it is empty, category is used, a null category becomes an
        // empty string, and an empty result hides the label.
        val category =
            item.articleCards[0].sectionName.ifEmpty { item.articleCards[0].category ?: "" }
        if (category.isNotEmpty()) {
            Text(
                category,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp),
                color = LocalCustomColorPalette.current.textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.headlineLarge
            )
        }

        Text(
            item.articleCards[0].articleHeadline,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 20.dp),
            color = LocalCustomColorPalette.current.textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.headlineLarge
        )
        // SpaceBetween places the time at the start and the actions at the end.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // publishedDate is turned into relative text by getTimeAgo.
                Text(
                    text = getTimeAgo(item.articleCards[0].publishedDate),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.sp,
                        lineHeight = 19.sp,

                        ),
                    color = LocalCustomColorPalette.current.secondaryTextColor
                )
            }
            // The weighted spacer takes all width left over between the two columns.
            Spacer(
                modifier = Modifier
                    .weight(2f)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The bookmark and share icons show unless cardInfo explicitly turns them off, and
                // a missing cardInfo shows both.
                ArticleActions(
                    cardData = item.articleCards[0],
                    showBookmark = item.articleCards[0].cardInfo?.showBookmarkIcon ?: true,
                    showShare = item.articleCards[0].cardInfo?.showShareIcon ?: true,
                    wasClicked = {},
                    sharedClicked = sharedClicked,
                    audioClicked = audioClicked,
                    bookmarkClicked = bookmarkClicked,
                    false
                )
            }
        }

    }
}
