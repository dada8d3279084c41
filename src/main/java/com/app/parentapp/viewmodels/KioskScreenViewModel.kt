/*
 * Backs a publication picker: loadKioskConfig fetches an app configuration into kioskState,
 * selectPublication records the user's choice, and confirmSelection compares that choice's
 * shortcode with the one stored in preferences. A different shortcode starts a second config
 * download. On success it stores the new code, starts loading translations and emits
 * ConfigDownloaded on sharedFlow. An equal shortcode emits a back navigation event instead.
 * Failures reach the UI either as Resource.Error in kioskState or as snackbar events.
 * confirmSelection does nothing unless selectPublication has run first.
 */
package com.app.parentapp.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.parentapp.model.AppTranslations
import com.app.parentapp.usecase.GetAppTranslationsUsecase
import com.app.parentapp.util.AppPrefs
import com.app.parentapp.util.SharedPrefsHelper
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.ApplicationsItem
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.usecases.GetAppConfigUseCase
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class KioskScreenViewModel @Inject constructor(
    private val getAppConfigUseCase: GetAppConfigUseCase,
    private val getAppTranslationsUsecase: GetAppTranslationsUsecase,
    private val sharedPrefsHelper: SharedPrefsHelper
) : ViewModel() {

    /**
     * Created with no replay, so an event emitted while no collector is attached is not delivered
     * later.
     */
    private val _sharedFlow = MutableSharedFlow<ScreenEvents>()
    val sharedFlow = _sharedFlow.asSharedFlow()
    /**
     * Holds null until the first load, which keeps "never loaded" apart from Loading.
     */
    private val _kioskState = MutableStateFlow<Resource<AppConfig>?>(null)
    val kioskState= _kioskState.asStateFlow()

    private val _selectedPublication = MutableStateFlow<ApplicationsItem?>(null)
    val selectedPublication= _selectedPublication.asStateFlow()

    /**
     * Loads the list of available publications from the app configuration
     * @param shortCode The app short code
     * @param forceReload Whether to force reload even if cached data exists
     */
    fun loadKioskConfig(shortCode: String , forceReload: Boolean = false) {
        // An empty code sets an error state and sends no request.
        if (shortCode.isEmpty()) {
            _kioskState.value = Resource.Error("No app code available")
            return
        }

        // Don't reload if we already have data and forceReload is false
        if (_kioskState.value is Resource.Success && !forceReload) {
            return
        }

        _kioskState.value = Resource.Loading()


        // Epoch seconds for lastSynchronised, e.g. 1700000000500 ms divided by 1000 gives
        // 1700000000.
        val currentTimeSeconds = System.currentTimeMillis() / 1000


        // Every emitted Resource, Loading included, is copied into kioskState. Any exception is
        // replaced by a fixed message, and its text is dropped.
        getAppConfigUseCase(shortCode, removeScripts = false, lastSynchronised = currentTimeSeconds)
            .catch { e ->
                _kioskState.value = Resource.Error(
                    message = "Unable to load publications. Please check your connection."
                )
            }
            .onEach { resource ->
                _kioskState.value = resource
            }
            .launchIn(viewModelScope)
    }

    /**
     * Stores the selected publication
     * @param publication The selected publication from the list
     */
    fun selectPublication(publication: ApplicationsItem) {
        _selectedPublication.value= publication
    }

    /**
     * Downloads the configuration of the selected publication when it differs from the stored app,
     * otherwise navigates back
     */
    fun confirmSelection(){
        // Without a prior selection the call returns silently.
        val clickedApp= _selectedPublication.value?:return

        // A null or empty shortcode reports through kioskState, not sharedFlow, and returns before
        // any coroutine starts.
        val forkAppCode =
            clickedApp.shortcode?.takeIf { it.isNotEmpty() } ?: run {
                _kioskState.value =
                    Resource.Error("Publication shortcode is missing")
                return
            }
        viewModelScope.launch {
            // The try covers the preference read and the setup of the download. The download
            // itself runs as a child coroutine through launchIn(this).
            try {
                // Check if the selected app is the same as current app
                val currentAppShortCode = sharedPrefsHelper.getPreference(
                    SharedPrefsConstants.APP_SHORTCODE_KEY,
                    ""
                ).first()

                // forkAppCode is never empty here, so an absent stored code (default "") always
                // leads to a download.
                if (currentAppShortCode != forkAppCode) {
                    val currentTimeSeconds = System.currentTimeMillis() / 1000

                    // If not the same app, we need to download the config
                    getAppConfigUseCase(
                        forkAppCode,
                        lastSynchronised = currentTimeSeconds
                    ).catch { e ->
                        _sharedFlow.emit(ScreenEvents.ShowSnackbar(e.message ?: "An unexpected Error Happened"))

                    }.onEach { result ->
                        when (result) {
                            is Resource.Success -> {
                                // The new code is stored before translations are requested and
                                // before ConfigDownloaded is emitted.
                                sharedPrefsHelper.updateStoredShortCode(forkAppCode)

                                // guid falls back to "" when app or its guid is null, and the
                                // language falls back to en_US.
                                val guid = result.data!!.app?.guid ?: ""
                                val defaultLanguage =
                                    result.data?.localisation?.defaultLanguage ?: "en_US"

                                // fetchAppTranslations launches its own collection and returns at
                                // once, so ConfigDownloaded is emitted before translations arrive.
                                fetchAppTranslations(guid, defaultLanguage)
                                _sharedFlow.emit(ScreenEvents.ConfigDownloaded(result.data!!))
                            }

                            is Resource.Error -> {
                                _sharedFlow.emit(ScreenEvents.ShowSnackbar(result.message ?: "An unexpected Error Happened"))
                            }

                            is Resource.Loading -> Unit
                        }
                    }.launchIn(this)
                } else {
                    //navigate back
                    _sharedFlow.emit(ScreenEvents.Navigate(route = "back"))
                }

            } catch (e: Exception) {
                _sharedFlow.emit(ScreenEvents.ShowSnackbar("An error occurred: ${e.message}"))

            }
        }

    }

    /**
     * combine emits only after both flows have produced a value. After that it pairs the latest
     * values on each new emission, so this block can run many times.
     */
    private fun fetchAppTranslations(appGuid: String, lang: String) {
        //  combine two flows
        getAppTranslationsUsecase(lang).combine(
            getAppTranslationsUsecase(lang, appGuid)
        ) { defaultTranslations, appTranslations ->
            Pair(defaultTranslations, appTranslations)
        }.onEach { translations ->
            when (translations.first) {
                is Resource.Success -> {
                    // The cast is needed because the when subject is not bound to a variable, so
                    // no smart cast applies.
                    val defaultTranslations =
                        (translations.first as Resource.Success<AppTranslations>).data ?: AppTranslations()
                    // A failed or still-loading app-specific result becomes empty translations, so
                    // the defaults are still applied.
                    val appTranslations = when (val appRes = translations.second) {
                        is Resource.Success<AppTranslations> -> appRes.data ?: AppTranslations()
                        else -> AppTranslations()
                    }
                    // Uses the plus operator of AppTranslations and overwrites the global AppPrefs
                    // value on each successful default result. A non-Success default result leaves
                    // the previous value in place.
                    AppPrefs.appTranslations = defaultTranslations + appTranslations
                }

                else -> null
            }
        }.launchIn(viewModelScope)
    }
}
