/*
 * Builds a tab-indicator modifier that centres a bar of caller-chosen width under the selected
 * tab. Both its position and its width animate toward new targets.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp

fun Modifier.customTabIndicatorOffset(currentTabPosition: TabPosition, tabWidth: Dp) = composed(inspectorInfo = debugInspectorInfo {
    name = "customTabIndicatorOffset"
    value = currentTabPosition
}) {
    // Both animations use the same 250ms easing, so width and position arrive together when the
    // selected tab or tabWidth changes.
    val currentTabWidth by animateDpAsState(targetValue = tabWidth, animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing), label = "")
    // The target is the tab's centre minus half the width. For example, left 100dp, right 200dp
    // and width 60dp give (300−60)/2 = 120dp, so the bar spans 120 to 180dp.
    val indicatorOffset by animateDpAsState(targetValue = (currentTabPosition.left + currentTabPosition.right - tabWidth) / 2, animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing), label = "")

    // fillMaxWidth with BottomStart anchoring measures the offset from the row's start and pins
    // the bar to its bottom.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
}
