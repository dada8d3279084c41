/*
 * Checks that parsing a games feed filters by platform and starts each game with empty fields,
 * while a reader manager sits in the global holder for the test.
 */
package com.sollario.livesdk.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmlPuzzleParserImplTest {

    /**
     * Clears the global holder after each test, so a later test does not find this reader manager.
     */
    @After
    fun noReader() = ReaderManagerInstance.setInstance(null)

    @Test
    fun aGameKeepsNoneOfThePreviousGamesValues() {
        ReaderManagerInstance.setInstance(ReaderManager(ApplicationProvider.getApplicationContext<Application>()))
        val feed = """<games>
            <game><name>Wide</name><key>wide</key><platform>tablet</platform><short-description>Big</short-description>
              <images><image width="1" height="1" url="u" key="k" name="n"/></images><categories><category>logic</category></categories></game>
            <game><name>Plain</name><key>plain</key></game>
          </games>"""

        val games = XmlPuzzleParserImpl().parseFeed(feed, null)!!

        // on a phone the tablet game is dropped and the plain one has none of its values
        assertEquals(listOf("plain"), games.map { it.key })
        // Platform, images, categories and short description were all set on the dropped game;
        // each must be null on the plain one.
        assertEquals(listOf(null, null, null, null), games[0].run { listOf(platform, images, categories, shortDescription) })
    }
}
