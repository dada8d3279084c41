package com.sollario.container.manager.payments.receipts

import com.sollario.livesdk.payments.receipts.IPostbackResponse

/**
 * A receipt postback answer: the customer number and the key the service issued for it.
 */
data class PostbackResponse(
    val cpn: String,
    val keyId: String,
    val key: String,
    val isRegistered: Boolean
) : IPostbackResponse
