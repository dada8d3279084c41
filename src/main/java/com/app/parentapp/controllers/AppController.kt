package com.app.parentapp.controllers

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.parentapp.di.SdkModule
import com.app.parentapp.navigation.NavigationItem
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext

/**
 * App-wide shell state: whether the settings page or a full-screen article overlay is open, and
 * the stored config when it has to be read again.
 */
object AppController {
    var fullScreenArticleOverlayEnabled: Boolean = false

    private val _settingsScreenSelected = MutableLiveData(false)
    val settingsScreenSelected: LiveData<Boolean> get() = _settingsScreenSelected

    private val _signInSelected = MutableLiveData(false)
    val signInSelected: LiveData<Boolean> get() = _signInSelected

    fun settingsPageOpen(open: Boolean) {
        _settingsScreenSelected.postValue(open)
    }

    /** Reads the stored config again (after a sync or a config update). */
    suspend fun refreshAppConfig(scope: CoroutineScope): AppConfig? = withContext(scope.coroutineContext + Dispatchers.IO) {
        GetAppConfigResponseUseCase(
            SdkModule.providesAppConfigRepository(),
            SdkModule.providesAppConfigResponseMapper(),
            SdkModule.providesAppConfigEntityMapper()
        ).invoke()
    }

    /** The first route segments of the header's items, whose screens show without the bottom bar. */
    fun getTopNavigation(appConfig: AppConfig?): Collection<String> {
        val items = listOf(
            NavigationItem.Live, NavigationItem.Editions, NavigationItem.Play, NavigationItem.MyContent,
            NavigationItem.Settings, NavigationItem.TopicSelector, NavigationItem.Search, NavigationItem.Watch
        )
        return (appConfig?.header?.lefttab.orEmpty() + appConfig?.header?.righttab.orEmpty())
            .mapNotNull { tab -> items.firstOrNull { it.type == tab.type?.lowercase() } }
            .map { it.route.substringBefore("/") }
    }

    /** Opens the page in the app's web view (the shell routes WEBPAGE to the Webview screen). */
    fun openWebView(title: String?, url: String, context: Context, extras: Any? = null, mimeType: String? = null) {
        ActionEventBus.sendActionEvent(ActionEvent("WEBPAGE", mapOf("URI" to url, "TITLE" to title)))
    }

    /** Navigates to an app route, through the screen's own event flow. */
    fun openInternalPage(uri: String?, flow: SharedFlow<ScreenEvents>, context: Context) {
        if (!uri.isNullOrEmpty()) (flow as? MutableSharedFlow<ScreenEvents>)?.tryEmit(ScreenEvents.Navigate(uri))
    }
}
