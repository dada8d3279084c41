/*
 * Room row for one purchase receipt, keyed by receiptId. Every field is non-null, so all eleven
 * values must be present to build a row.
 */
package com.sollario.livesdk.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "receipt")
data class ReceiptEntity(
    @PrimaryKey val receiptId: String,
    val orderId: String,
    val packageName: String,
    val productId: String,
    val purchaseTime: Long,
    val purchaseState: Int,
    val purchaseToken: String,
    val obfuscatedAccountId: String,
    val quantity: Int,
    val autoRenewing: Boolean,
    val acknowledged: Boolean
)
