/*
 * Compose article cards in several layouts, plus grey placeholders shown while a page loads. The
 * large, long and list cards share private helpers: CardHeadline draws the headline when the card
 * info allows, CardFooter shows the article's age and action buttons, and imageRatio reads image
 * aspect ratios from float resources. Each card takes its data and the tap, play, share and
 * bookmark callbacks and passes them unchanged to the footer. Visibility of image and headline
 * comes from cardInfo flags, and a missing cardInfo hides both.
 */
package com.sollario.livesdk.ui.cards

import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.ArticleActions
import com.sollario.livesdk.ui.shared.CenteredStorySnippet
import com.sollario.livesdk.ui.shared.DisplayImageFromUrl
import com.sollario.livesdk.ui.shared.StorySnippet
import com.sollario.livesdk.ui.shared.ThemedSectionName
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.FontUtils
import com.sollario.livesdk.util.getTimeAgo

/** Full-width card: image on top, section name, headline, snippet, then age and actions. */
@Composable
fun LargeArticleCard(
    cardData: ArticleCardData?,
    onCardTapped: () -> Unit,
    onClickListenablePlay: (ArticleCardData) -> Unit,
    onClickListenableShare: (ArticleCardData) -> Unit,
    onClickListenableBookmark: (ArticleCardData, () -> Unit) -> Unit
) = LargeCard(cardData, false, onCardTapped, onClickListenablePlay, onClickListenableShare, onClickListenableBookmark)

/** As [LargeArticleCard], with the texts centred. */
@Composable
fun LargeArticleCardCentered(
    cardData: ArticleCardData?,
    onCardTapped: () -> Unit,
    onClickListenablePlay: (ArticleCardData) -> Unit,
    onClickListenableShare: (ArticleCardData) -> Unit,
    onClickListenableBookmark: (ArticleCardData, () -> Unit) -> Unit
) = LargeCard(cardData, true, onCardTapped, onClickListenablePlay, onClickListenableShare, onClickListenableBookmark)

/**
 * Shared body of both large cards. The centered flag switches the column alignment, the headline's
 * text alignment and which snippet composable is drawn.
 */
@Composable
private fun LargeCard(
    cardData: ArticleCardData?,
    centered: Boolean,
    onCardTapped: () -> Unit,
    onClickListenablePlay: (ArticleCardData) -> Unit,
    onClickListenableShare: (ArticleCardData) -> Unit,
    onClickListenableBookmark: (ArticleCardData, () -> Unit) -> Unit
) {
    // A null card draws nothing at all, so it takes no space in the list.
    cardData ?: return
    val alignment = if (centered) Alignment.CenterHorizontally else Alignment.Start
    Column(modifier = Modifier.fillMaxWidth().clickable { onCardTapped() }, horizontalAlignment = alignment) {
        // The image is drawn only when cardInfo exists and showImage is true. Its height follows
        // from the full width and the ratio resource.
        if (cardData.cardInfo?.showImage == true) {
            DisplayImageFromUrl(cardData.imageURL, Modifier.fillMaxWidth().aspectRatio(imageRatio(R.dimen.liveSdk_cards_imageRatio)))
        }
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = alignment) {
            ThemedSectionName(cardData, Modifier.padding(bottom = 10.dp))
            // The large card uses a 22sp headline. For the left-aligned card a null alignment
            // leaves Text's default in place.
            CardHeadline(cardData, 22.sp, if (centered) TextAlign.Center else null)
            if (centered) {
                CenteredStorySnippet(Modifier.padding(bottom = 10.dp), cardData)
            } else {
                StorySnippet(Modifier.padding(bottom = 10.dp), cardData)
            }
            // The footer's tap callback is the same one the whole card uses.
            CardFooter(cardData, onCardTapped, onClickListenablePlay, onClickListenableShare, onClickListenableBookmark)
        }
    }
}

/** Text on the left, a small image on the right. */
@Composable
fun LongArticleCard(
    cardData: ArticleCardData?,
    onCardTapped: () -> Unit,
    onClickListenablePlay: (ArticleCardData) -> Unit,
    onClickListenableShare: (ArticleCardData) -> Unit,
    onClickListenableBookmark: (ArticleCardData, () -> Unit) -> Unit
) {
    // As with the large card, a null card draws nothing.
    cardData ?: return
    // Because clickable comes before padding, the 16dp margin also reacts to taps.
    Column(modifier = Modifier.fillMaxWidth().clickable { onCardTapped() }.padding(16.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Weights are shared only among the children present. With the image, the text column
            // gets 60% of the space left after the 12dp gap. When showImage hides the image, the
            // text column takes the whole row.
            Column(modifier = Modifier.weight(0.6f)) {
                ThemedSectionName(cardData, Modifier.padding(bottom = 10.dp))
                CardHeadline(cardData, 18.sp)
            }
            if (cardData.cardInfo?.showImage == true) {
                // The thumbnail's height follows from its 40% share of the width and the ratio in
                // liveSdk_cards_imageRatio_43.
                DisplayImageFromUrl(cardData.imageURL, Modifier.weight(0.4f).aspectRatio(imageRatio(R.dimen.liveSdk_cards_imageRatio_43)))
            }
        }
        // The snippet sits below the row, so it spans the full card width rather than only the
        // text column.
        StorySnippet(Modifier.padding(vertical = 10.dp), cardData)
        CardFooter(cardData, onCardTapped, onClickListenablePlay, onClickListenableShare, onClickListenableBookmark)
    }
}

/** A compact row: its position in the list, the headline, and a thumbnail. */
@Composable
fun ListArticleCard(
    cardData: ArticleCardData,
    itemIndex: Int,
    onCardTapped: () -> Unit,
    onClickListenablePlay: (ArticleCardData) -> Unit,
    onClickListenableShare: (ArticleCardData) -> Unit,
    onClickListenableBookmark: (ArticleCardData, () -> Unit) -> Unit
) {
    // Unlike the other cards this one takes non-null data, so it has no early return.
    Column(modifier = Modifier.fillMaxWidth().clickable { onCardTapped() }.padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // itemIndex is zero-based and is shown one-based, so the first row reads "1".
            Text(
                text = (itemIndex + 1).toString(),
                style = MaterialTheme.typography.headlineMedium,
                color = LocalCustomColorPalette.current.secondaryRedTextColor
            )
            // weight(1f) gives the headline column whatever is left after the number, the fixed
            // 90dp thumbnail and the two gaps.
            Column(modifier = Modifier.weight(1f)) {
                ThemedSectionName(cardData, Modifier.padding(bottom = 6.dp))
                CardHeadline(cardData, 16.sp)
            }
            if (cardData.cardInfo?.showImage == true) {
                DisplayImageFromUrl(cardData.imageURL, Modifier.width(90.dp).aspectRatio(imageRatio(R.dimen.liveSdk_cards_imageRatio_43)))
            }
        }
        // This layout has no snippet; the footer follows the row directly.
        CardFooter(cardData, onCardTapped, onClickListenablePlay, onClickListenableShare, onClickListenableBookmark)
    }
}

/** The shape of a large card while the page loads. */
@Composable
fun EmptyArticleCard() {
    // The placeholder colour is read once and used for every block.
    val placeholder = LocalCustomColorPalette.current.placeHolderColor
    Column(modifier = Modifier.fillMaxWidth()) {
        // This block uses the same ratio resource as a large card's image, so it takes the same
        // height at the same width.
        Spacer(Modifier.fillMaxWidth().aspectRatio(imageRatio(R.dimen.liveSdk_cards_imageRatio)).background(placeholder))
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A short bar stands for the section name. The next two bars stand for a two-line
            // headline, the second one 70% wide.
            Spacer(Modifier.width(80.dp).height(12.dp).background(placeholder))
            Spacer(Modifier.fillMaxWidth().height(20.dp).background(placeholder))
            Spacer(Modifier.fillMaxWidth(0.7f).height(20.dp).background(placeholder))
        }
    }
}

/** The shape of two side-by-side cards while the page loads. */
@Composable
fun EmptyVerticalSideBySide() {
    val placeholder = LocalCustomColorPalette.current.placeHolderColor
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Two columns of weight 0.5 each split the row equally after the 10dp gap.
        repeat(2) {
            Column(modifier = Modifier.weight(0.5f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Spacer(Modifier.fillMaxWidth().aspectRatio(imageRatio(R.dimen.liveSdk_cards_imageRatio)).background(placeholder))
                Spacer(Modifier.fillMaxWidth().height(16.dp).background(placeholder))
                Spacer(Modifier.fillMaxWidth(0.6f).height(16.dp).background(placeholder))
            }
        }
    }
}

/**
 * Resolves the resource into a TypedValue, following references, and reads its float. The resource
 * must hold a plain float, since float only reinterprets the value's data.
 */
@Composable
private fun imageRatio(@DimenRes id: Int): Float =
    TypedValue().also { LocalContext.current.resources.getValue(id, it, true) }.float

/**
 * Draws nothing unless showHeadline is true. Line height is 1.3 times the font size, e.g. 22sp
 * gives 28.6sp. Font weight and style both come from headlineStyle.
 */
@Composable
private fun CardHeadline(cardData: ArticleCardData, fontSize: TextUnit, textAlign: TextAlign? = null) {
    if (cardData.cardInfo?.showHeadline == true) {
        Text(
            text = cardData.articleHeadline,
            modifier = Modifier.padding(bottom = 10.dp),
            style = MaterialTheme.typography.headlineLarge,
            fontSize = fontSize,
            lineHeight = fontSize * 1.3f,
            fontWeight = FontUtils.convertStyleToFontWeight(cardData.headlineStyle),
            fontStyle = FontUtils.convertStyleToFontStyle(cardData.headlineStyle),
            color = LocalCustomColorPalette.current.textColor,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun CardFooter(
    cardData: ArticleCardData,
    onCardTapped: () -> Unit,
    onClickListenablePlay: (ArticleCardData) -> Unit,
    onClickListenableShare: (ArticleCardData) -> Unit,
    onClickListenableBookmark: (ArticleCardData, () -> Unit) -> Unit
) {
    // SpaceBetween pushes the age text to the left edge and the actions to the right.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = getTimeAgo(cardData.publishedDate),
            style = MaterialTheme.typography.bodyMedium,
            color = LocalCustomColorPalette.current.secondaryTextColor,
            fontSize = 14.sp
        )
        // Here a missing cardInfo shows both icons, since each defaults to true. Image and
        // headline instead default to hidden.
        ArticleActions(
            cardData,
            cardData.cardInfo?.showBookmarkIcon ?: true,
            cardData.cardInfo?.showShareIcon ?: true,
            onCardTapped,
            onClickListenableShare,
            onClickListenablePlay,
            onClickListenableBookmark
        )
    }
}
