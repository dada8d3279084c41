package com.app.parentapp.viewmodels

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavHostController
import com.app.parentapp.navigation.NavigationItem
import com.app.parentapp.util.HelpfulUtils
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.TabsItem
import com.sollario.livesdk.navigation.Screens as SdkScreens
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The shell's model: the stored config, the bottom-bar tabs it lists, whether the onboarding and
 * helper screens are due, and the shell's snackbar and screen events.
 */
class SimpleBaseScreenViewModel(
    context: Context,
    config: AppConfig?,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val navController: NavHostController
) : PaymentsViewModel() {
    private val preferences =
        context.getSharedPreferences(SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE)
    private val snackBarHostState = SnackbarHostState()

    val userLoggedIn = MutableLiveData(false)

    private val _bottomBarItems = MutableLiveData<List<TabsItem>?>()
    val bottomBarItems: LiveData<List<TabsItem>?> get() = _bottomBarItems

    private val _sharedFlow = MutableSharedFlow<ScreenEvents>(extraBufferCapacity = 16)
    val sharedFlow: SharedFlow<ScreenEvents> = _sharedFlow.asSharedFlow()

    init {
        appConfig = config
    }

    fun getSnackBarHostState(): SnackbarHostState = snackBarHostState

    /** Reads the stored config again; a missing one keeps the config the shell started with. */
    suspend fun getAppConfig() {
        getAppConfigResponseUseCase()?.let { appConfig = it }
    }

    /** The bottom bar lists the config's tabs in their order. */
    suspend fun fetchBottomNavigationItems(context: Context) {
        if (appConfig == null) getAppConfig()
        HelpfulUtils.update(appConfig)
        _bottomBarItems.postValue(appConfig?.tabs?.filterNotNull())
    }

    /** Onboarding shows on a config that has onboarding pages until its pages are closed. */
    fun shouldShowOnBoardingScreens(config: AppConfig?): Boolean =
        !config?.app?.onboarding.isNullOrEmpty() && !preferences.getBoolean(ONBOARDING_DONE, false)

    /** Helper screens show on the first load of a config that has them. */
    fun shouldShowHelperScreens(): Boolean? =
        appConfig?.app?.helperscreens?.isNotEmpty()?.and(!preferences.getBoolean(FIRST_LOAD_DONE, false))

    fun updateFirstLoad(config: AppConfig?) {
        if (config != null && !preferences.getBoolean(FIRST_LOAD_DONE, false)) {
            preferences.edit().putBoolean(FIRST_LOAD_DONE, true).apply()
        }
    }

    /** Opens an article path in the in-app web view. */
    fun onArticleClick(url: String) {
        navController.navigate(SdkScreens.Webview.route + "/" + HelpfulUtils.encodeURL(url))
    }

    /** Opens the bottom-bar tab whose title or type is the given config section. */
    fun onBottomNavigationItemClicked(section: String?) {
        val type = bottomBarItems.value?.firstOrNull { it.tabname == section || it.type == section }?.type
        listOf(
            NavigationItem.Live, NavigationItem.Editions, NavigationItem.Play, NavigationItem.MyContent,
            NavigationItem.Settings, NavigationItem.Search, NavigationItem.Podcast
        ).firstOrNull { it.type == type }?.let { navController.navigate(it.route) }
    }

    fun trackInitialLaunchEvents() {
        track("com.sollario.app.launch", hashMapOf("%APP_NAME%" to appConfig?.app?.name))
    }

    fun trackBottomBarItemEvent(title: String) {
        track("com.sollario.app.bottomBarItem", hashMapOf("%TAB_NAME%" to title))
    }

    private fun track(event: String, params: HashMap<String, String?>) {
        (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent(event, params)
    }

    private companion object {
        const val FIRST_LOAD_DONE = "FIRST_LOAD_DONE"
        /** Stored by the onboarding pages' close (SettingsScreenViewModel.closeOnboarding). */
        const val ONBOARDING_DONE = "ONBOARDING_DONE"
    }
}
