/*
 * Draws a scrollable row of pill-shaped tabs, one Material Tab for each entry in a SectionsItem's
 * data list. The selected tab is filled with the theme's primary colour and has white text. The
 * others get a light grey fill and black text. Taps send the tab index back through tabSelected,
 * and the caller supplies the selected index again. The data list and each item's name must be
 * non-null, or the !! operators throw a NullPointerException.
 */
package com.sollario.livesdk.screens.livescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sollario.livesdk.appconfig.SectionsItem

@Composable
fun SubSectionTabsNew(
    sectionsItem: SectionsItem,
    selected: Int,
    position: Int,
    tabSelected: (Int) -> Unit
) {
    // Fill colour for tabs that are not selected.
    val backColor = Color(0xFFeeeeef)

    // The indicator and divider are empty, so only the background pill marks the selection. In
    // each tab's modifier, the outer padding comes before background, which insets the pill inside
    // the 50dp height. RoundedCornerShape(50) means 50 percent corners, which gives fully rounded
    // ends.
    ScrollableTabRow(
        selectedTabIndex = selected,
        modifier = Modifier.wrapContentHeight(),
        contentColor = Color.Transparent,
        edgePadding = 0.dp,
        indicator = {},
        divider = {},
        tabs = {
            sectionsItem.data!!.forEachIndexed { index, item ->
                Tab(
                    selected = selected == index,
                    onClick =
                    remember(tabSelected, index) {
                        {
                            // The lambda is remembered per callback and index, so each Tab gets a
                            // stable onClick.
                            tabSelected(
                                index
                            )
                        }
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .padding(
                            horizontal = 5.dp,
                            vertical = 10.dp
                        )
                        .background(
                            if (selected != index) backColor else MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(50)
                        )
                        .padding(5.dp),
                    text = {
                        Text(
                            text = item!!.name!!.toString(),
                            color = if (selected != index) {
                                // Black text contrasts with the grey unselected fill.
                                Color.Black
                            } else {
                                // White text sits on the primary-coloured selected pill.
                                Color.White
                            },
                            fontSize = 13.sp,
                            style = MaterialTheme.typography.bodyLarge
                        )

                    }
                )
            }
        }
    )
}
