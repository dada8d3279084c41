/*
 * Room DAO for ReceiptEntity rows; insertReceipt suspends, but getReceipt and getReceipts are
 * plain synchronous calls.
 */
package com.sollario.livesdk.data.dao

import androidx.room.Dao
import com.sollario.livesdk.data.entity.ReceiptEntity

@Dao
interface ReceiptDao {
    suspend fun insertReceipt(receiptEntity: ReceiptEntity)

    /** Blocking: call off the main thread. */
    fun getReceipt(receiptId: String): ReceiptEntity?

    fun getReceipts(): List<ReceiptEntity>
}
