/*
 * Shows a now-playing banner for SDK audio along the bottom of the screen, but only while the view
 * model reports the playing banner state. AudioSheets watches that state and composes
 * AudioBottomBanner only for AudioBannerPlaying. The banner polls the audio helper once a second
 * through a ticker channel. Each tick copies the title, playing flag and position into Compose
 * state, which drives the progress slider, the labels and the play/pause icon. Swiping the banner
 * away, or the queue running empty, stops playback, resets the helper, reports hidden through the
 * callback and sets the state to Disabled.
 */
package com.sollario.livesdk.ui.shared

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.enums.AudioBannerStates
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.media.SDKAudioHelperImpl
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel
import com.sollario.reader_sdk.component.text_to_speech.TTSData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

/**
 * Picks what to draw from the view model's banner state, and every state other than
 * AudioBannerPlaying draws nothing here; audioIsShowing is never read.
 */
@Composable
internal fun AudioSheets(
    viewModel: AudioSheetsViewModel,
    sdkAudioHelper: SDKAudioHelper,
    audioIsShowing: Boolean,
    padding: PaddingValues,
    showMainAudio: (Boolean) -> Unit,
) {
    // Until the LiveData delivers a value this reads as Disabled, so the first frame composes no
    // banner.
    val barType = viewModel.audioBannerState.observeAsState(AudioBannerStates.Disabled)

    when (barType.value) {
        AudioBannerStates.AudioBannerPlaying -> {
            AudioBottomBanner(
                viewModel = viewModel,
                sdkAudioHelper = sdkAudioHelper,
                audioBannerState = barType.value,
                padding = padding,
                isShowing = showMainAudio
            )
        }

        else -> {}
    }
}


/**
 * Draws the banner and keeps it in step with sdkAudioHelper by polling. The helper is cast to
 * SDKAudioHelperImpl, so a different implementation throws ClassCastException on first
 * composition. isShowing is called with true on every tick and with false on teardown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioBottomBanner(
    viewModel: AudioSheetsViewModel,
    sdkAudioHelper: SDKAudioHelper,
    audioBannerState: AudioBannerStates,
    padding: PaddingValues,
    isShowing: (Boolean) -> Unit
) {

    val coroutineScope = rememberCoroutineScope()

    var timeText by remember { mutableStateOf("") }

    // Observed so the icon switches to play once audio completes, even while the polled playing
    // flag still reads true.
    val audioCompletedState =
        (sdkAudioHelper as SDKAudioHelperImpl)._audiCompleted.observeAsState(initial = false)
    // Seeded once at first composition because remember does not reread the helper; after that
    // only the ticker and the play/pause click update it, and the same holds for the position and
    // title below.
    val playing =
        remember { mutableStateOf(sdkAudioHelper.isAudioPlaying().value ?: false) }
    var currentPlayTime by remember { mutableFloatStateOf( sdkAudioHelper.getAudioController()?.currentPosition ?:0f) }
    val contentTitle = remember { mutableStateOf(sdkAudioHelper.currentItem?.title ?: "") }

    // The lambda always returns false, so the box never settles in the dismissed state and the
    // swipe only triggers teardown. Playback is paused first, then the controller queue is cleared
    // and the controller and helper are reset before the banner is hidden.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            if (it == SwipeToDismissBoxValue.EndToStart) {
                sdkAudioHelper.pause()
                sdkAudioHelper.getAudioController()?.queue?.clear()
                sdkAudioHelper.getAudioController()?.reset()
                sdkAudioHelper.reset()
                playing.value = false
                isShowing(false)
                viewModel.setAudioBannerState(AudioBannerStates.Disabled)
            }
            false
        }
    )


    val primary = MaterialTheme.colorScheme.primary
    // Emits every 1000 ms after a first delay of 1000 ms; remembered so recomposition reuses one
    // channel, which is cancelled below when the queue empties.
    val tickerChannel = remember { ticker(delayMillis = 1000, initialDelayMillis = 1000) }

    // The remembered scope is stable, so this effect starts once. The launched loop runs on that
    // scope and lasts until the banner leaves composition or the channel is cancelled.
    LaunchedEffect(coroutineScope) {
        coroutineScope.launch(Dispatchers.Main) {
            tickerChannel.consumeEach {

                val currentItem = sdkAudioHelper.currentItem
                val maxTime = currentItem?.duration

                // A TTS item is removed from the head of the queue when the position read on the
                // previous tick exactly equals its duration. This check runs before
                // currentPlayTime is refreshed, and it needs exact float equality.
                if (currentItem is TTSData) {
                    if (currentPlayTime == maxTime) {
                        sdkAudioHelper.queue.removeAt(0)
                    }
                }

                contentTitle.value = sdkAudioHelper.currentItem?.title ?: ""
                playing.value = sdkAudioHelper.isAudioPlaying().value ?: false
                currentPlayTime = sdkAudioHelper.getAudioController()?.currentPosition ?: 0F

                // Reports visible on every tick; the empty-queue branch below may report hidden
                // later in the same tick.
                val isEnabled = true
                isShowing(isEnabled)

                Log.v("Timer", "$maxTime $currentPlayTime")
                // An empty queue ends the session: the helper is reset, the caller and view model
                // are told the banner is gone, and cancelling the ticker makes consumeEach finish
                // so the loop stops.
                if (sdkAudioHelper.queue.isEmpty()) {
                    playing.value = false
                    sdkAudioHelper.reset()
                    val isEnabled = false
                    isShowing(isEnabled)
                    viewModel.setAudioBannerState(AudioBannerStates.Disabled)
                    tickerChannel.cancel()

                }
            }
        }
    }


    val context = LocalContext.current
    // Dark theme uses the darkGrey colour resource, and light theme overrides it with the scheme
    // background.
    var boxBackgroundColor = Color(context.getColor(R.color.ps_theme_darkGrey))
    if (!isSystemInDarkTheme()) {
        boxBackgroundColor = MaterialTheme.colorScheme.background
    }


    // Used for the thumb and ticks; the active track always uses the primary colour.
    val theme = if (isSystemInDarkTheme()) colorResource(R.color.ps_theme_darkerGrey) else primary

    val customColors = LocalCustomColorPalette.current


    val sliderColor = SliderDefaults.colors(
        thumbColor = theme,
        activeTrackColor = primary,
        activeTickColor = theme,
        inactiveTrackColor = customColors.uniqueGrayColor, // Custom inactive track color
        disabledThumbColor = theme,
        disabledActiveTickColor = theme
    )

    // From AudioSheets this is always the playing state. The banner slides up from below by its
    // full height and slides back down the same way.
    AnimatedVisibility(
        visible = audioBannerState == AudioBannerStates.AudioBannerPlaying,
        enter = slideInVertically { fullHeight -> fullHeight },
        exit = slideOutVertically { fullHeight -> fullHeight }
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.BottomCenter
        ) {


            // Only the end-to-start swipe is enabled, which is the one direction
            // confirmValueChange acts on.
            SwipeToDismissBox(
                state = dismissState,
                backgroundContent = {},
                enableDismissFromStartToEnd = false
            ) {
                Column(
                    modifier = Modifier
                        .background(boxBackgroundColor)
                        .clickable {
                            // A tap anywhere outside the play button switches to the details
                            // state, which makes AudioSheets drop this banner.
                            viewModel.setAudioBannerState(AudioBannerStates.AudioBannerDetails)

                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    CustomDivider()

                    val currentItem = sdkAudioHelper.currentItem
                    val mc = sdkAudioHelper.getAudioController(currentItem)
                    // Falls back to 1f when there is no controller, so the slider range is never
                    // empty.
                    val maxTime = mc?.currentDuration ?: 1f


                    Log.v("Timer", "${currentPlayTime}")

                    // TTS positions are used as they are, while other positions are divided by
                    // 1000. For example, a position of 45000 becomes 45 on the slider.
                    var timeValueNew = if (currentItem is TTSData) currentPlayTime else {
                        currentPlayTime / 1000
                    }

                    // Turns off the minimum touch-target padding so the slider is drawn as a thin
                    // bar flush with the banner.
                    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                        // The slider only displays progress: value changes are ignored and the
                        // thumb is empty. A negative duration maps the range to Float.MAX_VALUE,
                        // which keeps the bar near empty.
                        Slider(
                            value = timeValueNew,
                            onValueChange = {},
                            modifier = Modifier.fillMaxWidth(),
                            enabled = true,
                            colors = sliderColor,
                            thumb = {},
                            track = { sliderPositions ->
                                SliderDefaults.Track(
                                    sliderState = sliderPositions,
                                    colors = sliderColor,
                                    thumbTrackGapSize = 0.dp,
                                    trackInsideCornerSize = 0.dp
                                )
                            },
                            valueRange = 0f..(if (maxTime < 0F) Float.MAX_VALUE else maxTime),
                        )
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp, 0.dp)
                            .background(boxBackgroundColor),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {


                        // Uses the controller's own formatted time, or an empty label when there
                        // is no controller for the item.
                        val ttsTime =
                            sdkAudioHelper.getAudioController(currentItem)?.formattedTimer() ?: ""
                        // Reads the item through viewModel.sdkAudioHelper rather than the
                        // sdkAudioHelper parameter.
                        val image = viewModel.sdkAudioHelper.currentItem?.image

                        // The artwork is drawn only when the item has an image; otherwise the text
                        // column starts at the edge and fills the width through its weight.
                        image?.let {
                            DisplayImageFromUrl(
                                it,
                                modifier = Modifier
                                    .size(62.dp)
                                    .padding(start = 8.dp, top = 8.dp, end = 4.dp, bottom = 8.dp)
                            )
                        }
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(8.dp, 0.dp),
                        ) {

                            Row(
                                modifier = Modifier.padding(4.dp, 0.dp, 0.dp, 8.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                Icon(
                                    painterResource(id = R.drawable.headphones),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(16.dp),
                                    tint = customColors.iconTintColor,
                                )
                                Text(
                                    text = ttsTime,
                                    modifier = Modifier.padding(8.dp, 0.dp),
                                    fontSize = 14.sp,
                                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal)
                                )
                            }

                            // A single line with a marquee, so long titles scroll instead of
                            // wrapping.
                            Text(
                                text = contentTitle.value,
                                modifier = Modifier
                                    .padding(0.dp, 0.dp)
                                    .basicMarquee(),
                                fontSize = 14.sp,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal)
                            )
                        }


                        // Pause is shown by default, and play replaces it when audio is not
                        // playing or has completed.
                        var painterResource =
                            painterResource(id = R.drawable.pause)


                        if (playing.value == false) painterResource =
                            painterResource(id = R.drawable.play)
                        if (audioCompletedState.value == true) painterResource =
                            painterResource(id = R.drawable.play)


                        // The click toggles the helper, then rereads the real playing state
                        // instead of flipping the flag, so the icon follows the outcome.
                        Image(
                            painter = painterResource,
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .padding(horizontal = 8.dp, vertical = 0.dp)
                                .weight(0.1f)
                                .clickable(
                                    onClick = {
                                        if (playing.value == true) {
                                            sdkAudioHelper.pause()
                                        } else {
                                            sdkAudioHelper.play()
                                        }
                                        playing.value =
                                            (sdkAudioHelper as SDKAudioHelperImpl).isAudioPlaying().value ?: false
                                    }
                                ),
                            colorFilter = ColorFilter.tint(
                                MaterialTheme.colorScheme.primary
                            )
                        )
                    }
                }
            }
        }
    }
}
