/*
 * VideoView shows a player view, created by the view model, in a full-width column sized 16:9 from
 * the screen width in pixels. The AndroidView factory builds the player, and the update callback
 * stores it, marks it ready and hands it back to the view model. When the composable leaves
 * composition, the disposable effect sends a tracking event for the stored player, but only for a
 * LiveScreenViewModel.
 */
package com.sollario.livesdk.ui.cards

import android.util.Log

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.cnx.connatixplayersdk.external.ElementsPlayer
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.viewmodels.AbstractViewModel
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

@Composable
fun CalculateHeightInDp(screenWidthDp: Dp): Dp {

    // Density cancels out, so the result is two thirds of the width: 360dp gives 240dp.
    return with(LocalDensity.current) {
        (screenWidthDp.toPx() * 2 / 3).toDp()
    }
}

@Composable
fun VideoView(
    cardData: ArticleCardData,
    viewModel: AbstractViewModel,
    size: IntSize
) {

    val isVideoReady = remember { mutableStateOf<Boolean>(false) }

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // For example, 360dp at density 3 gives 1080px, so the height is round(607.5) = 608px.
    val screenWidthInPixelSize = with(LocalDensity.current) {
        screenWidth.toPx()
    }

    // 16:9 height for the full screen width
    val heightInPixelSize = Math.round((screenWidthInPixelSize * 9 / 16) )

    // Stays null until the update callback runs, and onDispose skips tracking while it is null.
    var player: ElementsPlayer? = null

    // The Unit key runs this once on entering composition, so onDispose fires only when the view
    // leaves it.
    DisposableEffect(key1 = Unit, effect = {
        onDispose {
            player.let {
                if(it != null) {
                    Log.v("Dispose", cardData.articleHeadline)
                    if(viewModel is LiveScreenViewModel) {
                        viewModel.trackingEvent(cardData, it)
                    }
                }

            }
        }
    })


    Column(
        Modifier
            .fillMaxSize(),
        Arrangement.Top,
        Alignment.Start
    ) {

        // createPlayer must return a player, because the !! throws on null; update runs after
        // creation and on recomposition, passing an empty callback each time.
        AndroidView(
            factory = {
                return@AndroidView viewModel.createPlayer(it,
                    cardData,
                    Pair(screenWidthInPixelSize.toInt(), heightInPixelSize)
                )!!
            },
            modifier = Modifier
                .fillMaxSize()
            ,
            update = {
                player = it
                isVideoReady.value = true
                viewModel.updatePlayer(it, cardData){
                }
            },
        )



    }

}
