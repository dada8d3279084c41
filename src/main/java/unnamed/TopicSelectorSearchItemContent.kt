/*
 * Renders one search result row in a lazy list. The item at the index is shown as a non-draggable
 * TopicCard, followed by a divider. The card's action reruns the search with whatever text the
 * search field holds when the action fires.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.data.FollowingSectionData
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.viewmodels.TopicSelectorViewModel

/**
 * Item content composable for topic selector search results.
 */
class TopicSelectorSearchItemContent(
    private val items: List<FollowingSectionData>,
    private val topicSelectorViewModel: TopicSelectorViewModel,
    private val searchText: MutableState<TextFieldValue>
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // An index outside items makes the list lookup throw.
        val item = items[index]
        
        // False sits where the drag list passes its draggable flag, so results cannot be dragged;
        // zero padding keeps the card flush with the row.
        TopicCard(
            topicSelectorViewModel,
            item,
            Modifier.padding(0.dp),
            false,
            false,
            TopicSelectorSearchAction(topicSelectorViewModel, searchText)
        )
        
        // These side insets of 16 dp are wider than the 6 dp used by the drag list's divider.
        HorizontalDivider(
            Modifier.padding(16.dp, 16.dp, 16.dp, 8.dp),
            4.dp,
            LocalCustomColorPalette.current.dividerColor
        )
    }
}
