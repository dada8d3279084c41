package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * The value is clamped into valueRange before use. Snapping rounds to multiples of stepSize. With
 * the default 0f..1f and steps = 2, stepSize is 1/3, so values snap to 0, 1/3, 2/3 or 1.
 */
@Composable
fun RectangularTrackSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    trackHeight: Int = 8,
    thumbRadius: Int = 10,
    activeTrackColor: Color = MaterialTheme.colorScheme.primary,
    inactiveTrackColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    disabledActiveTrackColor: Color = SliderDefaults.colors().disabledActiveTrackColor,
    disabledInactiveTrackColor: Color = SliderDefaults.colors().disabledInactiveTrackColor,
    thumbColor: Color = MaterialTheme.colorScheme.primary,
    disabledThumbColor: Color = SliderDefaults.colors().disabledThumbColor,
    flag: Boolean = false,
) {
    // Current value, updated while dragging.
    var newValue = value.coerceIn(valueRange.start, valueRange.endInclusive)
    // Remembered so the flag survives recomposition; newValue is recomputed from value on each
    // recomposition.
    val isDragging = remember { mutableStateOf(false) }
    val latestValue = rememberUpdatedState(newValue)

    // Colour parameters.
    val trackColor = if (enabled) activeTrackColor else disabledActiveTrackColor
    val inactiveTrColor = if (enabled) inactiveTrackColor else disabledInactiveTrackColor
    val currentThumbColor = if (enabled) thumbColor else disabledThumbColor

    // Calculate the step size based on the number of steps.
    val stepSize = (valueRange.endInclusive - valueRange.start) / (steps + 1)

    // Get the current layout direction to handle RTL.
    val layoutDirection = LocalLayoutDirection.current

    // The minimum height equals the thumb diameter, so the thumb is never clipped vertically.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = (thumbRadius * 2).dp)
            .pointerInput(enabled, valueRange, steps) {
                // When disabled, no drag detector is installed. Because enabled is a key, toggling
                // it restarts this block.
                if (!enabled) return@pointerInput
                // onValueChangeFinished runs only from onDragEnd. Each drag scales pixels to the
                // range: on a 400 px wide slider over 0..1, a 40 px drag moves the value by 0.1,
                // and RTL flips the sign.
                detectDragGestures(
                    onDragStart = {
                        isDragging.value = true
                        newValue = latestValue.value
                    },
                    onDragEnd = {
                        isDragging.value = false
                        onValueChangeFinished?.invoke()
                    },
                    onDrag = { change, dragAmount ->
                        change.consume()

                        // Calculate raw value based on drag
                        newValue = if (layoutDirection == LayoutDirection.Rtl) {
                            // For RTL, drag right decreases the value
                            newValue - (dragAmount.x / size.width) * (valueRange.endInclusive - valueRange.start)
                        } else {
                            // For LTR, drag right increases the value
                            newValue + (dragAmount.x / size.width) * (valueRange.endInclusive - valueRange.start)
                        }.coerceIn(valueRange.start, valueRange.endInclusive)

                        // Snap value to nearest step
                        val steppedValue = valueRange.start + ((newValue - valueRange.start) / stepSize).roundToInt() * stepSize
                        onValueChange(steppedValue.coerceIn(valueRange.start, valueRange.endInclusive))
                    }
                )
            }
    ) {
        // constraints are in pixels, so all x positions below are pixel values.
        val effectiveMaxWidth = constraints.maxWidth.toFloat()

        // For the thumb, compute its absolute position.
        // In LTR, increasing value moves thumb to the right.
        // In RTL, increasing value moves thumb to the left, so we mirror x.
        val fraction = ((newValue - valueRange.start) / (valueRange.endInclusive - valueRange.start))
        // For example, value 0.25 on 0..1 in a 400 px box gives fraction 0.25 and xForLTR 100.
        val xForLTR = fraction * effectiveMaxWidth
        // In RTL the same value gives 400 - 100 = 300, plus thumbRadius.
        val thumbX = if (layoutDirection == LayoutDirection.Rtl) {
            // Mirror xForLTR so that higher values move to the left.
            (effectiveMaxWidth - xForLTR) + thumbRadius // Shift by thumbRadius
        } else {
            xForLTR
        }

        // Determine where the active portion should start and its width.
        // If the slider is RTL, active track (filled portion) will actually begin at thumbX.
        val activeTrackStartX = if (layoutDirection == LayoutDirection.Rtl) thumbX else 0f
        // In RTL the filled part runs from the thumb to the right edge; in LTR it runs from the
        // left edge to the thumb.
        val activeTrackWidth = if (layoutDirection == LayoutDirection.Rtl) {
            effectiveMaxWidth - thumbX // Width from the thumb to the end of the track.
        } else {
            thumbX // Width from the start to the thumb.
        }

        // Draw the rectangular track.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(trackHeight.dp)
                .align(Alignment.Center)
        ) {
            val centerY = size.height / 2f

            // Draw the entire track as the inactive track.
            drawRoundRect(
                color = inactiveTrColor,
                topLeft = Offset(0f, centerY - trackHeight.dp.toPx() / 2f),
                size = Size(effectiveMaxWidth, trackHeight.dp.toPx()),
                cornerRadius = CornerRadius(0f, 0f)
            )
            // Draw the active portion of the track.
            if (activeTrackWidth > 0f) {
                // Skipped when the width is zero, so nothing is drawn at the minimum value in LTR.
                drawRoundRect(
                    color = trackColor,
                    topLeft = Offset(activeTrackStartX, centerY - trackHeight.dp.toPx() / 2f),
                    size = Size(activeTrackWidth.coerceAtLeast(0f), trackHeight.dp.toPx()),
                    cornerRadius = CornerRadius(0f, 0f)
                )
            }
        }

        // Draw the thumb at the computed absolute position.
        Canvas(
            modifier = Modifier
                .size((thumbRadius * 2).dp)
                .align(AbsoluteAlignment.CenterLeft)
                .absoluteOffset(x = (-thumbRadius).dp)
        ) {
            drawCircle(
                color = currentThumbColor,
                radius = thumbRadius.dp.toPx(),
                center = Offset(x = (thumbRadius.dp.toPx() + thumbX), y = thumbRadius.dp.toPx())
            )
        }
    }
}

/**
 * steps = 2 gives stops at thirds of 0..1.
 */
@Preview(backgroundColor = 0xECECEC, showBackground = true)
@Composable
fun RectangularTrackSliderPreview() {
    // Supplies the colorScheme that the colour parameter defaults read.
    MaterialTheme {
        RectangularTrackSlider(
            value = 0.5f,
            onValueChange = {},
            valueRange = 0f..1f,
            steps = 2,
            enabled = true,
            flag = false
        )
    }
}
