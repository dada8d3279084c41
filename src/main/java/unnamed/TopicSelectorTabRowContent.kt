/*
 * Builds one Tab per title, selected when its index equals the pager's current page. A click
 * launches an animated scroll to that page in the supplied scope, because onClick cannot suspend.
 * Each title's laid-out pixel width is stored at its index in textWidths, the list an indicator
 * reads to size its underline.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TopicSelectorTabRowContent(
    private val tabs: List<String>,
    private val topicSelectorPagerState: PagerState,
    private val coroutineScope: CoroutineScope,
    private val textWidths: List<MutableFloatState>
) {
    @Composable
    operator fun invoke() {
        // The index is both the pager page for this tab and its slot in textWidths.
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = topicSelectorPagerState.currentPage == index,
                onClick = {
                    coroutineScope.launch {
                        topicSelectorPagerState.animateScrollToPage(index)
                    }
                },
                text =
                {
                    Text(
                        text = title ?: "",
                        style = MaterialTheme.typography.bodyLarge,
                        fontSize = 13.sp,
                        modifier = if(tabs.size > index)
                        {
                            // Records the rendered text width for the indicator
                            Modifier.onGloballyPositioned { coordinates ->
                                try {
                                    // Runs again after each layout change, so the stored width
                                    // follows changes to the text or font. If textWidths is
                                    // shorter than tabs, this throws here, and the catch leaves
                                    // that entry unset.
                                    val size = coordinates.size.width.toFloat()
                                    textWidths[index].floatValue = size
                                } catch (_: Exception) {
                                    Modifier.onGloballyPositioned { coordinates -> }
                                }
                            }
                        }
                        else
                        {
                            Modifier.onGloballyPositioned { coordinates -> }
                            }
                    )
                })
        }
    }
}
