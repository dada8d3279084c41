/*
 * Draws one category as a rounded, clickable card chip. Its background, content colour, text
 * colour and font weight depend on whether the category equals selectedCategory (==) and on the
 * system dark theme. A tap only reports this chip's category through onCategorySelected. The chip
 * keeps no selection state itself, so the highlight moves only when the caller passes back a new
 * selectedCategory.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

@Composable
fun ChipView(
    category: Category,
    selectedCategory:Category,
    onCategorySelected:(category:Category)->Unit
){

    // The padding comes before clickable, so the 15dp end gap and the 8dp vertical gap lie outside
    // the tappable area.
    Card(
        modifier = Modifier
            .padding(end = 15.dp)
            .wrapContentWidth()
            .padding(vertical = 8.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // With indication set to null, no ripple is shown on the tap. The remembered
                // interaction source keeps the same instance across recompositions.
                onCategorySelected(category)
            },
        shape = RoundedCornerShape(13.dp),
        colors = CardDefaults.cardColors(
            containerColor =  if(category == selectedCategory)
            MaterialTheme.colorScheme.primary
            else if(!isSystemInDarkTheme()) LocalCustomColorPalette.current.tertiaryColor
            else colorResource(id = R.color.ps_theme_darkGrey) ,
            contentColor = if(category == selectedCategory)
                if(!isSystemInDarkTheme()) LocalCustomColorPalette.current.inverseTextColor else Color.Black
            else if(!isSystemInDarkTheme() ) LocalCustomColorPalette.current.textColor else Color.Black
        )
    ) {
        // The colour set in this style takes precedence over the card's contentColor. Selected
        // text therefore uses inverseTextColor in both themes, and unselected text is white in
        // dark theme.
        Text(
            text = category.name, style = MaterialTheme.typography.labelSmall.copy(
                color = if(category == selectedCategory) LocalCustomColorPalette.current.inverseTextColor
                else if(!isSystemInDarkTheme()) LocalCustomColorPalette.current.textColor else Color.White,
                fontSize = 12.sp,
                fontWeight = if(category == selectedCategory) FontWeight.Bold else FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 17.sp
            ),
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = 8.dp),
            fontSize = 12.sp
        )
    }
}
