/*
 * Renders one section as a vertical column: an underlined heading, then up to the section's
 * article count of article cards taken from the view model's cached cards for the section's feed
 * guid, then an optional read-more line. When the cache has nothing for that feed, it asks the
 * view model to fetch the subsection once and fills the column with blank placeholder cards.
 * Observing the page cache makes the card recompose when the fetched cards arrive. Taps on
 * articles, share, audio and bookmark go to the view model or to the caller's callbacks.
 */
package com.sollario.livesdk.ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.ArticleBreakLine
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

@Composable
fun SectionColumnCard(
    viewModel: LiveScreenViewModel,
    item: ArticleCardData,
    wasClicked: (String) -> Unit,
    audioClicked: (ArticleCardData) -> Unit,
    bookmarkClicked: ((ArticleCardData, () -> Unit) -> Unit)
) {

    val context = LocalContext.current
    // Reading the observed cache recomposes this card when its feed arrives.
    viewModel.mPageCacheLiveData.observeAsState().value
    // A missing section gives an empty heading and a count of 0, and a count of 0 shows neither
    // cards nor placeholders.
    val columnHeading = item.cardInfo?.section?.sectionName ?: ""
    val articleCount: Int = item.cardInfo?.section?.articleCount ?: 0

    val cardsForFeed = item.cardInfo?.section?.feedGuid?.let {
        viewModel.getCardsForFeed(it, articleCount)
    }
    // Because the key is the constant true, the fetch runs when this branch enters composition,
    // not on every recomposition while the cache stays empty.
    if (cardsForFeed.isNullOrEmpty()){
        LaunchedEffect(true) {
            viewModel.fetchArticlesForSubSection(DataItem(
                name = item.cardInfo?.section?.sectionName,
                feedguid =  item.cardInfo?.section?.feedGuid
            ),item.cardInfo?.section?.feedGuid  ?: "",true)
        }
    }
    Column(
        modifier = Modifier.padding(bottom = 16.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        UnderlinedText(text = columnHeading )
        if (cardsForFeed != null && cardsForFeed.size > 0) {
            // Cards from all returned feed pages are merged before trimming. For example, two
            // pages of 4 cards with articleCount 5 show the first 5 of the 8.
            val columnCards = cardsForFeed.flatMap { it.articleCards }
            columnCards.take(articleCount).forEachIndexed { i, articleItem ->
                Column(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Advert entries produce only an empty padded column, with no card and no
                    // spacer.
                    if (articleItem.cardInfo?.cardPhone != "Advert") {
                        // The card item is picked by showAuthorName: the section layout when it is
                        // false, the author layout when it is true.
                        if (!item.showAuthorName) {
                            val section = articleItem.category
                            // The lambda's i shadows the loop index, so selectArticle gets the
                            // index passed back by SectionColumnCardItem. The author branch below
                            // passes the loop index instead.
                            SectionColumnCardItem(articleItem, section?.uppercase() ?: "", articleClicked ={i->
                                viewModel.selectArticle(
                                    articleItem.uniqueId,
                                    " ",
                                    articleItem.articleFeedGuid,
                                    i,
                                    articleItem.sectionName,
                                    articleItem.category,
                                    articleItem
                                )
                            } , sharedClicked = { viewModel.pressedShare(it, context) }, audioClicked = audioClicked, bookmarkClicked =bookmarkClicked,
                                showDivider = false, index = i)
                        } else {
                            SectionAuthorCardItem(articleItem, articleItem.category?.uppercase() ?: "", articleClicked ={
                                viewModel.selectArticle(
                                    articleItem.uniqueId,
                                    " ",
                                    articleItem.articleFeedGuid,
                                    i,
                                    articleItem.sectionName,
                                    articleItem.category,
                                    articleItem
                                )
                            }, sharedClicked = { viewModel.pressedShare(it, context) }, audioClicked = audioClicked, bookmarkClicked= bookmarkClicked, shouldShowBottomDivider = false)
                        }

                        Color(android.graphics.Color.parseColor("#EFEFEF"))
                        // Spacers separate items by position against articleCount. With
                        // articleCount 3, they follow items 0 and 1 but not item 2.
                        if (i < articleCount - 1) {
                            Spacer(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp, vertical = 8.dp)
                                    .fillMaxWidth()
                                    .height(3.dp)
                                    .background(color = LocalCustomColorPalette.current.dividerColor)
                            )

                        }
                    }
                }
            }
        } else {
            // For Filling space with articleCount when data is getting loaded
            for (i in 0 until articleCount) {
                // One placeholder is shown per expected article, so the column keeps about the
                // same height while the fetch is pending.
                BlankAuthorColumnCard()
            }
        }
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            if (item.showReadMore) {
                // Read-more reports the section's feed guid, or an empty string when it is
                // missing, to the caller.
                ArticleBreakLine( item.showReadMore, readMoreButtonClick ={
                    wasClicked(item.cardInfo?.section?.feedGuid ?: "")
                } )
            }
        }
    }
}
