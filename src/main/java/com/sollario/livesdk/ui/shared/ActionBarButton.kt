package com.sollario.livesdk.ui.shared

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** An action bar icon button; a disabled one is dimmed and ignores taps. */
@Composable
fun ActionBarButton(@DrawableRes iconId: Int, enabled: Boolean = true, onClick: () -> Unit = {}) {
    ButtonIcons(iconId, 24.dp, 24.dp, enabled, onClick)
}
