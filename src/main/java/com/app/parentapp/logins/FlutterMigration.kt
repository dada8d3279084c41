/*
 * Reads and removes values stored in the "FlutterSecureStorage" preference file, where each key
 * carries a fixed prefix. getString looks up the prefixed key, Base64-decodes the stored text and
 * decrypts it with the cipher supplied by StorageCipherFactory. removeString deletes the same
 * prefixed key.
 */
package com.app.parentapp.logins

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.app.parentapp.logins.ciphers.StorageCipherFactory
import com.sollario.reader_sdk.ReaderManagerInstance
import java.nio.charset.Charset

object FlutterMigration {
    const val SHARED_PREFERENCES_NAME = "FlutterSecureStorage"
    const val ELEMENT_PREFERENCES_KEY_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIHNlY3VyZSBzdG9yYWdlCg"

    const val FLUTTER_APP_AUTH_PREFIX = "psauth"

    fun getSharedPref(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
    }

    fun getString(key: String, context: Context): String? {
        val pref = getSharedPref(context)

        // The stored key is the prefix, an underscore, then the caller's key; for example, key
        // "token" is read as "<prefix>_token".
        var encoded = pref?.getString(
            "${ELEMENT_PREFERENCES_KEY_PREFIX}_${key}",
            null
        )

        val decoded = decode(encoded, pref)

        return decoded
    }

    private fun decode(value: String?, sharedPreferences: SharedPreferences): String? {
        // An absent or empty value returns null before any Base64 decoding or cipher setup.
        if (value.isNullOrEmpty()) return null
        var bytes = Base64.decode(value, Base64.DEFAULT)
        // The factory is built on the same preference file with an empty options map, and the
        // cipher uses the context from ReaderManagerInstance rather than the caller's context.
        var cipherFactory = StorageCipherFactory(sharedPreferences, emptyMap())
        var cipher = cipherFactory.getCurrentStorageCipher(ReaderManagerInstance.getInstance().getApplicationContext())
        // The decrypted bytes are read as text in the platform default charset.
        return String(cipher.decrypt(bytes), Charset.defaultCharset())
    }

    fun removeString(key: String, context: Context) {
        val pref = getSharedPref(context)

        val editor = pref.edit()

        // commit writes synchronously, so the key is gone from disk when this method returns.
        editor.remove("${FlutterMigration.ELEMENT_PREFERENCES_KEY_PREFIX}_${key}").commit()
    }
}
