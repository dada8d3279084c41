/*
 * Shows section titles in a horizontally scrollable tab row and draws the selected tab's underline
 * only as wide as that tab's text. Each title's rendered width is measured when it is laid out and
 * stored in a per-tab float state. The indicator reads that state when it draws. The caller owns
 * the selection: a tap only reports the index through the callback, and the highlight moves only
 * when `selected` changes.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

/**
 * `selected` must be a valid index into the list, because both `tabPositions` and `textWidths` are
 * indexed with it.
 */
@Composable
fun SectionsTabsNew(
    sectionsItemList: List<String>?,
    selected: Int,
    tabSelected: (item: Int) -> Unit
) {
    // A null list throws at `!!`; an empty list renders nothing.
    if (sectionsItemList!!.isNotEmpty()) {
        // Measured width of each tab's text, used to size the indicator
        val textWidths = remember(sectionsItemList.size) {
            // The states are keyed on the list size, so they are rebuilt only when the count
            // changes. Each width starts at 0f, so the underline has zero width until the selected
            // text has been laid out.
            sectionsItemList.map { mutableFloatStateOf(0f) }
        }

        // Read here because the theme cannot be accessed inside the non-composable draw lambda.
        val primaryColor = MaterialTheme.colorScheme.primary

        // Centring example: a 120px tab with 80px of text gives xOffset 20, so the 2dp bar spans
        // 20 to 100px at the tab's bottom.
        ScrollableTabRow(
            selectedTabIndex = selected,
            contentColor = Color.Red,
            edgePadding = 0.dp,
            indicator = { tabPositions ->

                // Underline centred in the tab, as wide as the selected tab's text
                Canvas(
                    Modifier.tabIndicatorOffset(tabPositions[selected]),

                    onDraw = {
                        val indicatorHeight = 2.dp.toPx()
                        val indicatorWidth =
                            textWidths[selected].value

                        val xOffset =
                            (size.width - indicatorWidth) / 2

                        drawRect(
                            color = primaryColor,
                            topLeft = Offset(
                                x = xOffset,
                                y = size.height - indicatorHeight
                            ),
                            size = Size(
                                width = indicatorWidth,
                                height = indicatorHeight
                            )
                        )
                    }
                )
            },
        ) {

            sectionsItemList.forEachIndexed { index, sectionsItem ->
                val isSelected = selected == index
                // Remembering the lambda keeps the same instance across recompositions until the
                // callback or the index changes.
                val onClick = remember(tabSelected, index) { { tabSelected(index) } }

                // Writing the measured width into shared state makes the indicator redraw with the
                // new width.
                Tab(
                    selected = isSelected,
                    onClick = onClick,
                    text = {
                        Text(
                            text = sectionsItem,
                            color = LocalCustomColorPalette.current.textColor,

                            modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                                textWidths[index].value = layoutCoordinates.size.width.toFloat()
                            },
                            fontSize = 15.sp,
                            fontWeight = if (selected == index) FontWeight.Bold else FontWeight.Normal,
                            style = MaterialTheme.typography.bodyLarge,

                            )
                    }
                )
            }
        }
    }
}
