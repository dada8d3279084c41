/*
 * Tests GetAppTranslationsUsecase against a local ContentServer: the base URL preference points at
 * the server, and the use case comes from the Hilt factories. It fetches the default en_US texts
 * and the pub-daily ones, merges them into AppPrefs.appTranslations and checks that
 * TranslateString resolves keys from the result. An unknown language code must give
 * Resource.Error.
 */
package com.app.parentapp.usecase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.app.parentapp.di.SdkModule_ProvidesAppConfigRepositoryFactory
import com.app.parentapp.util.AppPrefs
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.util.translation.TranslateString
import contentserver.ContentServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetAppTranslationsUsecaseTest {

    /**
     * Each test instance starts its own server, stopped in stopServer.
     */
    private val server = ContentServer().start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun appTextsOverrideTheDefaultsAndReachTranslateStringAnUnknownLanguageIsAnError() = runBlocking {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        val usecase = GetAppTranslationsUsecase_Factory.create(SdkModule_ProvidesAppConfigRepositoryFactory.create()).get()

        val defaults = (usecase("en_US").first() as Resource.Success).data!!
        val daily = (usecase("en_US", "pub-daily").first() as Resource.Success).data!!
        // With Kotlin's map plus, the right-hand map wins on duplicate keys, so pub-daily's texts
        // override the defaults; "Live" becomes "Today".
        AppPrefs.appTranslations = defaults + daily

        assertEquals("Today", TranslateString.getTranslation("Live"))
        // Keys that pub-daily does not set still resolve from the merged defaults.
        assertEquals("Select all", TranslateString.getTranslation("selectAll"))
        // A language the server does not know ends in Resource.Error instead of Success.
        assertTrue(usecase("xx_XX").first() is Resource.Error)
    }
}
