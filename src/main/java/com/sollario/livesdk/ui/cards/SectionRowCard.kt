/*
 * Renders a horizontally scrolling row of article cards for one feed section, with an underlined
 * section heading above it and a break-line control below it. SectionRowCard asks
 * LiveScreenViewModel for the section's cached articles and, if none are found, launches a fetch
 * for that section. It observes the view model's page cache so that the row redraws once the
 * fetched data arrives. Each entry in the row is drawn by DoubleArticleCardSingle and, when
 * tapped, is passed to viewModel.selectArticle. Bookmark, audio and share actions go back out
 * through callbacks, except share, which goes straight to the view model.
 */
package com.sollario.livesdk.ui.cards

import android.content.Context
import android.util.Log
import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.data.model.CardInfo
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.shared.ArticleBreakLine
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.shared.ThemedSectionName
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.livesdk.viewmodels.LiveScreenViewModel
import java.util.Locale

/**
 * Draws the row from the view model's cache and triggers a load when the cache has nothing for
 * this section, so it may run several times before any cards appear.
 */
@Composable
fun SectionRowCard(
    viewModel: LiveScreenViewModel,
    state: SnackbarHostState?,
    item: ArticleCardData,
    linebreakClick: (String, String) -> Unit,
    audioClicked: (ArticleCardData) -> Unit,
    onBookmarkPressed: (article: ArticleCardData, cancelBookmark: () -> Unit) -> Unit
) {

    val context = LocalContext.current

    // Collecting the cache LiveData as state makes this composable recompose on each cache update,
    // which re-runs the lookup below.
    val mPage by viewModel.mPageCacheLiveData.observeAsState()

    // Logs the cache size on every recomposition, or "null" before the LiveData has a value.
    Log.v("SectionRowCard", mPage?.size.toString())

    //this will hold the articles for this section
    val articlesForRow = item.cardInfo?.section?.articleCount?.let {
        // The lookup only runs when both articleCount and feedGuid are present; if either is null,
        // articlesForRow is null and the fetch below starts.
        item.cardInfo?.section?.feedGuid?.let { feedGuid ->
            viewModel.getArticlesForSectionRow(feedGuid, it)
        }
    }

    // nothing cached for this section yet, so load it
    if (articlesForRow == null || articlesForRow.isEmpty()) {
        // With a constant key, this effect starts once when it enters composition and is not
        // restarted by later recompositions while this branch stays in the tree.
        LaunchedEffect(true) {

            // Builds a DataItem that carries only the section name and feed GUID taken from this
            // card's section info.
            val sectionResponse = DataItem(
                name = item.cardInfo?.section?.sectionName,
                feedguid = item.cardInfo?.section?.feedGuid
            )

            // A missing feedGuid is passed as an empty string rather than skipping the fetch.
            viewModel.fetchArticlesForSubSection(
                sectionResponse,
                item.cardInfo?.section?.feedGuid ?: "",
                true
            )
        }
    }

    Column(
        modifier = Modifier
            .padding(start = 0.dp, end = 0.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Shows the section name as the heading, or an empty underlined heading when the name is
        // missing.
        UnderlinedText(
            item.cardInfo?.section?.sectionName ?: ""
        )

        Column(
            modifier = Modifier
                .padding(start = 8.dp, end = 0.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The row is drawn only once the cache map has a key for this section's feedGuid, so a
            // section whose fetch has not yet stored anything shows just the heading and break
            // line.
            if (mPage?.containsKey(item.cardInfo?.section?.feedGuid) == true) {

                // Falls back to an empty list, so a cached key with a null lookup still produces
                // an empty LazyRow.
                val myArticles = articlesForRow ?: listOf()

                LazyRow {

                    // The index from itemsIndexed is passed to selectArticle, so it gives the
                    // article's position in this row.
                    itemsIndexed(myArticles) { index, renderItem ->

                        val articleCard = renderItem.articleCards.get(0)
                        // Entries whose first card has no cardInfo are skipped entirely, with no
                        // Surface or click target.
                        articleCard.cardInfo?.let { cardInfo ->

                            Surface(
                                modifier = Modifier
                                    .padding(horizontal = 0.dp, vertical = 16.dp)
                                    .shadow(0.dp),
                                color = MaterialTheme.colorScheme.background
                            ) {
                                // The click handler sits on this Column, so it stays active even
                                // for Advert entries whose content is empty.
                                Column(
                                    modifier = Modifier
                                        .padding(horizontal = 8.dp)
                                        .clickable {

                                            // Selection is reported with the outer section card's
                                            // uniqueId and the whole outer item, together with the
                                            // tapped entry's own feed GUID, data item name and
                                            // category.
                                            viewModel.selectArticle(
                                                item.uniqueId,
                                                " ",
                                                renderItem.feedGuid,
                                                index,
                                                renderItem.dataItem.name ?: "",
                                                renderItem.category,
                                                item
                                            )
                                        },
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {

                                    // An entry whose cardPhone is "Advert" renders nothing inside
                                    // its padded column.
                                    when {
                                        // adverts are not shown in section rows
                                        cardInfo.cardPhone == "Advert" -> {
                                        }

                                        else -> {

                                            // The wasClicked callback is empty because taps are
                                            // already handled by the enclosing clickable Column.
                                            DoubleArticleCardSingle(
                                                cardInfo = cardInfo,
                                                cardData = articleCard,
                                                viewModel = viewModel,
                                                context = context,
                                                sectionName = renderItem.category
                                                    ?: "".uppercase(Locale.ROOT),
                                                index = index,
                                                wasClicked = {
                                                },
                                                audioClicked = {
                                                    audioClicked(it)
                                                },
                                                sharedClicked = {
                                                    viewModel.pressedShare(it, context)
                                                },
                                                bookmarkPressed = { article, cancelBookmark ->
                                                    onBookmarkPressed(article, cancelBookmark)
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .padding(start = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Tapping the break line reports this section's feedGuid and name, each replaced
                // by an empty string when missing.
                ArticleBreakLine {
                    linebreakClick(
                        item.cardInfo?.section?.feedGuid ?: "",
                        item.cardInfo?.section?.sectionName ?: ""
                    )
                }
            }
        }
    }

}

/**
 * Draws a bold heading with a thick line painted below the text.
 */
@Composable
fun UnderlinedText(text: String) {
    // In dark theme the underline is white; otherwise it uses the theme's secondary colour.
    val underlineColor =
        if (isSystemInDarkTheme()) Color.White else MaterialTheme.colorScheme.secondary
    val underlineThickness = 6.dp
    // This is used as a vertical offset in pixels, not as a font size: the line's centre is placed
    // this far below the text's bottom edge.
    val textHeight = 6.sp

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before drawBehind in the modifier chain, so drawBehind sees only the
        // text's own bounds. The line is therefore drawn inside the 16dp bottom padding.
        Text(
            text = text,
            style = MaterialTheme.typography.headlineLarge,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .background(MaterialTheme.colorScheme.background)
                .drawBehind {
                    // For example, at density 2 and font scale 1, pathY = height + 12px. A 12px
                    // stroke then spans 6px to 18px below the text, inside the 32px padding.
                    val pathY = size.height + textHeight.toPx()
                    drawLine(
                        color = underlineColor,
                        start = Offset(0f, pathY),
                        end = Offset(size.width, pathY),
                        strokeWidth = underlineThickness.toPx()
                    )
                },
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 23.sp,
        )
    }
}


/**
 * Lays out one fixed-width article card: an optional image, the section name, an optional
 * headline, then a bottom bar with the publish time and action icons.
 */
@Composable
fun DoubleArticleCardSingle(
    cardInfo: CardInfo,
    cardData: ArticleCardData,
    viewModel: LiveScreenViewModel,
    context: Context,
    sectionName: String?,
    index: Int,
    wasClicked: () -> Unit,
    audioClicked: (ArticleCardData) -> Unit,
    sharedClicked: (ArticleCardData) -> Unit,
    bookmarkPressed: (article: ArticleCardData, cancelBookmark: () -> Unit) -> Unit
) {

    Card(
        shape = RectangleShape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
    ) {

        // A fixed 200dp width keeps every card in the LazyRow the same width, whatever the image
        // or headline length.
        Column(
            modifier = Modifier
                .width(200.dp)
        ) {

            // The image is shown only when showImage is true; a null cardInfo or a null flag hides
            // it.
            if (cardData.cardInfo?.showImage == true) {
                val imageURL = cardData.imageURL
                // A null or empty URL is normalised to an empty string before it reaches
                // DisplayImageFromUrl.
                val image = if (imageURL.isNullOrEmpty()) {
                    ""
                } else {
                    imageURL
                }

                val floatValue = TypedValue()
                val resources = LocalContext.current.resources

                // Reads the aspect ratio from a dimension resource, with references resolved, and
                // uses its float value for the image modifier.
                resources.getValue(
                    R.dimen.liveSdk_cards_imageRatio_43,
                    floatValue,
                    true
                )

                //only display images when the card is configured to show them
                DisplayImageFromUrl(
                    url = image,
                    modifier = Modifier.aspectRatio(floatValue.float),
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp, horizontal = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ThemedSectionName(cardData, Modifier.padding(bottom = 10.dp))

                if (cardData.cardInfo?.showHeadline == true) {
                    // minLines = 5 reserves five lines of height even for short headlines.
                    Text(
                        text = cardData.articleHeadline,
                        style = MaterialTheme.typography.headlineLarge,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 10.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 23.sp,
                        minLines = 5
                    )
                }

                // SpaceBetween places the publish time at the start of the bar and the action
                // icons at the end.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                        .padding(horizontal = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {

                    // Both style and fontSize set a size here; the explicit fontSize = 14.sp takes
                    // precedence over the 13.sp in the copied style.
                    Text(
                        text = getTimeAgo(cardData.publishedDate),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Normal,
                            fontSize = 13.sp,
                            letterSpacing = 0.sp,
                            lineHeight = 19.sp
                        ),
                        color = LocalCustomColorPalette.current.secondaryTextColor,
                        fontSize = 14.sp
                    )

                    // Unlike the image and headline flags, a missing cardInfo or missing flag
                    // shows the bookmark and share icons by default.
                    val showBookmark = cardData.cardInfo?.showBookmarkIcon ?: true
                    val showShare = cardData.cardInfo?.showShareIcon ?: true

                    // The arguments are passed by position, so their order must match
                    // ArticleActions' parameter order.
                    ArticleActions(
                        cardData,
                        showBookmark,
                        showShare,
                        wasClicked,
                        sharedClicked,
                        audioClicked,
                        bookmarkPressed
                    )
                }

            }
        }
    }
}
