/*
 * Declares the receipt repository type, an interface with no members.
 */
package com.sollario.livesdk.repository

interface ReceiptRepository
