/*
 * Renders one article tile in a section: a full-width image whose aspect ratio comes from a
 * dimension resource, then LongAuthorArticleCard, then a divider bar. The image and the card share
 * one click lambda that forwards the article and its adjusted position to viewModel.selectArticle.
 * Audio and share taps go straight to the view model, while bookmark taps pass through to the
 * caller's onBookmarkPressed together with its cancel callback.
 */
package com.sollario.livesdk.ui.cards

import android.content.Context
import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.R
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

@Composable
fun AuthorArticleCard(
    context: Context,
    sectionName: String,
    cardA: ArticleCardData,
    viewModel: LiveScreenViewModel,
    indexOffset: Int,
    onBookmarkPressed: (cardA: ArticleCardData, cancelBookmarkAction: () -> Unit) ->Unit
){
    // The position sent is itemIndex minus indexOffset, with a missing itemIndex counted as 0
    // (itemIndex 5, offset 2 gives 3), and a missing feed guid becomes an empty string.
    val onCardClick: () -> Unit = {
        viewModel.selectArticle(
            cardA.uniqueId,
            "",
            cardA.articleFeedGuid ?: "",
            (cardA.itemIndex ?: 0) - indexOffset,
            sectionName,
            cardA.category,
            cardA
        )
    }
    Column(
        Modifier
    ) {
        // Image aspect ratio is read from the dimension resource
        val imageRatioOf_32 = TypedValue()
        // TypedValue.float reinterprets the raw data as a float, so this resource has to be
        // declared as a float-typed dimen item rather than a dp size.
        LocalContext.current.resources.getValue(R.dimen.liveSdk_cards_imageRatio_32, imageRatioOf_32, true)
        val aspectRatioForLargeTile = imageRatioOf_32.float

        DisplayImageFromUrl(url = cardA.imageURL, modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatioForLargeTile)
            .clickable { onCardClick() })

        val onAudioPressed: (cardA: ArticleCardData) -> Unit = {
            viewModel.pressedAudio(it)
        }
        // The cast requires ArticleCardData to implement Shareable; otherwise it throws
        // ClassCastException at tap time.
        val onSharePressed: (cardA: ArticleCardData) -> Unit = {
            viewModel.pressedShare(it as Shareable, context)
        }
        val onBookmark: (cardA: ArticleCardData, cancelBookmarkAction: () -> Unit) -> Unit = { card, cancelBookmarkAction ->
            onBookmarkPressed(card, cancelBookmarkAction)
        }

        //REGION: ARTICLE CARD
        LongAuthorArticleCard(
            cardData = cardA,
            wasClicked = onCardClick,
            audioClicked = onAudioPressed,
            sharedClicked = onSharePressed,
            bookmarkClicked = onBookmark
        )
        // Padding comes before height and background, so the bar takes 19dp in total (8 + 3 + 8),
        // and only the inner 3dp band, inset 16dp on each side, is filled with the divider colour.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .height(3.dp)
                .background(
                    LocalCustomColorPalette.current.dividerColor
                )
        )
    }
}
