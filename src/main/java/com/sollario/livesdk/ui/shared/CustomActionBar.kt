/*
 * Draws a Material 3 top app bar with a back arrow on the left and, unless hideButtons is set, a
 * right-aligned row of action buttons: optional audio, commenting and font, then share and
 * bookmark. Network reachability is kept in Compose state, starting from a one-time check and then
 * updated by a connectivity listener. The bookmark icon follows a local flag that is reset from
 * isBookmarked on each recomposition and flipped as soon as it is tapped. The caller also gets a
 * callback that flips it back.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.darkCustomColorsPalette
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.ConnectionState
import com.sollario.livesdk.util.NetworkConnectivity
import com.sollario.utilities.NetworkUtils

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomActionBar(
    hideButtons: Boolean = false,
    isBookmarked: Boolean = false,
    hasAudio: Boolean = false,
    hasFontSize: Boolean = true,
    isDarkTheme: Boolean = false,
    backPressed: () -> Unit,
    audioPressed: () -> Unit,
    sharePressed: () -> Unit,
    fontPressed: () -> Unit,
    bookmarkPressed: (cancelBookmarkAction: () -> Unit) -> Unit,
    behavior: TopAppBarScrollBehavior? = null,
    hasCommenting: Boolean = false,
    commentingPressed: (() -> Unit)? = null,
) {

    val context = LocalContext.current
    // The one-time check gives a value for the first frame. NetworkConnectivity updates it later,
    // and any status other than Available counts as offline.
    var hasNetworkConnection by remember { mutableStateOf<Boolean>(NetworkUtils.isConnected(context)) }

    NetworkConnectivity() { status ->
        hasNetworkConnection = status is ConnectionState.Available
    }

    var bookmarkedState by remember { mutableStateOf(false) }
    // This runs on every recomposition, so isBookmarked wins whenever the parent recomposes. The
    // remembered value only holds the tap's toggle until then.
    bookmarkedState = isBookmarked

    // This is handed to bookmarkPressed so the caller can undo the early flip. It toggles rather
    // than setting a value, so calling it twice brings the flipped state back.
    val cancelBookmarkAction = {
        bookmarkedState = !bookmarkedState
    }

    // In dark mode the fixed dark palette is used instead of LocalCustomColorPalette. Both
    // branches take the container color from the theme background.
    val colors = if (isDarkTheme) {
        TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            navigationIconContentColor = darkCustomColorsPalette.iconColor,
            titleContentColor = darkCustomColorsPalette.textColor,
            actionIconContentColor = darkCustomColorsPalette.iconColor,
        )
    } else {
        TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            navigationIconContentColor = LocalCustomColorPalette.current.iconColor,
            titleContentColor = LocalCustomColorPalette.current.textColor,
            actionIconContentColor = LocalCustomColorPalette.current.iconColor,
        )
    }

    val itemSpacing = 16.dp
    // The title slot is empty, and the back button sits in navigationIcon.
    TopAppBar(
        title = {},
        navigationIcon = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                IconButton(
                    onClick = {
                        backPressed()
                    },
                    modifier = Modifier
                        .size(24.dp),
                    content = {
                        Icon(
                            Icons.Filled.KeyboardArrowLeft,
                            contentDescription = "Back"
                        )
                    }
                )
            }
        },
        actions = {
            if (!hideButtons) {
                // weight(1f) comes from the RowScope of the actions slot. It gives this row the
                // remaining width, so Arrangement.End packs the buttons against the trailing edge.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    if (hasAudio) {
                        // Only this button receives the connectivity flag, as its second argument.
                        ActionBarButton(
                            iconId = R.drawable.headphones,
                            hasNetworkConnection
                        ) {
                            audioPressed()
                        }
                        Spacer(Modifier.width(itemSpacing))
                    }
                    if (hasCommenting) {
                        ActionBarButton(
                            iconId = R.drawable.commenting
                        ) {
                            // commentingPressed is optional. If it is null, the button still shows
                            // when hasCommenting is true, but a tap does nothing.
                            commentingPressed?.invoke()
                        }
                        Spacer(Modifier.width(itemSpacing))
                    }
                    if (hasFontSize) {
                        ActionBarButton(
                            iconId = R.drawable.font
                        ) {
                            fontPressed()
                        }
                        Spacer(Modifier.width(itemSpacing))
                    }
                    // Share and bookmark are always shown when hideButtons is false.
                    ActionBarButton(
                        iconId = R.drawable.share
                    ) {
                        sharePressed()
                    }

                    Spacer(Modifier.width(itemSpacing))

                    val bookmarkIcon =
                        if (bookmarkedState) R.drawable.bookmarked else R.drawable.unbookmarked

                    ActionBarButton(
                        iconId = bookmarkIcon
                    ) {
                        // The icon flips before the caller acts. Example: with isBookmarked false,
                        // a tap shows the bookmarked icon. If the caller then invokes
                        // cancelBookmarkAction, it goes back to unbookmarked. If the caller
                        // instead sets isBookmarked to true, the reset on recomposition keeps it
                        // bookmarked.
                        bookmarkedState = !bookmarkedState
                        bookmarkPressed(cancelBookmarkAction)
                    }

                    // Every button, the last one included, is followed by a 16 dp spacer, so the
                    // row ends with a gap before the bar's edge.
                    Spacer(Modifier.width(itemSpacing))
                }
            }
        },
        colors = colors,
        scrollBehavior = behavior
    )
}
