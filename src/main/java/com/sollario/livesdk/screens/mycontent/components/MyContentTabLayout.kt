/*
 * Draws a horizontal tab strip for the non-null mycontent entries of an app config, using
 * ScrollableTabRow on phones and CustomScrollableTabRow on tablets. MyContentTabLayout picks the
 * colours and creates a list of per-tab width states. It passes both to SetupTabs, which draws
 * each label and writes the label's measured pixel width into that list. SetupTabsIndicator reads
 * the width back to draw an underline exactly as wide as the selected label, so the underline only
 * gets its real width after the label has been laid out. The caller owns the selected index and is
 * told of taps through tabSelected with the tab's index and name.
 */
package com.sollario.livesdk.screens.mycontent.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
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
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.Mycontent
import com.sollario.livesdk.ui.shared.CustomScrollableTabRow
import com.sollario.livesdk.ui.shared.TabRowDefaults.tabIndicatorOffsetCustom
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.Util

@Composable
fun MyContentTabLayout(
    appconfig: AppConfig,
    element: Int = 0,
    appConfigResponse: AppConfig,
    tabSelected: (Int, name: String) -> Unit
) {

    // A negative index is drawn as tab 0, e.g. -1 becomes 0 for the row and the indicator, while
    // SetupTabs still receives the raw element.
    val mSelected = if(element < 0) 0 else element

    // Null entries are dropped, and a null or empty result renders nothing at all.
    val mycontent = appConfigResponse.mycontent?.filterNotNull()

    if (!mycontent.isNullOrEmpty()){
        var background = MaterialTheme.colorScheme.background
        var textColor = LocalCustomColorPalette.current.textColor
        var canvasColor = MaterialTheme.colorScheme.primary

        // The inverted ribbon colours apply only in the light theme; in the dark theme the
        // defaults above are kept.
        if(!isSystemInDarkTheme()){
            if(appConfigResponse.app?.theme?.useinvertedribboncolors==true){
                background = MaterialTheme.colorScheme.primary
                textColor = LocalCustomColorPalette.current.inverseTextColor
                canvasColor = Color.White
            }
        }

        // There is one width state per entry of appconfig.mycontent, each starting at 0. Because
        // remember has no keys, the list survives recomposition and is never rebuilt.
        val textWidths = remember {
            appconfig.mycontent?.map { mutableFloatStateOf(0f) }
        }

        // Both branches render the same height, colours, indicator and tabs; they differ only in
        // the row component and the indicator offset modifier.
        val isTablet = Util().isTabletDevice(LocalConfiguration.current)

        if(!isTablet) {
            ScrollableTabRow(
                selectedTabIndex = mSelected,
                modifier = Modifier.height(35.dp),
                containerColor = background,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    SetupTabsIndicator(
                        mycontent,
                        mSelected,
                        textWidths,
                        canvasColor,
                        modifier = Modifier.tabIndicatorOffset(tabPositions[mSelected])
                    )
                },
                tabs = { SetupTabs(mycontent, element, tabSelected, appConfigResponse, textColor, textWidths) }
            )
        }else {
            CustomScrollableTabRow(
                selectedTabIndex = mSelected,
                modifier = Modifier.height(35.dp),
                containerColor = background,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    SetupTabsIndicator(
                        mycontent,
                        mSelected,
                        textWidths,
                        canvasColor,
                        modifier = Modifier.tabIndicatorOffsetCustom(tabPositions[mSelected])
                    )
                },
                tabs = { SetupTabs(mycontent, element, tabSelected, appConfigResponse, textColor, textWidths) }
            )
        }
    }
}

@Composable
private fun SetupTabsIndicator(
    mycontent: List<Mycontent>,
    selected: Int,
    textWidths: List<MutableFloatState>?,
    color: Color,
    modifier: Modifier
){
    // The Canvas is drawn only when the selected index falls inside the filtered list.
    if (mycontent.size>selected){
        Canvas(
            modifier
        ) {
            // Any exception, such as an index past the end of textWidths, leaves the indicator
            // undrawn for that frame instead of failing the draw.
            try{

                val indicatorHeight = 2.dp.toPx()

                // Indicator is as wide as the measured tab label and centred under it
                val textWidth = if (textWidths!=null) textWidths[selected].value else 0f

                // The underline is centred in the tab slot. For example, a 120px slot with an 80px
                // label gives startX = 20, so the bar spans 20 to 100.
                val startX = (size.width - textWidth) / 2

                val yOffset = size.height
                // The bar's top edge is height minus 6.5dp minus 2dp. At density 2 with a
                // 70px-tall slot, that is 70 - 13 - 4 = 53px.
                val pixelsFromBottom =  6.5.dp.toPx()

                this.drawRect(
                    color = color,
                    topLeft = Offset(startX, yOffset - pixelsFromBottom - indicatorHeight),
                    size = Size(textWidth, indicatorHeight)
                )
            }catch (_:Exception){}
        }
    }
}

@Composable
private fun SetupTabs(
    mycontent: List<Mycontent>,
    select: Int,
    tabSelected: (Int, name: String) -> Unit,
    appConfigResponse: AppConfig,
    textColor: Color,
    textWidths: List<MutableFloatState>?
){
    // A tab counts as selected, and gets a bold label, only when its index equals select exactly.
    mycontent.forEachIndexed { index, item ->
        val weight: FontWeight = if (select == index) FontWeight.Bold else FontWeight.Normal

        Tab(
            selected = select == index,
            onClick = {
                tabSelected(index, item.name.orEmpty())
            },
            text = {
                val style = if(appConfigResponse.app?.theme?.ribbontheme?.useSecondaryFont==true) MaterialTheme.typography.labelLarge else MaterialTheme.typography.titleMedium
                mycontent[index].name?.let { name ->
                    Text(
                        text = name,
                        modifier = if (mycontent.size>index) Modifier.onGloballyPositioned { coordinates ->
                            if (textWidths!=null) {
                                try {
                                    // Writing this state after layout makes the indicator redraw
                                    // with the measured label width.
                                    textWidths[index].value = coordinates.size.width.toFloat()
                                }catch (_:Exception){
                                    Modifier.onGloballyPositioned {  }
                                }
                            }
                        } else Modifier.onGloballyPositioned {  },

                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = weight,
                        style = style
                    )
                }
            }
        )
    }
}
