package com.sollario.livesdk.payments.receipts

/**
 * The receipt service's answer to a receipt postback.
 */
interface IPostbackResponse
