package com.sollario.livesdk.payments

/**
 * The store purchases side of the security manager.
 */
interface IPaymentsManager
