package com.sollario.livesdk.viewmodels

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.TabItems
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The sub-tabs of a subtabs tab, read from the route's Base64 JSON, and the stored config for the ribbon theme. */
class CustomTabScreenViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel() {
    var appConfig: AppConfig? = null
        private set

    private val _appConfigFetched = MutableStateFlow(false)
    val appConfigFetched: StateFlow<Boolean> = _appConfigFetched.asStateFlow()

    private val _tabs = MutableLiveData<List<TabItems>?>()
    val tabs: LiveData<List<TabItems>?> get() = _tabs

    /** json is the tab list as Gson JSON in URL-safe Base64 (one route segment). */
    suspend fun createTabs(json: String?) {
        appConfig = getAppConfigResponseUseCase()
        _appConfigFetched.value = appConfig != null
        val decoded = String(Base64.decode(json.orEmpty(), Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
        _tabs.value = Gson().fromJson(decoded, Array<TabItems>::class.java)?.toList().orEmpty()
    }
}
