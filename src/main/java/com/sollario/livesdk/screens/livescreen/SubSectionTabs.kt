/*
 * Shows a row of sub-section tabs, but only when the list has more than one item. Phones get the
 * Material ScrollableTabRow and tablets get CustomScrollableTabRow. Both rows use SetupTabs, which
 * builds one CustomTab per item and sends the tapped index back through tabSelected. The caller
 * owns the selected index. This code only records the item at that index in saveable state. Both
 * rows hide the indicator and divider, so each CustomTab has to show its own selection.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.ui.shared.CustomScrollableTabRow
import com.sollario.livesdk.ui.shared.CustomTab
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

@Composable
fun SubSectionTabs(
    modifier: Modifier,
    viewModel: LiveScreenViewModel,
    subSectionItem: List<DataItem?>,
    selected: Int,
    position: Int,
    tabSelected: (Int) -> Unit
) {

    // Holds the last selected DataItem so that it lasts across recompositions.
    val previousItem = rememberSaveable { mutableStateOf<DataItem?>(null) }
    // Reruns whenever the selected index or the list changes. getOrNull gives null for an index
    // out of range, for example selected 3 with two items, and then nothing is recorded.
    LaunchedEffect(selected, subSectionItem) {
        val item = subSectionItem.getOrNull(selected)
        item?.let {
            // Remember the last selected sub-section item
            if (it != previousItem.value) {
                previousItem.value = it
            }
        }
    }

    val util = Util()

    // Tabs are only shown when there is more than one sub-section
    if(subSectionItem.size > 1) {
        val source = remember { MutableInteractionSource() }
        // Reads the current configuration, so a configuration change can switch between the phone
        // row and the tablet row while the tabs inside stay the same.
        if (!util.isTabletDevice(LocalConfiguration.current)) {
            ScrollableTabRow(
                selectedTabIndex = selected,
                modifier = modifier.wrapContentHeight(),
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = LocalCustomColorPalette.current.transparentColor,
                edgePadding = 0.dp,
                indicator = { },
                divider = { },
                tabs = {
                    SetupTabs(
                        list = subSectionItem,
                        model = viewModel,
                        selected = selected,
                        function = tabSelected
                    )
                }
            )
        } else {
            CustomScrollableTabRow(
                selectedTabIndex = selected,
                modifier = modifier.wrapContentHeight(),
                contentColor = LocalCustomColorPalette.current.transparentColor,
                edgePadding = 0.dp,
                indicator = { },
                divider = { },
                tabs = {
                    SetupTabs(subSectionItem, viewModel, selected, tabSelected)
                }
            )
        }
    }

}

@Composable
private fun SetupTabs(
    list: List<DataItem?>,
    model: LiveScreenViewModel,
    selected: Int,
    function: (Int) -> Unit
) {
    // Makes one tab per entry, null entries included. A null item shows an empty name but still
    // takes its index.
    list.forEachIndexed { index, item ->

        CustomTab(
            selected = selected == index,
            index = index,
            tabName = item?.name ?: "",
            wasClicked = remember(function, index) {
                { _: Int ->
                    function(index)
                }
            },
            textStyle = (if (model.appConfig?.app?.theme?.ribbontheme?.useSecondaryFont == true) {
                // Used only when useSecondaryFont is exactly true. A false value, or a null
                // anywhere in the config chain, falls through to bodyLarge.
                MaterialTheme.typography.labelLarge
            } else {
                MaterialTheme.typography.bodyLarge
            })
        )
    }

}
