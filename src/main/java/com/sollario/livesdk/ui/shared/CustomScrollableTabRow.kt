/*
 * Wraps Material's ScrollableTabRow and forwards every argument unchanged. The defaults are a
 * transparent background, zero edge padding, no divider and a secondary indicator under the
 * selected tab. It also supplies a modifier that sizes a custom indicator to a tab's full width.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults as MaterialTabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The scrollable tab row used on tablets: the Material row with the SDK's colours and indicator. */
@Composable
fun CustomScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    contentColor: Color = MaterialTabRowDefaults.primaryContentColor,
    edgePadding: Dp = 0.dp,
    indicator: @Composable (List<TabPosition>) -> Unit = { tabPositions ->
        if (selectedTabIndex < tabPositions.size) {
            // The indicator is drawn only when the selected index is within tabPositions. An
            // out-of-range index, e.g. 3 with three tabs, shows no indicator instead of failing on
            // the list lookup.
            MaterialTabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]))
        }
    },
    divider: @Composable () -> Unit = {},
    tabs: @Composable () -> Unit
) {
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        edgePadding = edgePadding,
        indicator = indicator,
        divider = divider,
        tabs = tabs
    )
}

/**
 * This object shares its name with Material's TabRowDefaults, which is why this file imports
 * Material's under the alias MaterialTabRowDefaults.
 */
object TabRowDefaults {
    /** The indicator under the tab at [currentTabPosition], as wide as the tab. */
    fun Modifier.tabIndicatorOffsetCustom(currentTabPosition: TabPosition): Modifier =
        customTabIndicatorOffset(currentTabPosition, currentTabPosition.width)
}
