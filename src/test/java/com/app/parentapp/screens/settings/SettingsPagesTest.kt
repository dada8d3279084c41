package com.app.parentapp.screens.settings

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import brinelor.LiveAppSdkManager
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.util.Consts
import com.sollario.timessdk.SdkManagerInstance
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings inner pages with the app's own SettingsScreenViewModel and the reader SDK set up as at start. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var model: SettingsScreenViewModel

    @Before
    fun setUp() {
        SdkManagerInstance.init(LiveAppSdkManager(AppConfig(app = App(psreaderapikey = "reader-key"))))
        SdkManagerInstance.getInstance()!!.initSdk(compose.activity.application, "reader-key") {}
        val creator = EntryPoints.get(ActivityComponentManager(compose.activity).generatedComponent(),
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java)
        model = ViewModelProvider(compose.activity, HiltViewModelFactory(creator.viewModelKeys,
            SavedStateViewModelFactory(), creator.viewModelComponentBuilder))[SettingsScreenViewModel::class.java]
    }

    @After
    fun tearDown() {
        SdkManagerInstance.init(null)
        ReaderManagerInstance.setInstance(null)
    }

    @Test
    fun mobileDataSwitchUpdatesTheDownloadOnWifiOnlySetting() {
        compose.setContent { DataUsage(model) }
        assertTrue(SdkManagerInstance.getInstance()!!.shouldDownloadOnWifiOnly())
        compose.onNode(isToggleable()).assertIsOff().performClick()
        compose.waitForIdle()
        assertFalse(SdkManagerInstance.getInstance()!!.shouldDownloadOnWifiOnly())
    }

    @Test
    fun leavingSystemModeThenSwitchingDarkOnStoresAndAppliesDark() {
        compose.setContent { DarkmodeSettings(model) }
        compose.onNode(isToggleable()).performClick()
        compose.waitForIdle()
        assertEquals(Consts.ThemeMode.LIGHT, ReaderManagerInstance.getInstance().configManager.themeMode)
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.waitForIdle()
        assertEquals("DARK", ReaderPreferences.getUserPrefs().getString("dark_mode", null))
        assertEquals(Consts.ThemeMode.DARK, ReaderManagerInstance.getInstance().configManager.themeMode)
    }
}
