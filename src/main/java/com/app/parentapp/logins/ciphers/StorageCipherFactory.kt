package com.app.parentapp.logins.ciphers

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Gives the cipher of the legacy secure storage. Its AES key lives Base64-encoded in the same
 * preferences file under [KEY_PREFERENCE]; it is created there when absent. This build has no
 * device key store, so the key is kept unwrapped (stand-in for a key-store-wrapped key).
 * Each stored value is a 12-byte IV followed by the AES/GCM ciphertext.
 */
class StorageCipherFactory(private val sharedPreferences: SharedPreferences, options: Map<String, Any>) {

    fun getCurrentStorageCipher(context: Context): StorageCipher {
        var encodedKey = sharedPreferences.getString(KEY_PREFERENCE, null)
        if (encodedKey == null) {
            val generator = KeyGenerator.getInstance("AES")
            generator.init(256)
            encodedKey = Base64.encodeToString(generator.generateKey().encoded, Base64.DEFAULT)
            sharedPreferences.edit().putString(KEY_PREFERENCE, encodedKey).commit()
        }
        val key = SecretKeySpec(Base64.decode(encodedKey, Base64.DEFAULT), "AES")
        return object : StorageCipher {
            override fun decrypt(input: ByteArray): ByteArray {
                val cipher = Cipher.getInstance(TRANSFORMATION)
                cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, input, 0, IV_SIZE))
                return cipher.doFinal(input, IV_SIZE, input.size - IV_SIZE)
            }
        }
    }

    companion object {
        const val KEY_PREFERENCE = "storage_cipher_key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
    }
}
