package com.sollario.livesdk.managers.verification

/**
 * The signed-in user's details.
 */
data class UserDetails(val email: String?)
