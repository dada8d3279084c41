package com.app.parentapp.viewmodels

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.parentapp.R
import com.app.parentapp.model.AppTranslations
import com.app.parentapp.usecase.GetAppTranslationsUsecase
import com.app.parentapp.util.AppPrefs
import com.app.parentapp.util.SharedPrefsHelper
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.usecases.GetAppConfigUseCase
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch

@HiltViewModel
class AppCodeScreenViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getAppConfigUseCase: GetAppConfigUseCase,
    private val getAppTranslationsUsecase: GetAppTranslationsUsecase,
    private val sharedPrefsHelper: SharedPrefsHelper
) : ViewModel() {

    private val _showKioskScreen = MutableStateFlow(false)
    val showKioskScreen = _showKioskScreen.asStateFlow()

    private val _showInputForm = MutableStateFlow(false)
    val showInputForm = _showInputForm.asStateFlow()

    private val _isDarkAccordingToSdk = MutableStateFlow<Boolean?>(null)
    val isDarkAccordingToSdk = _isDarkAccordingToSdk.asStateFlow()

    private val _sharedFlow = MutableSharedFlow<ScreenEvents>()
    val sharedFlow = _sharedFlow.asSharedFlow()

    fun trackInitialAppEvents() {
        (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)
            ?.trackEvent("com.sollario.app.launch", HashMap<String, Any>())
    }

    /**
     * Starts with the short code chosen before, else the one the app is built with; with neither,
     * the code entry form shows.
     */
    fun performInitialLaunch() {
        viewModelScope.launch {
            val shortCode = sharedPrefsHelper.getPreference(SharedPrefsConstants.APP_SHORTCODE_KEY, "").first()
                .ifEmpty { context.getString(R.string.app_shortCode) }
            if (shortCode.isEmpty()) _showInputForm.value = true else fetchAppConfig(shortCode)
        }
    }

    /**
     * Downloads and stores the config of the short code. A kiosk config shows the publication
     * list once the default translations are loaded, where the kiosk can load it: the built-in code
     * is the kiosk's; a kiosk code typed on the form is answered like a code with no config, and
     * its config is not kept. Any other config is kept as the app's code, its translations are
     * loaded, and the screen is told that it is there. A failure is shown and stores nothing.
     */
    fun fetchAppConfig(shortCode: String) {
        viewModelScope.launch {
            val result = getAppConfigUseCase(shortCode.trim(), lastSynchronised = System.currentTimeMillis() / 1000)
                .catch { emit(Resource.Error(it)) }.last()
            val config = result.data
            when {
                result !is Resource.Success || config == null ->
                    _sharedFlow.emit(ScreenEvents.ShowSnackbar(result.message ?: "An unexpected Error Happened"))
                !config.kiosk?.categories.isNullOrEmpty() && shortCode.trim() != context.getString(R.string.app_shortCode) -> {
                    SollaRioSdk.sollaRioSdkContainer.getAppConfigRepository().deleteAppConfig()
                    _sharedFlow.emit(ScreenEvents.ShowSnackbar("No publication found for ${shortCode.trim()}"))
                }
                !config.kiosk?.categories.isNullOrEmpty() -> {
                    AppPrefs.appTranslations = defaultTranslations(config)
                    _showKioskScreen.value = true
                }
                else -> {
                    sharedPrefsHelper.updateStoredShortCode(shortCode.trim())
                    val language = config.localisation?.defaultLanguage ?: "en_US"
                    val defaults = defaultTranslations(config)
                    val appTranslations = getAppTranslationsUsecase(language, config.app?.guid).catch { }.lastOrNull()?.data ?: AppTranslations()
                    AppPrefs.appTranslations = defaults + appTranslations
                    _sharedFlow.emit(ScreenEvents.ConfigDownloaded(config))
                }
            }
        }
    }

    private suspend fun defaultTranslations(config: AppConfig) =
        getAppTranslationsUsecase(config.localisation?.defaultLanguage ?: "en_US").catch { }.lastOrNull()?.data ?: AppTranslations()

    fun initializeDarkMode(context: Context) {
        _isDarkAccordingToSdk.value = ReaderManagerInstance.getInstance()?.isDarkMode
            ?: (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
    }
}
