/*
 * Shows a full-screen player sheet with a reorderable queue, a progress slider and restart,
 * play/pause and skip controls, all driven by an SDKAudioHelper. The view model's banner state
 * decides whether the sheet is visible, and back navigation moves that state to the playing banner
 * or to Disabled. The screen holds its own snapshot copy of the helper's queue, while the helper's
 * list stays the one that is edited. A one-second ticker drives audioQueueUpdates, which copies
 * position, queue and play state into that screen state. After each reorder, removal or skip, the
 * copy is rebuilt from the helper's list. Each row is drawn by audioQueueItemRow from its index
 * into the copy.
 */
package com.sollario.livesdk.ui.audio

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.sollario.livesdk.R
import com.sollario.livesdk.enums.AudioBannerStates
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.ui.dragdrop.DragDropListState
import com.sollario.livesdk.ui.dragdrop.rememberDragDropListState
import com.sollario.livesdk.ui.shared.SettingsSubscreenDescription
import com.sollario.livesdk.ui.shared.SettingsSubscreenTitle
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel
import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.reader_sdk.component.text_to_speech.TTSData
import com.sollario.livesdk.media.AudioItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioQueue(
    audioViewModel: AudioSheetsViewModel,
    audioHelper: SDKAudioHelper
){
    // Back leaves the details sheet: it returns to the playing banner while the controller still
    // has queued items, and disables the banner when the queue is empty or there is no controller,
    // because a null result is not equal to true.
    BackPressHandler {
        if (audioHelper.getAudioController()?.queue?.isNotEmpty() == true) {
            audioViewModel.setAudioBannerState(AudioBannerStates.AudioBannerPlaying)
        } else {
            audioViewModel.setAudioBannerState(AudioBannerStates.Disabled)
        }
    }

    val scope = rememberCoroutineScope()

    // For the first composition the state is Disabled until the LiveData delivers, so the sheet
    // starts hidden.
    val audioBannerState by audioViewModel.audioBannerState.observeAsState(AudioBannerStates.Disabled)

    // Snapshot copy of the helper's queue, filled once here; the tick loop keeps it in step, and
    // it is rebuilt after every reorder, removal or skip.
    val queue = remember { mutableStateListOf<IAudioItem>().apply { addAll(audioHelper.getQueue()) } }
    // Null when there is no controller; the play button treats null as not playing.
    val mediaPlayerPlaying: MutableState<Boolean?> = remember { mutableStateOf(audioHelper.getAudioController()?.isPlaying()) }
    // Slider position, filled with the controller's millisecond position divided by 1000 and then
    // overwritten on each tick by audioQueueUpdates.
    val timer = remember { mutableFloatStateOf((audioHelper.getAudioController()?.getCurrentPosition()?.toFloat()?: 0f) / 1000) }
    // Not remembered, so it is read again from the controller on every recomposition; it is
    // Long.MAX_VALUE when there is no controller, and it becomes the slider's upper bound.
    val timerInMins = audioHelper.getAudioController()?.getCurrentDuration() ?: Long.MAX_VALUE

    // Emits Unit every 1000 ms after a first delay of 1000 ms; it is remembered so that one
    // channel lasts as long as this composable.
    val tickerChannel = remember {
        var tickerChannel = ticker(
            1000,
            1000

        )
        if (audioHelper.getAudioController()?.isPlaying() == true) {
            tickerChannel.cancel()
            tickerChannel = ticker(
                1000,
                1000

            )
        }
        tickerChannel
    }
    // The ticker's producer runs outside this composition's scope, so cancelling it here stops the
    // ticks and ends the for loop in audioQueueUpdates when the screen leaves composition.
    DisposableEffect(tickerChannel) {
        onDispose { tickerChannel.cancel() }
    }

    // Keyed on the remembered scope, which does not change, so the polling loop starts once; it
    // runs on the main dispatcher because it writes Compose state that this UI reads.
    LaunchedEffect(scope) {
        scope.launch(Dispatchers.Main) {

            audioQueueUpdates(
                tickerChannel,
                audioHelper,
                audioViewModel,
                timerInMins,
                queue,
                timer,
                mediaPlayerPlaying
            )
        }
    }

    // The sheet exists only in the AudioBannerDetails state; the offset lambdas return the full
    // height, so it slides up from below and slides back down on exit.
    AnimatedVisibility(
        audioBannerState == AudioBannerStates.AudioBannerDetails,
        enter = slideInVertically { it },
        exit = slideOutVertically { it }
    ) {
        val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

        // A clickable with an empty handler and no indication takes taps on the background, so
        // they do not reach content beneath the sheet.
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {}
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 8.dp, top = 16.dp, bottom = 0.dp)
                        .weight(.1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(R.drawable.back),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                // Leads to the same states as the back press, but the choice rests
                                // on the helper's item count rather than on the controller's
                                // queue.
                                if (audioHelper.itemCount > 0) {
                                    audioViewModel.setAudioBannerState(AudioBannerStates.AudioBannerPlaying)
                                } else {
                                    audioViewModel.setAudioBannerState(AudioBannerStates.Disabled)
                                }
                            }
                            .weight(.1f)
                            .size(16.dp),
                        colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.primary)

                    )
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .size(16.dp)
                    )
                }

                // The title and description appear only when a translation is found; the title is
                // looked up by its resource string and the description by a fixed key.
                TranslateString.getTranslation(stringResource(R.string.ps_player))?.let { title ->
                    SettingsSubscreenTitle(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 24.dp,
                                end = 16.dp,
                                top = 8.dp,
                                bottom = 8.dp
                            )
                    )
                }

                TranslateString.getTranslation("playerDescription")?.let { description ->
                    SettingsSubscreenDescription(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 24.dp,
                                end = 16.dp,
                                top = 0.dp,
                                bottom = 16.dp
                            )
                    )
                }
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = 8.dp,
                        end = 8.dp,
                        top = 16.dp,
                        bottom = 0.dp
                    ),
                    thickness = 2.dp,
                    color = LocalCustomColorPalette.current.dividerColor
                )


                // With an empty queue, two placeholder rows are shown instead of the draggable
                // list.
                if (queue.size > 0) {
                    val listScope = rememberCoroutineScope()
                    var overscrollJob by remember { mutableStateOf<Job?>(null) }
                    // Reorders the player queue; the first entry is never moved
                    val dragDropListState = rememberDragDropListState(onMove = { from, to ->
                        if (from != to && to > 0 && from > 0) {
                            // The helper's queue is edited first and the snapshot list is rebuilt
                            // from it; for example, [A, B, C, D] with from 3 and to 1 becomes [A,
                            // D, B, C].
                            val item = audioHelper.getQueue().removeAt(from)
                            audioHelper.addItemToQueue(to, item)
                            queue.clear()
                            queue.addAll(audioHelper.getQueue())
                        }
                    })
                    // Index of the row where the gesture started, or -1 when nothing is dragged;
                    // rows fall back to it when the drag state reports no index.
                    val draggedItem = remember { mutableIntStateOf(-1) }

                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .pointerInput(Unit) {
                                // Dragging starts only after a long press, so ordinary flings
                                // still scroll the list.
                                detectDragGesturesAfterLongPress(
                                    onDragStart = { offset ->
                                        dragDropListState.onDragStart(offset)
                                        draggedItem.intValue = dragDropListState.currentIndexOfDraggedItem ?: -1
                                    },
                                    onDragEnd = {
                                        dragDropListState.onDragInterrupted()
                                        draggedItem.intValue = -1
                                    },
                                    onDragCancel = {
                                        dragDropListState.onDragInterrupted()
                                        draggedItem.intValue = -1
                                    },
                                    onDrag = { change, offset ->
                                        change.consume()
                                        dragDropListState.onDrag(offset)
                                        if (overscrollJob?.isActive == true) return@detectDragGesturesAfterLongPress
                                        val overscroll = dragDropListState.checkForOverScroll()
                                        if (overscroll != 0f) {
                                            // While the dragged row is held at the list edge, the
                                            // list scrolls by the overscroll amount; the early
                                            // return above keeps at most one such scroll job
                                            // running at a time.
                                            overscrollJob = listScope.launch {
                                                dragDropListState.lazyListState.scrollBy(overscroll)
                                            }
                                        } else {
                                            overscrollJob?.cancel()
                                        }
                                    }
                                )
                            }
                            .fillMaxSize()
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp),
                        state = dragDropListState.lazyListState
                    ) {
                        // Rows are addressed by index, so each row reads its item from the
                        // snapshot list, and any callback that edits the queue must refill that
                        // list.
                        items(queue.size) { index ->
                            audioQueueItemRow(
                                index,
                                audioHelper,
                                queue,
                                audioViewModel,
                                mediaPlayerPlaying,
                                dragDropListState,
                                draggedItem
                            )
                        }
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        // The placeholders get a null item and no-op callbacks.
                        MediaQueueItem(audioHelper, null, 0, {}, {}, {})
                        MediaQueueItem(audioHelper, null, 1, {}, {}, {})
                    }

                }

                Column(
                    modifier = Modifier
                        .weight(0.25f)
                        .fillMaxWidth()
                ) {
                    val primary = MaterialTheme.colorScheme.primary
                    // Captured at composition, so seek and restart act on this item, not on
                    // whatever the helper holds at the moment of the tap.
                    val currentItem = audioHelper.currentItem
                    // Both fall back to "0" when there is no controller; the time labels below
                    // show that value as 00:00.
                    val duration = audioHelper.getAudioController()?.formattedPosition() ?: "0"
                    val total = audioHelper.getAudioController()?.formattedDuration() ?: "0"
                    val thumbColor = if(isSystemInDarkTheme()) colorResource(R.color.ps_theme_darkerGrey) else primary
                    val colors = SliderDefaults.colors(
                        thumbColor = thumbColor,
                        activeTrackColor = primary,
                        activeTickColor = thumbColor,
                        inactiveTrackColor = LocalCustomColorPalette.current.uniqueGrayColor,
                        disabledThumbColor = thumbColor,
                        disabledActiveTickColor = thumbColor
                    )
                    // The value is not written back in onValueChange, so the slider moves only
                    // when the next tick copies the player's position. No thumb is drawn, and the
                    // range ends at the controller's duration, or at Float.MAX_VALUE when that
                    // duration is zero or negative.
                    Slider(
                        value = timer.floatValue,
                        onValueChange = { seek ->
                            when (currentItem) {
                                is AudioItem -> {
                                    // For AudioItem the slider value is in seconds, so it is
                                    // truncated and converted to milliseconds: 42.7 becomes 42000.
                                    // TTSData passes the value unchanged, and other item types do
                                    // not seek.
                                    audioHelper.getAudioController(currentItem)
                                        ?.seekTo(seek.toLong() * 1000)
                                }

                                is TTSData -> {
                                    audioHelper.getAudioController(currentItem)?.seekTo(seek.toLong())
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                        colors = colors,
                        thumb = {},
                        track = { sliderState ->
                            SliderDefaults.Track(
                                colors = colors,
                                sliderState = sliderState
                            )
                        },
                        valueRange = 0f..(if(timerInMins > 0) timerInMins.toFloat() else Float.MAX_VALUE)
                    )

                    // Read-aloud items show position and total as paragraph counts in one centred
                    // line; other items show elapsed and total time at either end of a row.
                    if (audioHelper.currentItem is TTSData) {
                        Text(
                            "Paragraph $duration / $total",
                            color = if(!isSystemInDarkTheme()) Color.Black else Color.White,
                            style = MaterialTheme.typography.bodySmall.copy(
                                textAlign = TextAlign.Center
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )
                    } else {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 0.dp
                                ),
                            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                if (duration == "0") "00:00" else duration,
                                color = if(!isSystemInDarkTheme()) Color.Black else Color.White,
                                style = MaterialTheme.typography.bodySmall
                            )
                            Text(
                                if (total == "0") "00:00" else total,
                                color = if(!isSystemInDarkTheme()) Color.Black else Color.White,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }


                    Row(
                        modifier = Modifier
                            .fillMaxSize(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.skip_last),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable {
                                    // Restarts the current item from position 0 rather than moving
                                    // to an earlier entry.
                                    audioHelper.getAudioController(currentItem)?.seekTo(0)
                                }
                                .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                                .size(20.dp),
                            colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.primary)
                        )

                        // The icon shows the state copied at the last tick, while the click asks
                        // the controller directly, so the toggle acts on the real state even if
                        // the icon is up to a second behind.
                        RoundedIcon(mediaPlayerPlaying.value == true, audioHelper) {
                            if (audioHelper.getAudioController()?.isPlaying() == true) {
                                audioHelper.pause()
                            } else {
                                audioHelper.play()
                            }
                        }

                        Image(
                            painter = painterResource(R.drawable.skip_next),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable {
                                    // After the skip the list is refilled at once; the play state
                                    // is left for the next tick to update.
                                    audioHelper.skip(1)
                                    queue.clear()
                                    queue.addAll(audioHelper.getQueue())
                                }
                                .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                                .size(20.dp),
                            colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.primary)
                        )
                    }


                }

            }
        }
    }
}

/**
 * On each tick, copies the player's position (seconds; paragraphs for read-aloud items), its
 * queue and whether it plays into the screen's state.
 */
suspend fun audioQueueUpdates(
    ticker: ReceiveChannel<Unit>,
    helper: SDKAudioHelper,
    vm: AudioSheetsViewModel,
    timerInMins: Long,
    queue: SnapshotStateList<IAudioItem>,
    timer: MutableFloatState,
    playing: MutableState<Boolean?>
) {
    // The loop suspends between ticks and ends when the channel is cancelled on disposal or when
    // the launching coroutine is cancelled.
    for (tick in ticker) {
        val controller = helper.getAudioController()
        val position = controller?.getCurrentPosition() ?: 0L
        // Example: 65500 ms for an audio item sets 65.5; for TTSData the raw value is kept, which
        // matches how the slider seeks for that type.
        timer.floatValue = if (helper.currentItem is TTSData) position.toFloat() else position / 1000f
        // The list is replaced only when its contents differ from the helper's, so an unchanged
        // queue does not make the rows recompose.
        if (queue.toList() != helper.getQueue()) {
            queue.clear()
            queue.addAll(helper.getQueue())
        }
        // Null when there is no controller, which the play button shows as not playing.
        playing.value = controller?.isPlaying()
    }
}

/** One queue row; the row being dragged follows the finger above the others. */
@Composable
fun audioQueueItemRow(
    index: Int,
    helper: SDKAudioHelper,
    queue: SnapshotStateList<IAudioItem>,
    vm: AudioSheetsViewModel,
    playing: MutableState<Boolean?>,
    dragDropListState: DragDropListState,
    draggedItem: MutableIntState
) {
    // The drag state's index takes priority when present; otherwise the index recorded at drag
    // start is used, which is -1 and matches no row when idle.
    val dragged = index == (dragDropListState.currentIndexOfDraggedItem ?: draggedItem.intValue)
    // Only the dragged row is shifted, by the drag state's displacement, and the zIndex below
    // draws it above its neighbours.
    val offset = if (dragged) dragDropListState.elementDisplacement ?: 0f else 0f
    // Rebuilds the snapshot list from the helper's queue after any edit made through this row.
    val refill: () -> Unit = {
        queue.clear()
        queue.addAll(helper.getQueue())
    }
    // getOrNull returns null instead of throwing when the index is past the list's end. Removal
    // deletes by this row's index in the helper's queue, so it relies on both lists having the
    // same order, and skipping also updates the play state at once.
    MediaQueueItem(
        helper,
        queue.getOrNull(index),
        index,
        updatedQueue = refill,
        removeItem = {
            helper.getQueue().removeAt(index)
            refill()
        },
        skipPressed = {
            helper.skip(1)
            refill()
            playing.value = helper.getAudioController()?.isPlaying()
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(2.dp)
            .zIndex(if (dragged) 1f else 0f)
            .graphicsLayer { translationY = offset }
    )
}
