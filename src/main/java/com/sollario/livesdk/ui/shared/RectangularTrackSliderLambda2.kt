/*
 * Puts RectangularTrackSliderLambda1's slider demos inside a Material Surface, which supplies
 * themed surface colors.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object RectangularTrackSliderLambda2 {
    val lambda2: @Composable () -> Unit = {
        Surface {
            RectangularTrackSliderLambda1.lambda1()
        }
    }
}
