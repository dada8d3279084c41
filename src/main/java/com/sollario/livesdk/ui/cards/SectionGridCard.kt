/*
 * Renders one section as a grid of article cards under an underlined title, followed by a
 * read-more control. Feed cards come from the view model's cache, and observing the cache LiveData
 * makes the grid redraw once a fetch fills it. Articles from all feed cards are flattened into one
 * list, capped at the section's article count, then split into rows of equal-weight cells. A tap
 * on a cell calls selectArticle with that article's index in the flattened list, and audio, share
 * and bookmark actions are passed through DoubleArticleCard.
 */
package com.sollario.livesdk.ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.ArticleBreakLine
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

@Composable
fun SectionGridCard(viewModel: LiveScreenViewModel, item: ArticleCardData, splitAmount: Int = 2, wasClicked: (String, String) -> Unit, audioClicked: (ArticleCardData) -> Unit, bookmarkClicked: (ArticleCardData, () -> Unit) -> Unit) {
    val context = LocalContext.current
    // Reading the observed cache recomposes this card when its feed arrives.
    viewModel.mPageCacheLiveData.observeAsState().value

    // The section's article count caps how many articles are shown; a missing count gives 0, so no
    // articles are listed.
    val loadMore = item.cardInfo?.section?.articleCount ?: 0

    // Stays null when the section has no feed GUID, which also counts as empty below.
    val feedCards = item.cardInfo?.section?.feedGuid?.let { viewModel.getCardsForFeed(it, loadMore) }

    // Nothing cached for this section yet, so request its articles
    if (feedCards.isNullOrEmpty()) {
        // Keyed on a constant, so the fetch runs once while this card stays in composition, not on
        // every recomposition.
        LaunchedEffect(true) {
            val dataItem = DataItem(name = item.cardInfo?.section?.sectionName, feedguid = item.cardInfo?.section?.feedGuid)
            viewModel.fetchArticlesForSubSection(dataItem, item.cardInfo?.section?.feedGuid ?: "", true, false, true)
        }
    }

    Column {
        UnderlinedText(item.cardInfo?.section?.sectionName ?: "")

        val count = feedCards?.size ?: 0

        // Counts across all feed cards, so the cap applies to the total: with a cap of 4 and two
        // feed cards of 3 articles, the list holds all 3 from the first and 1 from the second.
        var articlePosition = 0

        val list = mutableListOf<ArticleCardData>()
        for (i in 0 until count) {
            val feedCard = feedCards!![i].articleCards
            for (card in feedCard) {
                if (articlePosition < loadMore) list.add(card)
                articlePosition++
            }
        }
        // Compares the split size with the number of feed cards, not with the number of articles:
        // with 3 feed cards, a split of 2 and 4 articles, the result is two rows of 2; with 2 or
        // fewer feed cards, every article goes in one row.
        val articles = if (splitAmount < count) list.chunked(splitAmount) else mutableListOf(list)
        val innerCount = articles.size
        for (i in 0 until innerCount) {
            Column() {
                Row(modifier = Modifier
                    .fillMaxSize()
                    .height(IntrinsicSize.Min)
                    .padding(start = 16.dp, end = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    val innerArticle = articles[i]
                    for (v in innerArticle.indices) {
                        val articleCardData = innerArticle[v]
                        // indexOf returns the first equal entry, so this index is the article's
                        // position in the flattened list.
                        val position = list.indexOf(articleCardData)
                        Column(modifier = Modifier
                            .weight(1f)
                            .clickable {
                                val section = " "
                                val category = articleCardData.category
                                viewModel.selectArticle(articleCardData.uniqueId, section, articleCardData.articleFeedGuid, position, articleCardData.sectionName, category, articleCardData)
                            }) {
                            // Advert cards draw nothing, but their weighted column still takes up
                            // an empty slot in the row.
                            if (articleCardData.cardInfo?.cardPhone != "Advert") {
                                DoubleArticleCard(articleCardData.cardInfo!!, articleCardData, viewModel, context, (articleCardData.category ?: "").uppercase(), position, {}, { audioClicked(it) }, { viewModel.pressedShare(it, context) }, true, bookmarkClicked)
                            }
                        }
                    }
                }

                val line = Color(android.graphics.Color.parseColor("#EFEFEF"))

                // Dividers go only between rows, never after the last one.
                if (i < articles.size - 1) {
                    Spacer(
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .height(3.dp)
                                    .padding(horizontal = 16.dp)
                                    .background(line)
                    )
                }


            }
        }
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Sends the section name and feed GUID, or empty strings when they are missing.
            ArticleBreakLine(readMoreButtonClick = {
                wasClicked(item.cardInfo?.section?.sectionName ?: "", item.cardInfo?.section?.feedGuid ?: "")
            })
        }
    }

}
