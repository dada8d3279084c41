/*
 * Renders one row of a reorderable topic list inside a lazy list. The row is looked up by index
 * and skipped entirely when pinned; otherwise it is drawn as a TopicCard followed by a divider.
 * The drag offset and z-order come from TopicSelectorDraggedItemModifier. The shared draggedItem
 * state decides both the highlight here and the z-order there, so both read the same index.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.data.FollowingSectionData
import com.sollario.livesdk.ui.dragdrop.DragDropListState
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.viewmodels.TopicSelectorViewModel

/**
 * Item content composable for dragged topic selector items.
 */
class TopicSelectorDragItemContent(
    private val items: List<FollowingSectionData>,
    private val topicSelectorViewModel: TopicSelectorViewModel,
    private val draggable: Boolean,
    private val dragDropListState: DragDropListState,
    private val draggedItem: MutableIntState
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // The index must be within items, or the list lookup throws.
        val item = items[index]
        // Pinned topics are not shown in the draggable list
        val drawable = !item.isPinned
        
        // A pinned item emits no composables at all, so its slot in the lazy list stays empty
        // rather than holding a placeholder.
        if (drawable) {
            val modifier = Modifier.composed {
                TopicSelectorDraggedItemModifier(dragDropListState, index, draggedItem).invoke(this)
            }
            
            // Example: with draggedItem at 3, only the row at index 3 gets the fixed highlight
            // color, and every other row uses the theme background.
            val selectedIndex = draggedItem.intValue == index
            
            val backgroundColor = if (selectedIndex) {
                Color(android.graphics.Color.parseColor("#EFEFEF"))
            } else {
                MaterialTheme.colorScheme.background
            }
            
            val cardModifier = modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(8.dp)
                )
                .fillMaxWidth()
                .padding(2.dp)
            
            // The row's draggable flag is passed straight through, and the action slot gets a
            // callback that does nothing.
            TopicCard(
                topicSelectorViewModel,
                item,
                cardModifier,
                draggable,
                false,
                TopicSelectorNoOpAction
            )
            
            HorizontalDivider(
                Modifier.padding(6.dp, 16.dp, 6.dp, 8.dp),
                4.dp,
                LocalCustomColorPalette.current.dividerColor
            )
        }
    }
}
