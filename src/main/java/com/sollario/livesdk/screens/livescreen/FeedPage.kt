/*
 * Renders one feed section as a pull-to-refresh list of cards, or placeholder cards while the
 * section's page cache is null or empty. The view model comes from the SDK container. On first
 * composition it is given the feed and section, asked to fetch and update articles, and then its
 * shared flow is collected with a FeedPageCollector that receives the selectedItem callback. Each
 * list row is drawn by HandleCards, which also gets the number of earlier rows whose first card is
 * an advert or section type. If feedGuid or sectionName is null, nothing is emitted.
 */
package com.sollario.livesdk.screens.livescreen

import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.ui.cards.EmptyArticleCard
import com.sollario.livesdk.ui.cards.EmptyVerticalSideBySide
import com.sollario.livesdk.ui.shared.CustomSnackBar
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.screens.play.VideoWebViewPool
import com.sollario.livesdk.viewmodels.CardsToRender
import com.sollario.utilities.ColourUtils

/**
 * selectedItem is not called directly here; it is only handed to FeedPageCollector inside the
 * launched effect.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun FeedPage(
    feedGuid: String?,
    sectionName: String?,
    selectedItem: (section:String,subSection:String?,column:String?,cardNum: Int, headlineId: Int?,articleNumber: Int,articleId:String?,headlineTitle: String?) -> Unit
) {
    // remember makes the factory's create run once for this call site, so every recomposition
    // reuses the same view model.
    val liveScreenViewModel =
        remember { SollaRioSdk.sollaRioSdkContainer.getLiveScreenViewModelFactory().create() }
    // A plain local, not Compose state, so it starts as null again on each recomposition until it
    // is assigned from the LiveData.
    var mPageCache: List<CardsToRender>? = null
    val snackbarHostState = remember {
        SnackbarHostState()
    }
    if (feedGuid != null && sectionName != null) {
        val context = LocalContext.current

        // The constant key starts the effect once while the composable stays in composition. The
        // feed and section must be set before the fetch. Collection comes last because any step
        // after it would only run once collection ended.
        LaunchedEffect(key1 = true) {
            liveScreenViewModel.currentFeedGuid = feedGuid
            liveScreenViewModel.currentSectionName = sectionName
            liveScreenViewModel.fetchArticlesForSubSection(
                DataItem(
                    name = sectionName,
                    feedguid = feedGuid
                ), feedGuid, false, false, true
            )
            liveScreenViewModel.updateArticleList()
            liveScreenViewModel.sharedFlow.collect(FeedPageCollector(selectedItem, liveScreenViewModel))
        }

        // observeAsState recomposes the page whenever the LiveData map changes; get returns null
        // when there is no entry for this feed yet.
        mPageCache = liveScreenViewModel.mPageCacheLiveData.observeAsState().value?.get(feedGuid)
        val mRefreshing by liveScreenViewModel.isRefreshing()
            .collectAsState()

        val appData = liveScreenViewModel.appConfig
        // find returns the first tab whose object's feedguid matches, or null, in which case the
        // sticky header stays empty.
        val screenItem = appData?.tabs?.find { it ->
            it?.`object`?.feedguid == (feedGuid)
        }

        // The refresh callback below first clears the video pool, then sets refreshing and reloads
        // the articles. It treats the device as a tablet when screenWidthDp is over 640, so 600
        // gives false and 800 gives true.
        val configuration = LocalConfiguration.current

        // Pull refresh state
        val pullRefreshState = rememberPullRefreshState(
            refreshing = mRefreshing,
            onRefresh = {
                //Clean up any videos that may be in cache
                VideoWebViewPool.clearPool()
                liveScreenViewModel.setRefreshing(true)
                liveScreenViewModel.refreshArticles(
                    DataItem(
                        name = sectionName,
                        feedguid = feedGuid
                    ),
                    feedGuid,
                    isTablet = configuration.screenWidthDp > 640
                )
                // Update the cache to be used in HandleCards
                mPageCache = liveScreenViewModel.mPageCacheLiveData.value?.get(feedGuid)
            }
        )

        // Landscape is checked first, so an 800dp-wide landscape screen gets 220dp, an 800dp
        // portrait screen 64dp and a 400dp portrait phone 0dp.
        val horizontalPadding = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            220.dp
        } else if (configuration.screenWidthDp > 640) {
            64.dp
        } else {
            0.dp
        }

        // The same snackbarHostState is passed to HandleCards, so messages raised by cards show
        // through this host.
        Scaffold(
            snackbarHost = {
                SnackbarHost(snackbarHostState) {
                    // The snackbar's action is routed to whatever snackbar is current when it is
                    // tapped.
                    CustomSnackBar(message =  it.visuals.message) {
                        snackbarHostState.currentSnackbarData?.performAction()
                    }
                }
            },
        ) { bottomNavPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(
                        top = bottomNavPadding.calculateTopPadding(),
                        bottom = bottomNavPadding.calculateBottomPadding(),
                    )
                    .pullRefresh(pullRefreshState),
                contentAlignment = Alignment.TopStart
            ) {

                if (!mPageCache.isNullOrEmpty()) {
                    // Copied into a val because mPageCache is a local var captured and written by
                    // a lambda, which Kotlin will not smart-cast.
                    val pageCache = mPageCache
                    LazyColumn {
                        // The header row stays pinned at the top of the list while the cards
                        // scroll beneath it.
                        stickyHeader {
                            screenItem?.`object`?.header?.let {
                                // The accent colour is only used outside of the dark theme
                                val headerColor =
                                    if (!isSystemInDarkTheme() && !it.theme?.accentColor.isNullOrEmpty())
                                        // The !! calls are covered by the isNullOrEmpty check in
                                        // the condition above.
                                        Color(ColourUtils.convertRgbToColour(it.theme!!.accentColor!!))
                                    else MaterialTheme.colorScheme.background
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(headerColor)
                                        .padding(2.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Without an image the text starts right after the row's 2dp
                                    // padding, with no spacers.
                                    if (!it.image.isNullOrEmpty()) {
                                        Spacer(modifier = Modifier.size(6.dp))
                                        DisplayImageFromUrl(
                                            url = it.image!!,
                                            modifier = Modifier.size(30.dp),
                                            contentScale = ContentScale.Fit
                                        )
                                        Spacer(modifier = Modifier.size(10.dp))
                                    }
                                    // The style only chooses the typography; the explicit 16.sp
                                    // passed to Text overrides the style's font size.
                                    it.text?.let { textValue ->
                                        val headerFont = if (it.theme?.useSecondaryFont == true) {
                                            MaterialTheme.typography.headlineMedium
                                        } else {
                                            MaterialTheme.typography.bodyMedium
                                        }

                                        // Unlike the accent background, the foreground colour is
                                        // applied in both light and dark themes.
                                        val headerTextColor = if (!it.theme?.foregroundColor.isNullOrEmpty())
                                            Color(ColourUtils.convertRgbToColour(it.theme!!.foregroundColor!!))
                                        else LocalCustomColorPalette.current.textColor

                                        Text(
                                            textValue,
                                            color = headerTextColor,
                                            fontSize = 16.sp,
                                            style = headerFont
                                        )
                                    }
                                }
                            }
                        }

                        // The count covers only rows before this index whose first article card
                        // has a phone or tablet type in the special set. For index 0 the sublist
                        // is empty, so the count is 0. For index 3, with earlier types Advert, a
                        // non-special type and SectionRow, the count is 2.
                        itemsIndexed(pageCache!!) { index, cardsToRender ->
                            val countAdvertInSubList = pageCache?.subList(0, index)?.count { item ->
                                val cardPhone = item?.articleCards?.get(0)?.cardInfo?.cardPhone
                                val cardTablet = item?.articleCards?.get(0)?.cardInfo?.cardTablet
                                val specialCards = setOf(
                                    "Advert",
                                    "SectionGrid",
                                    "SectionRow",
                                    "SectionColumn",
                                    "SectionColumnAuthor"
                                )
                                cardPhone in specialCards || cardTablet in specialCards
                            } ?: 0
                            // A row is drawn only when the view model also has a cache item for
                            // this feed and index; otherwise the item emits nothing.
                            val mFeedPageCacheItem = liveScreenViewModel.getPageCacheItem(feedGuid, index)
                            if (mFeedPageCacheItem != null) {
                                // The orientation- and width-based padding is applied to each row,
                                // not to the list as a whole.
                                Column(modifier = Modifier.padding(horizontal = horizontalPadding)) {
                                    // No pager is involved on this page, so pagerState is null,
                                    // and navigation requests from cards are ignored.
                                    HandleCards(
                                        cardToDraw = cardsToRender,
                                        i = index,
                                        guid = feedGuid,
                                        viewModel = liveScreenViewModel,
                                        context = context,
                                        sectionName = sectionName,
                                        pagerState = null,
                                        snackbarHostState = snackbarHostState,
                                        navigateToScreen = {
                                            // do nothing in this context
                                        },
                                        ad = countAdvertInSubList
                                    )
                                }
                            }
                        }
                    }

                    // Placed after the list inside the Box, so it draws on top of the cards,
                    // centred at the top. It exists only in the non-empty branch.
                    PullRefreshIndicator(
                        mRefreshing,
                        pullRefreshState,
                        Modifier.align(Alignment.TopCenter)
                    )
                } else {
                    // Shown while the cache is null or empty. The Box still carries the
                    // pullRefresh modifier, but no indicator is drawn in this branch.
                    Column {
                        EmptyArticleCard()
                        EmptyVerticalSideBySide()
                    }
                }

            }
        }
    }
}
