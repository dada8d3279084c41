/*
 * Scrolls the drag list's underlying lazy list by a fixed pixel offset and suspends until the
 * scroll finishes; a negative offset scrolls back toward the start.
 */
package unnamed

import androidx.compose.foundation.gestures.scrollBy
import com.sollario.livesdk.ui.dragdrop.DragDropListState
import kotlinx.coroutines.CoroutineScope

/**
 * Scroll action for topic selector dragging.
 */
class TopicSelectorDragScrollAction(
    private val dragDropListState: DragDropListState,
    private val offset: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dragDropListState.lazyListState.scrollBy(offset)
    }
}
