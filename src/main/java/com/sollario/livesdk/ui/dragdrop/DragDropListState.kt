package com.sollario.livesdk.ui.dragdrop

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

@Composable
fun rememberDragDropListState(
    lazyListState: LazyListState = rememberLazyListState(),
    onMove: (Int, Int) -> Unit
): DragDropListState = remember { DragDropListState(lazyListState, onMove) }

/**
 * Drag-to-reorder state of a LazyColumn: the held row follows the pointer, and once its middle
 * passes over another visible row, onMove(from, to) is called and the held index becomes `to`.
 */
class DragDropListState(
    val lazyListState: LazyListState,
    private val onMove: (Int, Int) -> Unit
) {
    private var draggedDistance by mutableFloatStateOf(0f)
    private var initiallyDraggedElement by mutableStateOf<LazyListItemInfo?>(null)

    var currentIndexOfDraggedItem by mutableStateOf<Int?>(null)
        private set

    /** Index of the held row, -1 when none. */
    val dragging: Int get() = currentIndexOfDraggedItem ?: -1

    private val currentElement: LazyListItemInfo?
        get() = currentIndexOfDraggedItem?.let { index ->
            lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
        }

    /** How far the held row is drawn from its laid-out place, in pixels. */
    val elementDisplacement: Float?
        get() = currentElement?.let { item ->
            (initiallyDraggedElement?.offset ?: 0) + draggedDistance - item.offset
        }

    fun onDragStart(offset: Offset) {
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { offset.y.toInt() in it.offset..(it.offset + it.size) }
            ?.also {
                currentIndexOfDraggedItem = it.index
                initiallyDraggedElement = it
            }
    }

    fun onDragInterrupted() {
        draggedDistance = 0f
        currentIndexOfDraggedItem = null
        initiallyDraggedElement = null
    }

    fun onDrag(offset: Offset) {
        draggedDistance += offset.y
        val initial = initiallyDraggedElement ?: return
        val current = currentElement ?: return
        val middle = (initial.offset + draggedDistance + initial.size / 2f).toInt()
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { middle in it.offset..(it.offset + it.size) && it.index != current.index }
            ?.also {
                onMove(current.index, it.index)
                currentIndexOfDraggedItem = it.index
            }
    }

    /** Pixels to scroll while the held row passes the top or bottom edge of the list, else 0. */
    fun checkForOverScroll(): Float {
        val initial = initiallyDraggedElement ?: return 0f
        val start = initial.offset + draggedDistance
        val end = start + initial.size
        val info = lazyListState.layoutInfo
        return when {
            draggedDistance > 0 -> (end - info.viewportEndOffset).takeIf { it > 0 } ?: 0f
            draggedDistance < 0 -> (start - info.viewportStartOffset).takeIf { it < 0 } ?: 0f
            else -> 0f
        }
    }
}

fun <T> MutableList<T>.move(from: Int, to: Int) {
    if (from == to) return
    add(to, removeAt(from))
}
