/*
 * Lays out two article cards side by side in one row, each in a half-width column. The left card
 * uses leftInfo with cardData1, and the right uses rightInfo with rightCardData. Audio and share
 * taps from either card go to the LiveScreenViewModel. Bookmark presses are passed up through
 * bookmarkPressed, along with the callback the card supplies.
 */
package com.sollario.livesdk.ui.cards

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.data.model.CardInfo
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

/**
 * Nothing is drawn unless leftInfo is non-null. The right-hand pair is optional, and both cards
 * receive the same label and index.
 */
@Composable
internal fun VerticalSideBySide(leftInfo : CardInfo?,
                                rightInfo : CardInfo?,
                                cardData1: ArticleCardData,
                                rightCardData: ArticleCardData?,
                                viewModel : LiveScreenViewModel,
                                context: Context,
                                label : String?,
                                index : Int,
                                wasClicked: (ArticleCardData) -> Unit,
                                audioClicked: (ArticleCardData) -> Unit,
                                sharedClicked: (ArticleCardData) -> Unit,
                                bookmarkPressed: (ArticleCardData, saveToBookmarkCallback: () -> Unit) -> Unit){
    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height. Inside that,
    // 16dp padding and 10dp gaps surround the two 0.5-weight columns.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(16.dp), horizontalArrangement = Arrangement.spacedBy(
        10.dp
    ),
        verticalAlignment = Alignment.Top) {
        // With a null leftInfo the row stays empty, so no right card appears even when its data
        // exists.
        if(leftInfo != null) {
            // A tap anywhere in this column reports cardData1 through wasClicked.
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .clickable { wasClicked.invoke(cardData1) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This card gets an empty wasClicked, so taps on it are reported through the
                // enclosing column's clickable. The bookmark lambda forwards the card and its
                // callback unchanged.
                DoubleArticleCard(
                    cardInfo = leftInfo,
                    cardData = cardData1,
                    viewModel = viewModel,
                    context = context,
                    label = label,
                    index = index,
                    wasClicked = {},
                    audioClicked = {
                        viewModel.pressedAudio(it)
                    },
                    sharedClicked = {
                        viewModel.pressedShare(it, context)
                    },
                    bookmarkPressed = { card, cancelBookmarkAction ->
                        bookmarkPressed.invoke(card, cancelBookmarkAction)
                    }
                )
            }
            // This column takes half the width even without right data, leaving a blank slot. When
            // rightCardData is null its click does nothing.
            Column(
                modifier = Modifier
                    .weight(0.5f)
                    .clickable { rightCardData?.let { wasClicked.invoke(it) } },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Both rightInfo and rightCardData must be non-null before the second card is
                // drawn.
                if(rightInfo != null && rightCardData != null){
                    DoubleArticleCard(
                        cardInfo = rightInfo,
                        cardData = rightCardData,
                        viewModel = viewModel,
                        context = context,
                        label = label,
                        index = index,
                        wasClicked = { wasClicked.invoke(rightCardData) },
                        audioClicked = {
                            viewModel.pressedAudio(it)
                        },
                        sharedClicked = {
                            viewModel.pressedShare(it, context)
                        },
                        bookmarkPressed = { card, cancelBookmarkAction ->
                            bookmarkPressed.invoke(card, cancelBookmarkAction)
                        }
                    )
                }
            }
        }
    }
}
