/*
 * Shows an animated font-size panel whose visibility follows viewModel.showSlider, with a small
 * and a large letter label on either side of a stepped slider. The slider reads
 * viewModel.sliderPosition and writes every change straight back to it, so the view model holds
 * the chosen size. VerticalLines draws evenly spaced tick marks in the same Box, under the slider,
 * so the marks line up with the slider's stop positions. Colours switch on the system dark theme.
 */
package com.sollario.livesdk.screens.articleviewerscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.shared.RectangularTrackSlider
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.ArticleViewerViewModel

@Composable
fun FontSlider(viewModel: ArticleViewerViewModel){

    val curContext = LocalContext.current
    // Enter fades in over 500 ms while growing down from the top; exit fades out over 500 ms while
    // shrinking toward the bottom.
    AnimatedVisibility(
        visible = viewModel.showSlider,
        enter = fadeIn(animationSpec = tween(500)) +
                expandVertically(expandFrom = Alignment.Top),
        exit = fadeOut(animationSpec = tween(500, easing = FastOutLinearInEasing)) +
                shrinkVertically(shrinkTowards = Alignment.Bottom)
    ) {

        // Light theme uses a near-white background; dark theme uses black, with content colour
        // inverted to match below.
        val curBackground = if (!isSystemInDarkTheme()) {
            Color(android.graphics.Color.parseColor("#fefefe"))
        } else {
            Color.Black
        }

        val contentColor = if (!isSystemInDarkTheme()) {
            Color.Black
        } else {
            Color.White
        }

        Row(
            Modifier
                .background(curBackground)
                .clipToBounds(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Smaller 'A'
            TranslateString.getTranslation(stringResource(R.string.ps_A))?.let {
                // If the translation lookup returns null, the label is left out and the slider Box
                // takes the freed width through its weight.
                Text(it, modifier = Modifier.padding(12.dp), color =contentColor, fontSize =12.sp, style = MaterialTheme.typography.bodyLarge)
            }

            // Tick marks drawn behind the slider track
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                // This is drawn before the slider in the same Box, and a later child draws on top,
                // so the ticks sit behind the track. Only the number of list entries matters: five
                // entries give five ticks, matching the two ends plus the three steps passed
                // below.
                VerticalLines(listOf("1", "2", "3", "4", "5"), contentColor)

                val curSliderThumbColour = if (!isSystemInDarkTheme()) {
                    MaterialTheme.colorScheme.primary
                } else {
                    Color.White
                }

                // Both track colours are the same contentColor, so the filled and unfilled parts
                // of the track look alike and only the thumb shows the position.
                RectangularTrackSlider(
                    value = viewModel.sliderPosition,
                    onValueChange = { viewModel.sliderPosition = it },
                    modifier = Modifier
                        .fillMaxWidth(),
                    valueRange = 3f..15f,
                    steps = 3,
                    activeTrackColor = contentColor,
                    inactiveTrackColor = contentColor,
                    thumbColor = curSliderThumbColour
                )
            }

            TranslateString.getTranslation(stringResource(R.string.ps_A))?.let {
                // Uses the same string as the left label at twice the size (24 sp against 12 sp)
                // to mark the large end.
                Text(it, modifier = Modifier.padding(12.dp), color =contentColor, fontSize =24.sp, style = MaterialTheme.typography.bodyLarge)
            }

        }
    }
}


@Composable
fun VerticalLines(
    dates: List<String>,
    color: Color = Color.Black
) {
    // The fixed 20 dp height sets how tall each tick is, since every line runs the full canvas
    // height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // With zero padding, the first and last ticks fall exactly on the left and right edges of
        // the canvas.
        val textPadding = 0.dp
        val density = LocalDensity.current
        val textPaddingPx = with(density) { textPadding.toPx() }
        Canvas(modifier = Modifier.fillMaxSize()) {
            val canvasHeight = size.height
            val canvasWidth = size.width
            val availableWidth = canvasWidth - textPaddingPx * 2
            // For example, a 400 px wide canvas with five entries gives a spacing of 400 / 4 = 100
            // px, so lines fall at x = 0, 100, 200, 300 and 400.
            val spacing = availableWidth / (dates.size - 1)
            dates.forEachIndexed { index, _ ->
                val x = textPaddingPx + spacing * index
                // Stroke width is in pixels, not dp, so ticks look thinner on denser screens.
                drawLine(
                    color = color,
                    start = Offset(x, 0f),
                    end = Offset(x, canvasHeight),
                    strokeWidth = 2f
                )
            }
        }
    }
}
