/*
 * Draws one row of an audio play queue in Compose, plus a round play/pause button, a back-press
 * hook and a small string-to-int helper. MediaQueueItem uses its index parameter for most layout
 * choices: the section label, title size, what the bin row does, whether a drag handle appears,
 * and the divider style. The duration and type line comes from sdkAudioHelper.queue at that same
 * index, while the genre and title come from the item argument. BackPressHandler adds one callback
 * to the back dispatcher while it is composed, removes it when disposed, and always runs the
 * newest lambda passed in.
 */
package com.sollario.livesdk.ui.audio

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sollario.livesdk.R
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.formatTime
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.reader_sdk.component.text_to_speech.TTSData

/**
 * Index 0 is treated as the item now playing and index 1 as the head of the up-next list. Any
 * higher index is a plain queued row.
 */
@Composable
fun MediaQueueItem(
    sdkAudioHelper: SDKAudioHelper,
    item: IAudioItem?,
    index: Int,
    updatedQueue: () -> Unit,
    removeItem: () -> Unit,
    skipPressed: () -> Unit,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(2.dp),
) {
    // The label starts as the now-playing text and is replaced only for index 1. So index 0 gives
    // now-playing, index 1 gives up-next, and index 2 or higher keeps the now-playing text but
    // never shows it, because of the check below.
    var labelText: String? = TranslateString.getTranslation(stringResource(R.string.ps_now_playing))

    // This fixed light grey is used only for the divider at the bottom of the row.
    val color = Color(android.graphics.Color.parseColor("#EFEFEF"))

    val secondaryColor = LocalCustomColorPalette.current.secondaryTextColor
    if (index == 1) {
        labelText = TranslateString.getTranslation(stringResource(R.string.ps_up_next))
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A label appears only above the first two positions, and only when the translation lookup
        // returns a non-null string.
        if (index <= 1 && labelText != null) {
            Text(
                text = labelText,
                modifier = Modifier.padding(16.dp, 8.dp),
                style = MaterialTheme.typography.bodyMedium,
                fontSize = 16.sp,
                color = if (!isSystemInDarkTheme()) Color.Black else Color.White
            )
        }

        Card(
            modifier = modifier,
            shape = RectangleShape,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.background,

                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    Modifier
                        .fillMaxSize()
                        .weight(.9f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp,8.dp),

                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.headphones),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(0.dp, 0.dp, 8.dp, 0.dp)
                                .size(16.dp),
                            tint = secondaryColor
                        )

                        var displayType=""
                        // The bounds check means an index outside the queue simply drops the type
                        // line instead of throwing. For example, with a queue of size 3, index 3
                        // shows no icon text.
                        if (sdkAudioHelper.queue.size > 0 && index < sdkAudioHelper.queue.size) {
                            // This local shadows the item parameter, so the type line always
                            // describes the queue entry at index, even if a different item was
                            // passed in.
                            val item= sdkAudioHelper.queue.get(index)
                            if (item is TTSData){

                            }else if(item is AudioItem){
                                // Only an AudioItem adds a formatted length. A TTSData entry
                                // leaves the string empty.
                                displayType= formatTime(item.audioLengthString)
                            }

                            // An entry whose type is "audio_tts" is labelled Article, and any
                            // other type is labelled Podcast. With no length first, the text
                            // starts with a space, such as " Article".
                            displayType+=" "+if (item.type == "audio_tts") "Article" else "Podcast"

                            Text(
                                text = displayType,
                                modifier = Modifier.weight(1.0f),
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp,
                                color = secondaryColor
                            )
                        }


                    }

                    // A null item or a null genre counts as length 0, so the genre line shows only
                    // for a non-empty genre, and always in upper case.
                    if ((item?.genre?.length ?: 0) > 0) {
                        item?.genre?.uppercase()
                            ?.let { genre ->
                                Text(
                                    text = genre,
                                    modifier = Modifier.padding(16.dp, 0.dp),
                                    style = MaterialTheme.typography.bodyLarge,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp
                                )
                            }
                    }

                    // The title and the remove control appear only when an item was passed. A null
                    // item leaves just the type line and the divider.
                    if (item != null) {
                        Text(
                            text = item.title ?: "",
                            modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 0.dp),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.Bold,
                            fontSize = if (index < 1) 18.sp else 14.sp
                        )
                        Row(
                            modifier = Modifier
                                .padding(8.dp)
                                .clickable {
                                    // The current item is not removed from the queue directly.
                                    // Tapping its bin asks the caller to skip instead, while every
                                    // other position asks for removal.
                                    if (index != 0)
                                        removeItem()
                                    else
                                        skipPressed()
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Icon(
                                painter = painterResource(R.drawable.bin),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(8.dp, 0.dp)
                                    .size(16.dp)
                            )
                            // If this translation is null, the text is left out, but the bin icon
                            // stays tappable.
                            val removeString = TranslateString.getTranslation(stringResource(R.string.ps_remove))
                            if (removeString != null) {
                                Text(text = removeString,
                                    style = MaterialTheme.typography.bodyLarge,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 10.sp)
                            }

                        }
                    }


                }
                // Only queued items get the drag handle. Its 0.1 weight pairs with the 0.9 weight
                // of the text column.
                if(index > 0) {
                    val icon: Painter = painterResource(R.drawable.queue_icon)
                    val tint = Color(android.graphics.Color.parseColor("#d7d7d7"))
                    Icon(
                        painter = icon,
                        contentDescription = "Draggable Content",
                        modifier = Modifier
                            .weight(.1f)
                            .padding(end = 16.dp),
                        tint = tint
                    )
                }
            }
        }

        // Index 0 gets a full-width 4dp divider that marks off the current item. Later rows get a
        // 2dp divider inset 16dp on each side.
        HorizontalDivider(
            modifier = Modifier.padding(

                if (index > 0) 16.dp else 0.dp,
                8.dp
            ),
            thickness = if (index > 0) 2.dp else 4.dp,
            color = color
        )
    }

}

/** Parses the string as a float and truncates it to an Int; an empty string gives 0. */
fun String.floatToInt(): Int {
    // The result is truncated toward zero: "3.7" gives 3 and "-2.9" gives -2. Any non-empty text
    // that is not a number, including spaces only, makes toFloat throw NumberFormatException.
    if (this.length == 0) return 0
    else return this.toFloat().toInt()
}

/**
 * isPlaying only picks the icon: pause while playing, play otherwise. Every tap calls
 * pausedPressed, whatever the state, so the caller decides how to toggle playback.
 */
@Composable
fun RoundedIcon(
    isPlaying: Boolean,
    sdkAudioHelper: SDKAudioHelper, pausedPressed: () -> Unit) {
    val boxSize = 44.dp
    val color = if (!isSystemInDarkTheme()) MaterialTheme.colorScheme.primary else colorResource(
        R.color.ps_theme_darkGrey
    )

    val icon = if (isPlaying) {
        R.drawable.pause
    } else {
        R.drawable.play
    }
    Box(
        modifier = Modifier
            .clickable {
                pausedPressed()
            }
            .size(boxSize)
            .clip(RoundedCornerShape(50))
            .background(color),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "Your Icon Description",
            modifier = Modifier.size(boxSize - 22.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}@Composable
/**
 * The default dispatcher comes from the nearest owner in the composition. If there is none, the
 * dispatcher is null, nothing is added, and back presses fall through to other handlers.
 */
fun BackPressHandler(
    dispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    onBackPressed: () -> Unit) {
    // Observe changes to the onBackPressed lambda
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)

    // Remember the OnBackPressedCallback to hold the custom behavior
    val backCallback = remember {
        // The callback is created enabled and is never disabled, so it takes every back press for
        // as long as it stays added.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Execute the current value of the lambda
                currentOnBackPressed()
            }
        }
    }

    // The effect is keyed on the dispatcher. If a different dispatcher is passed in, onDispose
    // removes the callback and the effect adds it to the new one.
    DisposableEffect(dispatcher) {
        // Add the callback to the dispatcher
        dispatcher?.addCallback(backCallback)

        // Remove the callback when the effect leaves the composition
        onDispose {
            backCallback.remove()
        }
    }
}
