/*
 * Draws a scrollable row of section tabs from the view model's observed section list, with a
 * hand-drawn underline sized to the selected label's text. SectionsTabs clamps the requested index
 * and converts it to a position among the non-hidden sections. It also picks colors from the theme
 * config and chooses the standard or custom tab row by device type. SetupTabs emits one Tab per
 * non-hidden section and writes each label's measured width into a shared list of float states,
 * indexed by raw section position. SetupTabsIndicator reads that list inside its draw block to
 * size and center a 2dp bar under the selected tab.
 */
package com.sollario.livesdk.screens.livescreen

import android.util.Log
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.appconfig.SectionsItem
import com.sollario.livesdk.ui.shared.CustomScrollableTabRow
import com.sollario.livesdk.ui.shared.TabRowDefaults as CustomTabRowDefaults
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

//region Public Methods

@Composable
fun SectionsTabs(modifier: Modifier, viewModel: LiveScreenViewModel, element: Int = 0, tabSelected: (element: Int) -> Unit) {
    //region Setup Vars
    var select = 0

    // A negative element is ignored, leaving select at 0.
    if(element >= 0) {
        select = element
    }
    // Observing the LiveData recomposes this function whenever the section list changes; a null or
    // empty list draws nothing.
    val state = viewModel.sectionsList.observeAsState()

    val sections = state.value

    if (!sections.isNullOrEmpty() == true) {

        // An out-of-range index is reset to 0 so that the indicator's tab stays within bounds.
        if(select >= state.value?.size?: 0) {
            select = 0
        }
        // The row holds only the shown sections, so it takes the selected section's place among them.
        val selectedTab = sections.take(select).count { it?.isHidden == false }

        // The list is remembered with one state per section at first composition and indexed by
        // raw section position, hidden ones included, matching the indices SetupTabs writes to.
        var textWidths = remember { sections.map { mutableFloatStateOf(0F) } }
        val util = Util()
        val configuration = LocalConfiguration.current

        val backgroundContainer: Color
        var textColor = LocalCustomColorPalette.current.textColor
        var indColor = MaterialTheme.colorScheme.primary
        // Inverted ribbon colors apply only in light theme: the primary color becomes the
        // background, and the indicator turns white so it stays visible on it.
        if(!isSystemInDarkTheme() && viewModel.appConfig?.app?.theme?.useinvertedribboncolors == true) {
            backgroundContainer = MaterialTheme.colorScheme.primary
            textColor = LocalCustomColorPalette.current.inverseTextColor
            indColor = Color(0xFFFFFFFF)
        } else {
            backgroundContainer = MaterialTheme.colorScheme.background
        }

        // Non-tablets use the Material row; tablets use the shared custom row with its own
        // indicator offset modifier.
        if(!util.isTabletDevice(configuration)) {
            ScrollableTabRow(
                selectedTabIndex = selectedTab,
                modifier = modifier.then(Modifier.height(35.dp)),
                containerColor = backgroundContainer,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    if (tabPositions.isNotEmpty()) {
                        // Position and width use different indices. With sections [A, hidden B, C]
                        // and element 2, selectedTab is 1 (C's visible slot), while textWidths[2]
                        // holds C's measured label width.
                        SetupTabsIndicator(
                            state = state,
                            select,
                            textWidths,
                            indColor,
                            with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTab]) }
                        )
                    }
                }) {
                // Tabs receive the requested element, not the clamped index
                SetupTabs(state, element, tabSelected, viewModel, textColor, textWidths)
            }
        } else {
            CustomScrollableTabRow(
                selectedTabIndex = selectedTab,
                modifier = modifier.then(Modifier.height(35.dp)),
                containerColor = backgroundContainer,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    if (tabPositions.isNotEmpty()) {
                        SetupTabsIndicator(
                            state,
                            select,
                            textWidths,
                            indColor,
                            with(CustomTabRowDefaults) { Modifier.tabIndicatorOffsetCustom(tabPositions[selectedTab]) }
                        )
                    }
                }) {
                SetupTabs(state, element, tabSelected, viewModel, textColor, textWidths)
            }
        }
    }

    //endregion
}

//endregion

//region Helpers Methods

@Composable
private fun SetupTabs(state: State<List<SectionsItem?>?>, select: Int, tabSelected: (Int) -> Unit,
                      viewModel: LiveScreenViewModel,
                      textColor: Color,
                      textWidths: List<MutableFloatState>
) {

    // Iterating the full list keeps raw indices, so clicks report and widths are stored by section
    // position rather than visible position.
    state.value?.forEachIndexed { index, item ->

        if (item?.isHidden == false) {

            val selected = select == index

            // Keyed on tabSelected and index, so the click lambda stays the same object across
            // recompositions until either changes.
            val onClick = remember(tabSelected, index) { { tabSelected(index) } }

            Tab(
                selected = selected,
                onClick = onClick,
                modifier = Modifier,
                text = {

                    val weight = if (select == index) {
                        // Bold goes only to the tab whose raw index equals the passed element; a
                        // negative or out-of-range element bolds none.
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    }

                    val style = if (viewModel.appConfig?.app?.theme?.ribbontheme?.useSecondaryFont == true) {
                        // The secondary-font flag switches the base style to labelLarge; otherwise
                        // titleMedium is used, with fontSize and weight overriding it either way.
                        MaterialTheme.typography.labelLarge
                    } else {
                        MaterialTheme.typography.titleMedium
                    }

                    Text(
                        text = item.name ?: "",
                        modifier = if ((state.value?.size ?: 0) > index) Modifier.onGloballyPositioned {

                            try {
                                // The label's measured pixel width is stored so the indicator can
                                // match the text rather than the whole tab width.
                                textWidths[index].floatValue = (it.size.width.toFloat())
                            } catch (e: Exception) {
                                // If the write throws, the exception is swallowed and that label's
                                // width stays at its previous value.
                                Modifier.onGloballyPositioned { }
                            }

                        } else Modifier.onGloballyPositioned { },
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = weight,
                        style = style
                    )
                }
            )
        }
    }
}

@Composable
private fun SetupTabsIndicator(state: State<List<SectionsItem?>?>, index: Int, textWidths: List<MutableFloatState>, color: Color, modifier: Modifier) {

    // The indicator is drawn only when index lies inside the list; callers reach here only with a
    // non-empty list, so the non-null assertion holds there.
    if (state.value!!.size > index ) {

        androidx.compose.foundation.Canvas(modifier = modifier) {
            try {
                val height = 2.dp.toPx()
                val textWidth = textWidths[index].value
                // Centers the bar in the tab slot. For example, with a tab 200px wide and text
                // 120px wide, x is 40 and the bar spans 40 to 160.
                val x = ((size.width - textWidth) / 2)
                // The bar sits 6.5dp above the slot's bottom edge, with its top a further 2dp
                // higher.
                drawRect(
                    color = color,
                    topLeft = Offset(x, (size.height - (6.5).dp.toPx()  - height)),
                    size = Size(textWidth, height),
                )
            } catch (e: Exception) {
                // Drawing errors are logged under this tag and not rethrown, so the row still
                // renders without an indicator.
                Log.e("SectionsTabs", e.message.toString())
            }
        }
    }
}

//endregion
