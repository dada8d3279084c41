/*
 * Implements ReceiptRepository over the given ReceiptDao.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.data.dao.ReceiptDao

class ReceiptRepositoryImpl(private val receiptDao: ReceiptDao) : ReceiptRepository
