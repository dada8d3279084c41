/*
 * Renders the action icons for a search result card: an optional audio button, a share button and
 * a bookmark toggle. The bookmark icon follows local state that flips as soon as it is clicked.
 * bookmarkClicked then receives the card and a lambda that flips the state back, so the caller can
 * undo the change. The audio button is shown only when the card has an audio file and, for
 * non-free content, when a security manager exists and reports a login or a subscription.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sollario.livesdk.R
import com.sollario.livesdk.enums.AccessLevelType
import com.sollario.livesdk.managers.entitlements.EntitlementsManager
import com.sollario.livesdk.ui.shared.ButtonIcons
import com.sollario.livesdk.viewmodels.SearchData
import com.sollario.reader_sdk.ReaderManagerInstance

@Composable
fun CardActions(
    cardData: SearchData,
    sharedClicked: (SearchData) -> Unit,
    audioClicked: (SearchData) -> Unit,
    bookmarkClicked: (SearchData, () -> Unit) -> Unit
) {

    // Seeded from cardData.bookmarkStatus and seeded again whenever cardData changes.
    var bookmarked = remember(cardData) {
        mutableStateOf(cardData.bookmarkStatus)
    }

    // lambda to cancel the action i.e. revert the state to previous
    val cancelBookmarkAction: () -> Unit = remember(bookmarked) {
        {
            // Undoes the click by flipping the state again: if it starts true, a click sets it to
            // false and this call sets it back to true.
            bookmarked.value = !bookmarked.value
        }
    }

    Row (
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The run block works out whether the audio button is shown, and its early returns give
        // false without checking the audio file.
        if (run {
                // paid content needs a logged-in or subscribed user
                if (EntitlementsManager.Factory.checkEntitlements(cardData.contentAccessLevel) != AccessLevelType.AccessLevel.FREE) {
                    val securityManager = ReaderManagerInstance.getInstance()?.securityManager
                    // A missing security manager counts as not entitled, the same as a user who is
                    // neither logged in nor subscribed.
                    if (securityManager == null || (!securityManager.isLoggedIn && !securityManager.hasSubscription())) {
                        return@run false
                    }
                }
                // A null or empty audioFile hides the button, even for free content.
                return@run !cardData.audioFile.isNullOrEmpty()
            }) {
            ButtonIcons(
                iconId = R.drawable.headphones,
                iconWidth = 20.dp, iconHeight = 20.dp,
                clickEvent = { audioClicked(cardData) }
            )
        }
        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
        ButtonIcons(
            iconId = R.drawable.share, iconWidth = 20.dp,
            iconHeight = 20.dp,
            clickEvent = { sharedClicked(cardData) }
        )
        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
        // The state is flipped before bookmarkClicked runs, so the icon changes at once.
        // cancelBookmarkAction is passed along so the caller can turn it back.
        ButtonIcons(
            iconId = if (bookmarked.value) R.drawable.bookmarked else R.drawable.unbookmarked,
            iconWidth = 20.dp,
            iconHeight = 20.dp,
            clickEvent = {
                bookmarked.value = !bookmarked.value
                bookmarkClicked(cardData, cancelBookmarkAction)
            }
        )
    }
}
