/*
 * Builds the drag visuals for one row: a vertical translation taken from the list state's
 * displacement, plus a z-index that lifts the dragged row above its neighbours.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import com.sollario.livesdk.ui.dragdrop.DragDropListState

/**
 * Modifier for dragged topic selector items.
 */
class TopicSelectorDraggedItemModifier(
    private val dragDropListState: DragDropListState,
    private val index: Int,
    private val draggedItem: MutableIntState
) {
    @Composable
    fun invoke(modifier: Modifier): Modifier {
        // Only the row whose index matches the list state's current dragged index is offset; every
        // other row gets null, which the layer treats as zero.
        val offset = if (dragDropListState.currentIndexOfDraggedItem == index) {
            dragDropListState.elementDisplacement
        } else {
            null
        }
        
        // Keyed on offset, so a new layer block is created only when the displacement changes.
        val offsetLayer = remember(offset) { TopicSelectorDragOffsetLayer(offset) }
        
        // The dragged item is drawn above its neighbours
        return Modifier
            .graphicsLayer(offsetLayer)
            .zIndex(
                if (draggedItem.intValue == index) 1000f else 1f
            )
    }
}
