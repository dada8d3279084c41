/*
 * Tests that FlutterMigration reads an entry encrypted in the layout it expects and then removes
 * it. The test asks StorageCipherFactory for its cipher, which leaves a Base64 AES key in the
 * preferences. It encrypts JSON with AES-GCM under that key, stores IV plus ciphertext as Base64
 * under the prefixed name, and checks that getString returns the plain text and that it is gone
 * after removeString. The ReaderManager singleton is set for the test and cleared afterwards.
 */
package com.app.parentapp.logins

import android.util.Base64
import com.app.parentapp.logins.ciphers.StorageCipherFactory
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class FlutterMigrationTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clear() = ReaderManagerInstance.setInstance(null)

    @Test
    fun aStoredEntryIsReadDecryptedThenRemoved() {
        ReaderManagerInstance.setInstance(ReaderManager(app))
        val prefs = FlutterMigration.getSharedPref(app)
        // Called only so that the factory writes its key into the preferences, where the next line
        // reads it.
        StorageCipherFactory(prefs, emptyMap()).getCurrentStorageCipher(app)
        val key = Base64.decode(prefs.getString(StorageCipherFactory.KEY_PREFERENCE, null), Base64.DEFAULT)
        // 12-byte IV, bytes 0 to 11, with a 128-bit GCM tag below.
        val iv = ByteArray(12) { it.toByte() }
        val cipher = Cipher.getInstance(StorageCipherFactory.TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        // Stored value is the IV followed by the ciphertext with its tag, all Base64; getString
        // has to split and decrypt this layout.
        val stored = Base64.encodeToString(iv + cipher.doFinal("{\"token\":\"abc\"}".toByteArray()), Base64.DEFAULT)
        // The entry's key is the element prefix, an underscore, then the name passed to getString
        // and removeString.
        val name = "${FlutterMigration.ELEMENT_PREFERENCES_KEY_PREFIX}_${FlutterMigration.FLUTTER_APP_AUTH_PREFIX}"
        prefs.edit().putString(name, stored).commit()

        assertEquals("{\"token\":\"abc\"}", FlutterMigration.getString(FlutterMigration.FLUTTER_APP_AUTH_PREFIX, app))
        FlutterMigration.removeString(FlutterMigration.FLUTTER_APP_AUTH_PREFIX, app)
        // Once removed, the same lookup gives null.
        assertNull(FlutterMigration.getString(FlutterMigration.FLUTTER_APP_AUTH_PREFIX, app))
    }
}
