package com.sollario.livesdk.managers.verification

/**
 * Told the outcome of a receipt verification.
 */
interface IVerificationListener
