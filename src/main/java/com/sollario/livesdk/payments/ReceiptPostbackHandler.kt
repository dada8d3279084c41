package com.sollario.livesdk.payments

import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.repository.ReceiptRepository

/**
 * Holds what posting store receipts to the publisher's service needs.
 */
class ReceiptPostbackHandler(private val api: SollaRioApi, private val receiptRepository: ReceiptRepository)
