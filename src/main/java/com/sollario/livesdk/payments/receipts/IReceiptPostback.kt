package com.sollario.livesdk.payments.receipts

/**
 * Sends purchase receipts to the receipt service.
 */
interface IReceiptPostback
