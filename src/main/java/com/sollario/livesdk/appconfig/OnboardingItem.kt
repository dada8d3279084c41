/*
 * One onboarding page: its type, header and description text.
 */
package com.sollario.livesdk.appconfig

data class OnboardingItem(
    val type: String? = null,
    val header: String? = null,
    val description: String? = null
)
