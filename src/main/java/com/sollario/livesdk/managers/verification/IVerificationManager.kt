package com.sollario.livesdk.managers.verification

/**
 * Verifies purchases and logins for the login systems.
 */
interface IVerificationManager
