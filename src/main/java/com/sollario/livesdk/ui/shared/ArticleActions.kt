/*
 * Draws a row of audio, share and bookmark icon buttons for one article card and reports each tap
 * to the caller through a callback. It keeps local state for network availability and for the
 * bookmark toggle. A bookmark tap flips the icon at once, and the caller gets an undo action that
 * sends a tracking event and flips it back. Audio is hidden for YouTube videos and for non-free
 * content unless a reader is logged in or subscribed, and it is disabled while offline.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.enums.AccessLevelType
import com.sollario.livesdk.managers.entitlements.EntitlementsManager
import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.livesdk.util.ConnectionState
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.NetworkConnectivity
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import com.sollario.utilities.NetworkUtils

@Composable
fun ArticleActions(
    cardData : ArticleCardData,
    showBookmark : Boolean = true,
    showShare : Boolean = true,
    wasClicked: () -> Unit,
    sharedClicked: (cardData : ArticleCardData) -> Unit,
    audioClicked: (cardData: ArticleCardData) -> Unit,
    bookmarkClicked: (cardData : ArticleCardData, cancelBookmark: () -> Unit) -> Unit,
    showAudio : Boolean = true
){
    val context = LocalContext.current
    // Starts from the connectivity at first composition, then NetworkConnectivity callbacks update
    // it. Any state other than Available counts as offline.
    var hasNetworkConnection by remember { mutableStateOf(NetworkUtils.isConnected(context)) }
    NetworkConnectivity{ connectionState ->
        hasNetworkConnection = connectionState is ConnectionState.Available
    }

    // Remembered per article id, so these values reset when a different article is shown.
    var bookmarked by remember(cardData.articleId) { mutableStateOf(cardData.isBookmarked()) }
    var bookmarkedArticleId by remember(cardData.articleId) { mutableStateOf(cardData.articleId) }

    // Undo action passed to bookmarkClicked. Tracking errors are caught and printed, so the local
    // toggle is still reverted afterwards.
    val cancelBookmarkAction = {
        try {
            // The event name comes from the card's stored isBookmarked() value, not from the local
            // toggled flag.
            val event =
                if (!cardData.isBookmarked()) "com.sollario.articleSDK.bookmarkDeletedUndo" else "com.sollario.articleSDK.bookmarkCompletedUndo";
            val paramsHashMap = (SdkManagerInstance.getInstance()?.readerManager?.trackingManager as? LiveSdkTrackingManager)?.prepareArticleEventParameters(cardData)
            val currentArticleIdBeingPurchased =
                LiveSDKPreferences.getString(SharedPrefsConstants.PURCHASED_ARTICLE_ID.name, "");
            // Direct conversion is "true" only when the stored purchased-article id equals this
            // card's id. If the tracking manager is not a LiveSdkTrackingManager, the map is null,
            // so this put is skipped and null is passed to trackEvent.
            paramsHashMap?.put("%ARTICLE_DIRECT_CONVERSION%", if (currentArticleIdBeingPurchased == cardData.articleId) "true" else "false");
            (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent(
                event, paramsHashMap
            );
        } catch (e: Throwable) {
            e.printStackTrace();
        }
        bookmarked = !bookmarked

    }

    Row (verticalAlignment = Alignment.CenterVertically){
        // Audio is only offered for free content or to a logged-in or subscribed user
        val isAudioShowable = run {
            // Any level other than FREE needs a reader instance with a security manager and a user
            // who is logged in or subscribed. If any of these is missing, the result is false.
            // Otherwise showAudio decides.
            if(EntitlementsManager.Factory.checkEntitlements(cardData.contentAccessLevel) != AccessLevelType.AccessLevel.FREE) {
                val reader = ReaderManagerInstance.getInstance() ?: return@run false;
                val securityManager = reader.securityManager ?: return@run false
                if(!securityManager.isLoggedIn && !securityManager.hasSubscription()) return@run false;
            }
            showAudio
        }

        // A null videoURL makes the comparison false rather than true, so audio is still offered.
        if(isAudioShowable && cardData.videoURL?.contains("youtube.com") != true){
            ButtonIcons(
                iconId = R.drawable.headphones,
                iconWidth = 20.dp,
                iconHeight = 20.dp,
                enabled = hasNetworkConnection,
                clickEvent = {
                    audioClicked.invoke(cardData)
                })
        }
        if(showShare) {
            Spacer(modifier = Modifier.padding(horizontal = 4.dp))
            ButtonIcons(iconId = R.drawable.share, iconWidth = 20.dp, iconHeight = 20.dp) {
                sharedClicked.invoke(cardData)
            }
        }
        if(showBookmark) {
            Spacer(modifier = Modifier.padding(horizontal = 4.dp))
            // Picks the filled or empty bookmark icon from the local toggle for the current
            // article.
            val icon = if (bookmarkedArticleId == cardData.articleId){
                if(bookmarked){
                    R.drawable.bookmarked
                } else {
                    R.drawable.unbookmarked;
                }
            } else {
                R.drawable.bookmarked;
            }
            ButtonIcons(
                iconId = icon,
                iconWidth = 20.dp,
                iconHeight = 20.dp
            ) {
                // Flips the toggle before calling out, so the icon changes immediately.
                // cancelBookmarkAction flips it back on undo.
                bookmarked = !bookmarked
                bookmarkClicked.invoke(cardData, cancelBookmarkAction)
            }

        }
    }
}
