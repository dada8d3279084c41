/*
 * Draws the selected-tab indicator for a tab row: a 2 dp bar under the current tab, as wide as
 * that tab's measured text and coloured from a shared long holder. The pager's current page picks
 * both the tab position that places the canvas and the textWidths entry that sizes the bar, so
 * both lists are indexed by page.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

class TopicSelectorIndicatorCanvas(
    private val tabs: List<String>,
    private val topicSelectorPagerState: PagerState,
    private val textWidths: List<MutableFloatState>,
    private val canvasColor: Ref.LongRef
) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // Draws nothing when the current page has no matching title, e.g. page 3 when there are
        // three tabs.
        if (tabs.size > topicSelectorPagerState.currentPage) {
            Canvas(
                with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[topicSelectorPagerState.currentPage]) },
                onDraw = {
                    try {
                        val borderHeightPx = 2.dp.toPx()
                        val borderWidth = textWidths[topicSelectorPagerState.currentPage].floatValue
                        // With a tab 120 px wide and text 80 px wide, the bar starts at 20 px and
                        // ends at 100 px.
                        val centerTextOffset = (size.width - borderWidth) / 2
                        // Underline centred below the tab text, as wide as the measured text
                        drawRect(
                            color = Color(canvasColor.element.toULong()),
                            topLeft = Offset(
                                centerTextOffset,
                                size.height - 6.5f.dp.toPx() - borderHeightPx
                            ),
                            size = Size(borderWidth, borderHeightPx),
                        )
                    } catch (_: Exception) {
                    }
                })
        }
    }
}
