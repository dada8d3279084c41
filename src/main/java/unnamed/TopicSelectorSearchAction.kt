/*
 * Runs the view model's search with the search field's text as read at call time, so the latest
 * typed query is used rather than one captured at construction.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.sollario.livesdk.viewmodels.TopicSelectorViewModel

/**
 * Search action for topic selector.
 */
class TopicSelectorSearchAction(
    private val topicSelectorViewModel: TopicSelectorViewModel,
    private val searchText: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        topicSelectorViewModel.searchItems(searchText.value.text)
    }
}
