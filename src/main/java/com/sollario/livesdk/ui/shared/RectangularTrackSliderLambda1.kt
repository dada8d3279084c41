/*
 * Lays out three RectangularTrackSlider demos in a padded, horizontally centered column: a
 * continuous slider, a stepped slider over 3..15 with custom track colors, and a disabled one.
 * Each slider keeps its value in its own remembered state, and its onValueChange writes back to
 * that state so the label above recomposes. All three pass isPreview = true.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object RectangularTrackSliderLambda1 {
    /**
     * Kept as a stored lambda so other code can invoke it; RectangularTrackSliderLambda2 wraps it
     * in a Surface.
     */
    val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Continuous Slider Example
            var sliderValue1 by remember { mutableStateOf(0.5f) }
            // Two-decimal formatting, so 0.5 prints as 0.50; String.format uses the default
            // locale, so the decimal separator can be a comma.
            Text("Continuous Slider: ${"%.2f".format(sliderValue1)}")
            // No valueRange or steps are passed, so range and stepping come from
            // RectangularTrackSlider's defaults.
            RectangularTrackSlider(
                value = sliderValue1,
                onValueChange = { sliderValue1 = it },
                trackHeight = 12,
                thumbWidth = 12,
                isPreview = true
            )
            Spacer(Modifier.height(32.dp))

            // Stepped Slider Example
            var sliderValue2 by remember { mutableStateOf(3f) }
            // The starting value 3f equals the lower end of the 3f..15f range below, so this
            // slider opens at its minimum.
            Text("Stepped Slider (5 steps): ${"%.2f".format(sliderValue2)}")
            RectangularTrackSlider(
                value = sliderValue2,
                onValueChange = { sliderValue2 = it },
                valueRange = 3f..15f,
                steps = 5,
                trackHeight = 2,
                thumbWidth = 10,
                activeTrackColor = Color.Magenta, // Custom color
                inactiveTrackColor = Color.LightGray, // Custom color
                isPreview = true
            )
            Spacer(Modifier.height(32.dp))

            // Disabled Slider Example
            var sliderValue3 by remember { mutableStateOf(0.75f) }
            Text("Disabled Slider: ${"%.2f".format(sliderValue3)}")
            // Only enabled = false sets this slider apart; its state wiring is unchanged, and
            // thumbWidth falls back to the default.
            RectangularTrackSlider(
                value = sliderValue3,
                onValueChange = { sliderValue3 = it },
                enabled = false,
                trackHeight = 10,
                isPreview = true
            )
        }
    }
}
