package com.app.parentapp.screens.settings

import androidx.compose.runtime.MutableState
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.data.entity.ReceiptEntity

/** Puts the newest stored purchase receipt (by purchase time) into the state. */
suspend fun loadMostRecentReceipt(receipt: MutableState<ReceiptEntity?>) {
    receipt.value = SollaRioSdk.sollaRioSdkContainer.receiptDao.getReceipts().maxByOrNull { it.purchaseTime }
}
