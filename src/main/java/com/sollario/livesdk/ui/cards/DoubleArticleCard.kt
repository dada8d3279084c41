/*
 * Lays out an article card as a Compose column: an optional image, then the section name, the
 * optional headline, the story snippet and a footer row with the relative publish time and the
 * article actions. What is shown depends on the nullable flags in cardData.cardInfo. Image and
 * headline appear only when their flag is explicitly true, while the bookmark and share icons
 * appear unless their flag is explicitly false. The click, audio, share and bookmark callbacks are
 * passed unchanged to ArticleActions.
 */
package com.sollario.livesdk.ui.cards

import android.content.Context
import android.util.TypedValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.data.model.CardInfo
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.shared.StorySnippet
import com.sollario.livesdk.ui.shared.ThemedSectionName
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.FontUtils
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

/**
 * Reads all content and visibility flags from cardData. isFromNestedCard changes only the
 * headline's font weight and style.
 */
@Composable
fun DoubleArticleCard(
    cardInfo: CardInfo,
    cardData: ArticleCardData,
    viewModel: LiveScreenViewModel,
    context: Context,
    label: String?,
    index: Int,
    wasClicked: () -> Unit,
    audioClicked: (article: ArticleCardData) -> Unit,
    sharedClicked: (article: ArticleCardData) -> Unit,
    isFromNestedCard: Boolean = false,
    bookmarkPressed: (cardData: ArticleCardData, onLoginCallback: () -> Unit) -> Unit
) {
    // RectangleShape gives square corners, and the container uses the theme background colour.
    Card(
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background,
        ),

        ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // A null cardInfo or a null showImage both count as false here, so the image is hidden
            // unless the flag is set to true.
            if (cardData.cardInfo?.showImage == true) {
                // A null imageURL is passed as an empty string, so DisplayImageFromUrl always gets
                // a non-null value.
                DisplayImageFromUrl(
                    cardData.imageURL.orEmpty(),
                    Modifier
                        .aspectRatio(
                            TypedValue().apply {
                                // Resolves the liveSdk_cards_imageRatio dimen resource into the
                                // TypedValue, with resolveRefs set to true so references are
                                // followed. Its float value then sets the image's width-to-height
                                // ratio. Because the padding comes after aspectRatio, the 16dp top
                                // gap is laid out inside the box sized by the ratio.
                                context.resources.getValue(
                                    R.dimen.liveSdk_cards_imageRatio,
                                    this,
                                    true
                                )
                            }.float
                        )
                        .padding(top = 16.dp)
                )
            }

            Column(
                verticalArrangement = Arrangement.SpaceEvenly,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 12.dp
                    )
            ) {
                // The 10dp bottom padding spaces the section name from the headline or, when there
                // is no headline, from the snippet.
                ThemedSectionName(
                    cardData = cardData,
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                )

                    // As with the image, the headline is drawn only when showHeadline is exactly
                    // true.
                    if ((cardData.cardInfo?.showHeadline == true)) {
                    Text(
                        text = cardData.articleHeadline,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 10.dp),
                        style = MaterialTheme.typography.headlineLarge,
                        fontSize = 16.sp,
                        lineHeight = 23.sp,
                            overflow = TextOverflow.Ellipsis,
                            fontWeight = if (isFromNestedCard) {
                                FontWeight.Bold
                            } else {
                                FontUtils.convertStyleToFontWeight(cardData.headlineStyle)
                            },
                            fontStyle = if (isFromNestedCard) {
                                FontStyle.Normal
                            } else {
                                FontUtils.convertStyleToFontStyle(cardData.headlineStyle)
                            },
                    )
                }


                // The weight of 2 makes this spacer take the vertical space the other children
                // leave over, which pushes the snippet and footer toward the bottom.
                Spacer(modifier = Modifier.weight(2f))

                    StorySnippet(data = cardData)

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom,
                    modifier = Modifier
                        .padding(
                            top = 12.dp,
                            bottom = 16.dp
                        )
                        .fillMaxWidth()
                ) {
                    // The explicit fontSize argument of 14.sp takes precedence over the 13.sp in
                    // the copied style. The line height, weight and letter spacing still come from
                    // the style.
                    Text(
                        text = getTimeAgo(cardData.publishedDate),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            lineHeight = 19.sp,
                            fontWeight = FontWeight.Normal,
                            fontSize = 13.sp,
                            letterSpacing = 0.sp
                        ),
                        color = LocalCustomColorPalette.current.secondaryTextColor,
                        fontSize = 14.sp
                    )

                    // The arguments are positional, so their order must match ArticleActions'
                    // parameters. Unlike image and headline, the bookmark and share icons default
                    // to visible: a null cardInfo or a null flag both give true.
                    ArticleActions(
                        cardData,
                        cardData.cardInfo?.showBookmarkIcon ?: true,
                        cardData.cardInfo?.showShareIcon ?: true,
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
