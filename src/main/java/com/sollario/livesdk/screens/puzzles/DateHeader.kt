/*
 * Renders a one-row header with two buttons side by side: a date chip showing a calendar icon next
 * to the caller's date text, and a primary "Change Date" button. Both buttons call the same
 * onDateChangedClicked callback, so tapping either one starts the date change. The composable
 * keeps no state and simply displays whatever dateString it receives.
 */
package com.sollario.livesdk.screens.puzzles

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.localCustomColorPalette

@Composable
internal fun DateHeader(dateString: String, onDateChangedClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 5.dp, end = 5.dp, bottom = 1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Date chip: its minimum height is only 10.dp, so its height comes from the icon and text
        // plus 6.dp of top and bottom padding instead of the Material default button height.
        Button(
            onClick = {
                onDateChangedClicked()
            },
            colors = ButtonDefaults.buttonColors(containerColor = localCustomColorPalette.current.tertiaryColor),
            contentPadding = PaddingValues(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp),
            modifier = Modifier
                .wrapContentSize()
                .defaultMinSize(
                    minWidth = ButtonDefaults.MinWidth,
                    minHeight = 10.dp
                ),
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // Light theme tints the icon with inverseWhiteColor and dark theme with
                // inverseTextColor; isSystemInDarkTheme reads the system setting, so the tint
                // follows the device theme.
                val iconTint = if (!isSystemInDarkTheme()) localCustomColorPalette.current.inverseWhiteColor else localCustomColorPalette.current.inverseTextColor

                Icon(
                    modifier = Modifier.size(22.dp),
                    imageVector = ImageVector.vectorResource(id = R.drawable.calender_icon),
                    contentDescription = "Calendar",
                    tint = iconTint
                )

                Spacer(Modifier.width(5.dp))


                // The text follows the same light/dark rule as the icon, using textColor in light
                // theme and inverseTextColor in dark theme.
                val textColor = if (!isSystemInDarkTheme()) localCustomColorPalette.current.textColor else localCustomColorPalette.current.inverseTextColor

                androidx.compose.material3.Text(
                    text = dateString,
                    color = textColor,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.headlineSmall
                )
            }


        }

        // Neither button has a weight, so this 10.dp gap is the only spacing between them and any
        // leftover row width stays after the second button.
        Spacer(Modifier.width(10.dp))

        // Because minHeight and height are both 34.dp, this button is always exactly 34.dp tall,
        // while the date chip's height depends on its content.
        Button(
            onClick = {
                onDateChangedClicked()
            },
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            contentPadding = PaddingValues(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 6.dp),
            modifier = Modifier
                .wrapContentSize()
                .defaultMinSize(
                    minWidth = ButtonDefaults.MinWidth,
                    minHeight = 34.dp
                )
                .height(34.dp),
        ) {
            // The label is fixed white on the primary container color and does not change between
            // light and dark themes.
            androidx.compose.material3.Text(
                text = "Change Date",
                color = Color.White,
                fontSize = 12.sp,
                style = MaterialTheme.typography.headlineSmall
            )
        }


    }
}
