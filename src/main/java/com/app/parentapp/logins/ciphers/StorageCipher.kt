package com.app.parentapp.logins.ciphers

/**
 * Decrypts the values of the legacy secure storage.
 */
interface StorageCipher {
    fun decrypt(input: ByteArray): ByteArray
}
