package com.app.parentapp.viewmodels

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.widget.Toast
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import brinelor.LiveAppSecurityManager
import com.app.parentapp.R
import com.app.parentapp.controllers.AppController
import com.app.parentapp.logins.ILoginManager
import com.app.parentapp.screens.ToolBarState
import com.app.parentapp.screens.scrollToSelectedPage
import com.app.parentapp.screens.settings.SettingsDisplayState
import androidx.lifecycle.viewModelScope
import com.app.parentapp.usecase.DeleteAppConfigUseCase
import com.app.parentapp.usecase.GetAppSettingsFromConfigUsecase
import com.app.parentapp.util.SharedPrefsHelper
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.usecases.ClearAllBookmarkUseCase
import com.sollario.livesdk.usecases.ClearAllDownloadUseCase
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.messaging.push.PushManager
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.util.Consts
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.MiscUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SettingsScreenViewModel @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val getAppSettingsFromConfigUsecase: GetAppSettingsFromConfigUsecase,
    private val deleteAppConfigUseCase: DeleteAppConfigUseCase,
    private val clearAllBookmarkUseCase: ClearAllBookmarkUseCase,
    private val clearAllDownloadUseCase: ClearAllDownloadUseCase,
    private val sharedPrefsHelper: SharedPrefsHelper
) : PaymentsViewModel() {

    private val _isClearDataStarted = MutableLiveData(false)
    val isClearDataStarted: LiveData<Boolean> = _isClearDataStarted

    private val _autoDeletePref = MutableLiveData<String?>()
    val autoDeletePref: LiveData<String?> = _autoDeletePref

    /** Title of the open settings sub-screen (the row's title); null shows the page's default. */
    var settingSubScreenTitle: String? = null

    /** Removes downloads, bookmarks and the app's cache files; isClearDataStarted is true meanwhile. */
    fun clearCache(context: Context) {
        _isClearDataStarted.value = true
        viewModelScope.launch {
            try {
                clearAllDownloadUseCase()
                clearAllBookmarkUseCase()
                context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            } finally {
                _isClearDataStarted.value = false
            }
        }
    }

    /** Shows the auto-cleaner's stored interval (days, 0 = never) as one of the option labels. */
    fun getAutoDeleteInterval(context: Context) {
        val days = ReaderManagerInstance.getInstance().autoCleaner?.selectedInterval ?: 0
        _autoDeletePref.value = autoDeleteLabel(days)
    }

    /** Lets the user pick an interval and stores it where the reader's auto-cleaner reads it. */
    fun showAutoDeleteOptions(context: Context) {
        val labels = AUTO_DELETE_DAYS.map { autoDeleteLabel(it) }.toTypedArray()
        AlertDialog.Builder(context)
            .setItems(labels) { dialog, which ->
                val days = AUTO_DELETE_DAYS[which]
                ReaderPreferences.getUserPrefs().edit()
                    .putInt("autoCleanerInterval", days)
                    .putBoolean("autoCleanerEnabled", days > 0)
                    .putLong("autoCleanerSelectionTimestamp", System.currentTimeMillis())
                    .apply()
                _autoDeletePref.value = labels[which]
                dialog.dismiss()
            }
            .show()
    }

    private fun autoDeleteLabel(days: Int) = if (days > 0) "$days days" else "Do not delete"

    /** Stores the choice under the key the app's start reads ("dark_mode") and applies it. */
    fun setDarkMode(mode: Consts.ThemeMode) {
        ReaderPreferences.getUserPrefs().edit().putString("dark_mode", mode.name).apply()
        ReaderManagerInstance.getInstance().setThemeMode(mode, null)
    }

    // ----------------------------- Settings screen -----------------------------//

    private val _tabs = MutableLiveData<List<SettingsTab?>?>(emptyList())
    val tabs: LiveData<List<SettingsTab?>?> = _tabs

    private val _displayState = MutableLiveData<SettingsDisplayState?>(SettingsDisplayState.Disabled)
    val displayState: LiveData<SettingsDisplayState?> = _displayState

    private val _toolBarState = MutableLiveData<ToolBarState?>(ToolBarState.NORMAL)
    val toolBarState: LiveData<ToolBarState?> = _toolBarState

    private val _resetTopNavigation = MutableLiveData<Boolean?>()
    val resetTopNavigation: LiveData<Boolean?> = _resetTopNavigation

    private val _debugMode = MutableLiveData(false)

    private val _signedIn = MutableLiveData(false)
    val signedIn: LiveData<Boolean> = _signedIn

    val shownPaperCode = MutableLiveData(false)

    private val _sharedFlow = MutableSharedFlow<ScreenEvents>(extraBufferCapacity = 16)
    // Kept mutable underneath: AppController.openInternalPage sends an internalLink row's route on it.
    val sharedFlow: SharedFlow<ScreenEvents> = _sharedFlow

    /** The paywall's context: the access level and id of the article that opened it. */
    var contentAccessLevel: String = ""
        private set
    var uniqueId: String = ""
        private set

    private val securityManager: LiveAppSecurityManager?
        get() = SdkManagerInstance.getInstance()?.readerManager?.securityManager as? LiveAppSecurityManager

    val loginManager: ILoginManager? get() = securityManager?.loginManager

    @JvmName("updateAppConfig") // the JVM name of appConfig's setter
    fun setAppConfig(config: AppConfig) {
        appConfig = config
    }

    suspend fun getAppConfig() {
        getAppConfigResponseUseCase()?.let { appConfig = it }
    }

    /**
     * The config's settings tabs, with translated titles; rows without a type are left out. The
     * version row's title ends with the installed version.
     */
    fun getSettingsTabs(context: Context) {
        _tabs.value = appConfig?.settings?.tabs.orEmpty().filterNotNull().map { tab ->
            SettingsTab(
                tab.type ?: "",
                TranslateString.getTranslation(tab.tabTitle ?: ""),
                tab.items.orEmpty().filter { it?.type != null }.map {
                    val title = if (it!!.type == "version") "${it.title} ${MiscUtils.getAppVersion(context)}" else it.title
                    SettingsItem(it.type, title, it.uri, it.iconUrl)
                }
            )
        }
    }

    fun checkForSignin() {
        _signedIn.value = securityManager?.isLoggedIn == true
    }

    /** Signed in: the settings page reflects it at once. */
    override fun onSignedIn() {
        _signedIn.postValue(true)
        super.onSignedIn()
    }

    fun hasSubscription(): Boolean? = securityManager?.hasValidSubscription()

    fun setContentAccessLevel(level: String) {
        contentAccessLevel = level
    }

    fun setUniqueId(id: String) {
        uniqueId = id
    }

    fun setDisplayState(state: SettingsDisplayState) {
        _displayState.value = state
    }

    fun setToolBarState(state: ToolBarState) {
        _toolBarState.value = state
    }

    fun resetToolbarState() {
        _toolBarState.value = ToolBarState.NORMAL
    }

    /** Back from another screen: the shell shows the settings bar again, and leaving later clears it. */
    fun resetTopNavigation() {
        AppController.settingsPageOpen(true)
        _resetTopNavigation.value = true
    }

    suspend fun selectTabPage(pagerState: PagerState, selectedPage: MutableIntState) =
        scrollToSelectedPage(pagerState, selectedPage)

    fun isDebugMode(): LiveData<Boolean> = _debugMode

    fun toggleDebugMenu() {
        _debugMode.value = _debugMode.value != true
    }

    /** Forgets the stored config and short code, so the app asks for a code at the next start. */
    fun resetAppCode() {
        viewModelScope.launch {
            deleteAppConfigUseCase()
            sharedPrefsHelper.updateStoredShortCode("")
        }
    }

    /** Turns push on or off; off is kept by the push manager. */
    fun togglePushNotifications() {
        val push = PushManager.getInstance()
        if (push.pushEnabled) push.disablePush() else push.enablePush()
    }

    fun trackSettingsTabEvent() = trackScreen("com.sollario.feedEdition.settingsScreen")

    fun trackMyAccountScreenEvent() = trackScreen("com.sollario.feedEdition.myAccountScreen")

    fun trackMyAccountScreen() = trackMyAccountScreenEvent()

    /** The alternative row list (ItemsListContent): row types that open a settings page. */
    private val mappedPages = mapOf(
        "data" to SettingsDisplayState.DATAUSAGE,
        "darkmode" to SettingsDisplayState.DARKMODESETTINGS,
        "readingpreferences" to SettingsDisplayState.READINGSETTINGS,
        "tabselector" to SettingsDisplayState.TABSELECTION,
        "topics" to SettingsDisplayState.TOPICSELECTOR,
        "tracking" to SettingsDisplayState.TOPICSELECTOR,
        "editionsettings" to SettingsDisplayState.EDITIONSSETTING,
        "editons" to SettingsDisplayState.EDITIONSSETTING,
        "auth" to SettingsDisplayState.EDITIONSSETTING,
        "developerOptions" to SettingsDisplayState.DEVELOPER
    )
    private val webTypes = setOf("faq", "terms", "privacy", "webview", "extlink", "contact")

    fun isSettingMapped(type: String?): Boolean =
        type in mappedPages || type in webTypes || type in setOf("internalLink", "resetAppCode", "notification", "toggleNotification")

    fun itemClicked(item: SettingsItem, context: Context) {
        mappedPages[item.type]?.let {
            setDisplayState(it)
            setToolBarState(ToolBarState.SETTINGBAR)
            return
        }
        when (item.type) {
            "version" -> toggleDebugMenu()
            "internalLink" -> AppController.openInternalPage(item.uri, sharedFlow, context)
            "resetAppCode" -> resetAppCode()
            "notification", "toggleNotification" -> togglePushNotifications()
            in webTypes -> {
                val url = item.uri?.replace("{languageCode}", java.util.Locale.getDefault().language)
                if (url == null) Toast.makeText(context, TranslateString.getTranslation("NetworkErrorMessageTitle"), Toast.LENGTH_LONG).show()
                else AppController.openWebView(item.title, url, context)
            }
        }
    }

    // ----------------------------- Onboarding -----------------------------//

    private val _readerPref = MutableLiveData(sharedPreferences.getString(SharedPrefsConstants.PS_PREFS_KEY.name, null))
    /** The tab the app starts on: "live" or "editions". */
    val readerPref: LiveData<String?> = _readerPref

    fun setReaderPref(type: String) {
        _readerPref.value = type
        sharedPreferences.edit().putString(SharedPrefsConstants.PS_PREFS_KEY.name, type).apply()
    }

    /** Onboarding is done: it doesn't show again, and the chosen start tab is kept. */
    fun closeOnboarding() {
        sharedPreferences.edit()
            .putBoolean(ONBOARDING_DONE, true)
            .apply {
                _readerPref.value?.let { putString(SharedPrefsConstants.PS_PREFS_KEY.name, it) }
            }
            .apply()
    }

    // ----------------------------- Push topics -----------------------------//

    private val _topics = MutableLiveData<Map<String, String>>()
    /** Push topics, title to topic value (the app's push_topic_titles / push_topic_values). */
    val topics: LiveData<Map<String, String>> = _topics

    private val _subscribedTopics = MutableLiveData<Map<String, Boolean>>()
    val subscribedTopics: LiveData<Map<String, Boolean>> = _subscribedTopics

    private fun appTopics(): Map<String, String> {
        val res = appText.resources
        return res.getStringArray(R.array.push_topic_titles)
            .zip(res.getStringArray(R.array.push_topic_values))
            .associate { (title, value) -> TranslateString.getTranslation(title) to value }
    }

    fun getAppTopics() {
        _topics.value = appTopics()
    }

    fun searchAppTopics(text: String) {
        _topics.value = appTopics().filterKeys { it.contains(text, ignoreCase = true) }
    }

    /** Subscribed topics are kept as their values; each listed title maps to its state. */
    fun getSubscribedTopics() {
        val stored = sharedPreferences.getStringSet(SUBSCRIBED_TOPICS, emptySet()).orEmpty()
        _subscribedTopics.value = appTopics().mapValues { it.value in stored }
    }

    private val pendingTopics = mutableMapOf<String, Boolean>()

    fun updateSubscribedTopics(title: String, value: String, subscribed: Boolean) {
        pendingTopics[value] = subscribed
        _subscribedTopics.value = _subscribedTopics.value.orEmpty() + (title to subscribed)
    }

    /** Stores the changed topics; no push provider is connected to subscribe with. */
    fun saveSubscribedTopics() {
        val stored = sharedPreferences.getStringSet(SUBSCRIBED_TOPICS, emptySet()).orEmpty().toMutableSet()
        pendingTopics.forEach { (value, on) -> if (on) stored.add(value) else stored.remove(value) }
        pendingTopics.clear()
        sharedPreferences.edit().putStringSet(SUBSCRIBED_TOPICS, stored).apply()
    }

    // ----------------------------- Account -----------------------------//

    val usersEmail: String? get() = securityManager?.usersEmailAddress

    /** The app's texts (the view model has no context of its own). */
    private val appText: Context get() = ReaderManagerInstance.getInstance().applicationContext

    private fun text(id: Int) = TranslateString.getTranslation(appText.getString(id))

    fun getSignedInLabel(email: String): String = text(R.string.ps_signed_in_as)

    val accountDeletionLabel: String get() = text(R.string.ps_settings_delete_account)

    val deleteAccountDescription: String
        get() = appConfig?.subscriptions?.login?.deleteAcountDescription?.takeIf { it.isNotEmpty() }
            ?: text(R.string.ps_settings_delete_account_text)

    fun logout(context: Context) {
        securityManager?.logout(context, object : ISecurityCheckListener {
            override fun error() = checkForSignin()
            override fun complete() {
                checkForSignin()
                ActionEventBus.sendActionEvent(ActionEvent("LOGIN_UPDATED"))
            }
        })
    }

    /** Opens the config's forgotten-password page. */
    fun passwordReset() {
        appConfig?.subscriptions?.loginpage?.forgotpasswordurl?.let {
            ActionEventBus.sendActionEvent(ActionEvent("WEBPAGE", mapOf("URI" to it)))
        }
    }

    /**
     * Deletes the account the way the config names (deleteAccountType): a web page, an e-mail to
     * deleteAccountUrl, or the login system's API. A failure is shown as a toast.
     */
    fun deleteAccount(context: Context) {
        val login = appConfig?.subscriptions?.login ?: return
        val manager = securityManager
        val listener = object : ISecurityCheckListener {
            override fun error() {
                Toast.makeText(context, text(R.string.ps_delete_account_error), Toast.LENGTH_LONG).show()
            }
            override fun complete() = checkForSignin()
        }
        if (manager == null) return listener.error()
        when (login.deleteAccountType) {
            "email" -> manager.deleteAccountViaEmail(login.deleteAccountUrl, listener)
            "api" -> manager.deleteAccountViaAPI(login.deleteAccountUrl, loginManager?.customerId ?: "", listener)
            else -> manager.deleteAccountViaWebView(login.deleteAccountUrl, listener)
        }
    }

    companion object {
        private val AUTO_DELETE_DAYS = listOf(0, 7, 14, 30)
        private const val SUBSCRIBED_TOPICS = "push_subscribed_topics"
        /** The shell's flag that onboarding was closed. */
        private const val ONBOARDING_DONE = "ONBOARDING_DONE"
    }
}
