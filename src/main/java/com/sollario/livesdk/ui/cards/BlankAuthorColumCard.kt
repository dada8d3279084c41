/*
 * Draws an empty placeholder: a full-width column holding one light-grey row 75dp tall whose only
 * child is a 16dp spacer, so no author content appears.
 */
package com.sollario.livesdk.ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BlankAuthorColumnCard(){
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // parseColor turns the hex string into an ARGB int, which Color wraps for Compose.
        val authorViewColor = Color(android.graphics.Color.parseColor("#EFEFEF"))

        // Background is applied before padding, so the grey fills the whole 75dp height, and the
        // padding only offsets the spacer inside.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(75.dp)
                .background(authorViewColor)
                .padding(top = 8.dp, bottom = 16.dp)
        ) {
            Spacer(modifier = Modifier.size(16.dp))
        }
    }

}
