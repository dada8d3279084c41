/*
 * Renders a section block with a title, a list of article cards and a read-more break line. The
 * list comes from the view model's cached feed for the section's feed guid. When that cache holds
 * nothing for the feed, the card asks the view model to fetch the subsection. Because the card
 * observes the page cache LiveData, it recomposes and shows the list once results land. Each
 * article is drawn by SectionAuthorCardItem. Its click, share, audio and bookmark callbacks are
 * built in the parent loop and route either to the view model or to the caller's lambdas.
 */
package com.sollario.livesdk.ui.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.shared.ArticleBreakLine
import com.sollario.livesdk.ui.shared.CustomDivider
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.livesdk.viewmodels.LiveScreenViewModel
import com.sollario.utilities.ColourUtils

/**
 * Everything is read from item.cardInfo.section. If that section is missing, the title is empty,
 * the article count is zero, a fetch is still issued, and read-more reports an empty guid.
 */
@Composable
fun SectionColumnAuthorCard(
    viewModel: LiveScreenViewModel,
    item: ArticleCardData,
    wasClicked: (String) -> Unit,
    audioClicked: (ArticleCardData) -> Unit,
    bookmarkClicked: (ArticleCardData, () -> Unit) -> Unit,
) {

    // Captured here during composition because the share lambda below is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    // Reading the observed cache recomposes this card when its feed arrives.
    viewModel.mPageCacheLiveData.observeAsState().value

    // Falls back to zero when the section or its count is absent, and is passed straight through
    // as the number of cards requested for the feed.
    val numArticles = item.cardInfo?.section?.articleCount ?: 0

    val feedGuid = item.cardInfo?.section?.feedGuid
    // Null when there is no feed guid. It is recomputed on every recomposition, so a cache update
    // triggered by the fetch below is picked up on the next pass.
    val feedList =
        feedGuid?.let { viewModel.getCardsForFeed(it, numArticles) }

    // A null list and an empty list both count as "not loaded" and trigger the fetch.
    if (feedList.isNullOrEmpty()) {
        // The constant key runs the effect once while this branch stays composed. When cards
        // arrive, the branch leaves composition and the effect is cancelled. If the list later
        // turns empty again, the branch re-enters and fetches again.
        LaunchedEffect(true) {
            // Name and guid are copied from the section as they are and may both be null.
            var dataItem = DataItem(
                name = item.cardInfo?.section?.sectionName,
                feedguid = item.cardInfo?.section?.feedGuid,
            )
            // The guid is also passed separately, becoming an empty string when absent.
            viewModel.fetchArticlesForSubSection(
                dataItem,
                item.cardInfo?.section?.feedGuid ?: ""
            )
        }
    }

    Column {

        // Section title
        val sectionName = item.cardInfo?.section?.sectionName ?: ""
        // The title is drawn even when the section has no name, as empty text.
        UnderlinedText(text = sectionName)


        if (!feedList.isNullOrEmpty()) {
            feedList?.let { feeds ->
                for (index in feeds.indices) {
                    // Only the first card of each feed entry is shown. Each entry must hold at
                    // least one card, or indexing throws IndexOutOfBoundsException.
                    val article = feeds[index].articleCards[0]
                    // Advert entries are skipped but still advance the index. The index handed to
                    // selectArticle is therefore the position in the full feed, adverts included.
                    if (article.cardInfo?.cardPhone == "Advert") {
                        //do nothing
                    } else {
                        // Null categories become an empty string.
                        val category = article.category ?: ""
                        // Captures this iteration's article and index, so each card's tap selects
                        // its own entry. A single space is passed as the second argument.
                        val onArticleClicked = {
                            viewModel.selectArticle(
                                article.uniqueId,
                                " ",
                                article.articleFeedGuid,
                                index,
                                article.sectionName,
                                article.category,
                                article
                            )
                        }
                        // The lambda parameter shadows the loop's article, so whatever card
                        // ArticleActions hands back is the one shared, using the context captured
                        // above.
                        val onSharedClicked = { article: ArticleCardData -> viewModel.pressedShare(article, context) }
                        val onAudioClicked = { article: ArticleCardData ->
                            audioClicked(article)
                        }
                        // The cancel callback is forwarded to the caller unchanged, to invoke or
                        // not.
                        val onBookmarkClicked =
                            { article: ArticleCardData, cancelBookmarkAction: () -> Unit ->
                                bookmarkClicked(
                                    article,
                                    cancelBookmarkAction
                                )
                            }
                        // This compares against the full feed size, adverts included. Example:
                        // with three entries where the last is an advert, index 1 still gets a
                        // divider because 1 != 2.
                        val showBottomDivider = index != feedList.size - 1

                        SectionAuthorCardItem(
                            article = article,
                            sectionName = category,
                            articleClicked = onArticleClicked,
                            sharedClicked = onSharedClicked,
                            audioClicked = onAudioClicked,
                            bookmarkClicked = onBookmarkClicked,
                            shouldShowBottomDivider = showBottomDivider,

                            )

                    }
                }
            }
        }

        // break line card
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Reports the section's feed guid to the caller, or an empty string when there is
            // none.
            ArticleBreakLine(readMoreButtonClick = {
                wasClicked(
                    item.cardInfo?.section?.feedGuid ?: ""
                )
            })
        }
    }
}


/**
 * A single article row. Tapping the card body and the wasClicked action inside ArticleActions both
 * call the same articleClicked.
 */
@Composable
fun SectionAuthorCardItem(
    article: ArticleCardData,
    sectionName: String,
    articleClicked: () -> Unit,
    sharedClicked: (ArticleCardData) -> Unit,
    audioClicked: (ArticleCardData) -> Unit,
    bookmarkClicked: (ArticleCardData, () -> Unit) -> Unit,
    shouldShowBottomDivider: Boolean
) {
    // Main Card
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .clickable {
                // The whole card surface is the tap target, not just the headline.
                articleClicked()
            },
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Author Row
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Author Image
                if (!article.authorImage.isNullOrEmpty()) {
                    // The avatar appears only for a non-empty URL. Without it, the category and
                    // author column starts flush with the card's left padding.
                    DisplayImageFromUrl(
                        url = article.authorImage,
                        modifier =
                        Modifier
                            .padding(end = 16.dp)
                            .size(49.dp)
                            .clip(CircleShape)
                    )
                }
                // Author and Section Name
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Section name
                    if (!article.category.isNullOrBlank()) {
                        // Shown only for a non-blank category, always upper-cased.
                        Text(
                            text = article.category.uppercase(),
                            style = MaterialTheme.typography.bodyMedium,
                            fontSize = 14.sp,
                            color = if (!isSystemInDarkTheme() && !article.dataItem?.color.isNullOrEmpty()) {
                                // A converted value of 0 is treated as no usable colour and falls
                                // back to the palette. Any other value is wrapped as a packed ARGB
                                // Color.
                                val color =
                                    ColourUtils.convertRgbToColour(article.dataItem?.color)
                                if (color != 0) {
                                    Color(color)
                                } else {
                                    LocalCustomColorPalette.current.textColor
                                }
                            } else {
                                LocalCustomColorPalette.current.textColor
                            }
                        )
                    }
                    // Author Name
                    if (!article.author.isNullOrBlank()) {
                        // Hidden when the author is blank. The elvis fallback only satisfies the
                        // non-null String parameter.
                        Text(
                            text = article.author ?: "",
                            style = MaterialTheme.typography.headlineLarge,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            color = LocalCustomColorPalette.current.textColor,
                        )
                    }
                }
            }
            // Article headline
            Text(
                text = article.articleHeadline,
                style = MaterialTheme.typography.headlineLarge,
                fontSize = 16.sp,
                lineHeight = 23.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                minLines = 2,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 8.dp),
            )
            // Timestamp and Icons
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
            ) {
                // Timestamp
                Column(
                    modifier = Modifier.weight(0.7f)
                ) {
                    // The row's 0.7 and 0.3 weights give this timestamp column 70% of the width
                    // and the actions column 30%.
                    Text(
                        text = getTimeAgo(article.publishedDate),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 19.sp,
                            letterSpacing = 0.sp
                        ),
                        color = LocalCustomColorPalette.current.secondaryTextColor,
                    )
                }
                // Bookmark and Share
                Column(
                    modifier = Modifier.weight(0.3f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // Both icons default to visible when cardInfo or its flags are null.
                    ArticleActions(
                        cardData = article,
                        showBookmark = article.cardInfo?.showBookmarkIcon ?: true,
                        showShare = article.cardInfo?.showShareIcon ?: true,
                        wasClicked = articleClicked,
                        sharedClicked = sharedClicked,
                        audioClicked = audioClicked,
                        bookmarkClicked = bookmarkClicked
                    )
                }
            }
            //Bottom Divider
            if (shouldShowBottomDivider) {
                // Set false by the parent for the last feed entry, so the list ends without a
                // divider before the break line.
                CustomDivider(0)
            }
        }
    }
}
