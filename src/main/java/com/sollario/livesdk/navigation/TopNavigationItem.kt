package com.sollario.livesdk.navigation

import androidx.annotation.DrawableRes

/** An item of the top bar: its route, remote light/dark icons or a bundled vector, and config type/value. */
data class TopNavigationItem(
    val route: String = "",
    val tabIcon: String? = null,
    val darkTabIcon: String? = null,
    @DrawableRes val tabIconResId: Int? = null,
    val type: String? = null,
    val value: String? = null
)
