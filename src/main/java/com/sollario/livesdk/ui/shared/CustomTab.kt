/*
 * Draws one pill-shaped Material 3 tab whose background and label colors depend on whether it is
 * selected and whether the system is in dark theme. Clicks report the tab's index through the
 * callback.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

@Composable
fun CustomTab(selected: Boolean = false,
              index: Int = 0,
              tabName: String = "",
              wasClicked: (index: Int) -> Unit,
              textStyle: TextStyle? = null) {
    // Remembering the click lambda keyed on wasClicked and index keeps the same instance across
    // recompositions until either changes.
    Tab(
        selected = selected,
        onClick = remember(wasClicked, index) {
            { wasClicked(index) }
        },
        modifier = Modifier
            .height(50.dp)
            .padding(horizontal = 5.dp, vertical = 8.dp)
            .background(if (!selected) {
                // Unselected tabs use the palette's tertiary color in light theme and a dark grey
                // resource in dark theme. Because the outer padding comes before background, the
                // pill sits inside that margin, and RoundedCornerShape(50) means 50 percent
                // corners, so each end is a full half-circle.
                if (!isSystemInDarkTheme()) LocalCustomColorPalette.current.tertiaryColor
                else colorResource(R.color.ps_theme_darkGrey)
            } else MaterialTheme.colorScheme.primary, RoundedCornerShape(50))
            .padding(8.dp),
        text = {
            Text(
                text = tabName,
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                style = textStyle ?: MaterialTheme.typography.bodyLarge,
                color = if (selected) LocalCustomColorPalette.current.inverseTextColor else {
                    // The explicit fontSize, weight and color here override the same properties in
                    // textStyle or bodyLarge.
                    if (!isSystemInDarkTheme()) LocalCustomColorPalette.current.textColor else Color.White
                }
            )
        }
    )
}
