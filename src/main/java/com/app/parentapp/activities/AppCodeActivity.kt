/*
 * Drives app start-up from a fetched app config through to the main screen. appConfigFetched is
 * the entry point: it applies the brand colour and refresh interval, then runs a force-update
 * check that either shows a blocking update dialog or continues. Continuing chains asynchronous
 * callbacks in a fixed order: push setup, a one-time reader SDK initialisation that loads and
 * adjusts the reader config, theme mode selection, and then IO work. That IO work builds the SDK
 * config model, stores the device id, records launch tracking values and finally opens
 * MainActivity, passing along any deep-link extras held in deepLinkBundle.
 */
package com.app.parentapp.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.ui.graphics.Color
import com.app.parentapp.MainActivity
import com.app.parentapp.R
import com.app.parentapp.commenting.LiveAppCommentingManager
import com.app.parentapp.forceupdate.ForceUpdateChecker
import com.app.parentapp.model.ForceUpdateModel
import com.app.parentapp.screens.AppCodeScreen
import com.app.parentapp.screens.forceupdate.ForceUpdateDialog
import com.app.parentapp.ui.theme.ParentAppTheme
import com.app.parentapp.ui.theme.setBrandColour
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.App
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Loginpage
import com.sollario.configlib.model.SubscriptionsConfig
import com.sollario.configlib.model.Theme
import com.sollario.configlib.model.Toolbar
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.configlib.parser.config.SettingsConfigParser
import com.sollario.configlib.parser.config.ToolbarConfigParser
import com.sollario.livesdk.activity.ContainerReplicaActivity
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.managers.commenting.CommentingManagerInstance
import com.sollario.livesdk.messaging.push.PushManager
import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.psreadersdk.activity.bookmarks.PSBookmarksContainerActivity
import com.sollario.psreadersdk.activity.bookmarks.PSDownloadsContainerActivity
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReader
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.fragment.reader.PSPopupReader
import com.sollario.reader_sdk.util.Consts
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.activity.PSSearchActivity
import com.sollario.readerui.component.NewsstandManager
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.DeviceUtils
import com.sollario.utilities.FileManipUtils
import com.sollario.utilities.MiscUtils
import dagger.hilt.android.AndroidEntryPoint
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import brinelor.LiveAppSdkManager
import brinelor.LiveAppSecurityManager

@AndroidEntryPoint
class AppCodeActivity : Hilt_AppCodeActivity() {

    /**
     * Extras of the most recent intent that had any, set in onCreate and onNewIntent. An intent
     * without extras leaves the previous value in place. launchMainActivity copies it onto the
     * MainActivity intent.
     */
    private var deepLinkBundle: Bundle? = null
    /**
     * Gate between config fetch and the rest of start-up. If no update is required, or the check
     * fails, init continues. If an update is required, only the dialog is shown and continueInit
     * is not reached from here. An exception thrown while starting the check is printed, and init
     * does not continue.
     */
    protected fun checkForForcedUpdate(appConfig: AppConfig) {
        try {
            ForceUpdateChecker(this).check(object : ForceUpdateChecker.OnUpdateNeededListener {
                override fun onUpdateNeeded(updateRequired: Boolean, forceUpdateModel: ForceUpdateModel) {
                    if (!updateRequired) {
                        continueInit(appConfig)
                        return
                    }

                    showForcedUpdateDialog(appConfig, forceUpdateModel)
                }

                override fun failed() {
                    continueInit(appConfig)
                }
            })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /*
    Shows a message to user that they must download, and update to the latest version.
     */
    protected fun showForcedUpdateDialog(appConfig: AppConfig, forceUpdateModel: ForceUpdateModel) {
        // Replaces the content set in onCreate with the update dialog, so the start-up screen is
        // no longer shown. The dialog's only action routes to onUpdateRequest.
        try {
            setContent {
                ParentAppTheme {
                    Surface(
                        color = Color.White,
                    ) {
                        ForceUpdateDialog(appConfig, {onUpdateRequest(forceUpdateModel)})
                    }
                }
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /*
    Do the update actions
     */
    protected fun onUpdateRequest(forceUpdateModel: ForceUpdateModel) {
        try {
            // A null storeLink gives a VIEW intent with no data. If no activity can handle the
            // intent, startActivity throws and the catch only prints it, so the user stays on the
            // dialog.
            val updateIntent = Intent(Intent.ACTION_VIEW, forceUpdateModel.storeLink?.let { it1 -> Uri.parse(it1) })
            startActivity(updateIntent)

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is requested before any content is set, so the first layout already uses it.
        setMobileOrientation()
        setContent {
            val scaffoldState = rememberBottomSheetScaffoldState()
            ParentAppTheme {
                AppCodeScreen()
            }
        }
        // Registers this app's commenting manager with the SDK on every creation of this activity.
        CommentingManagerInstance.init(LiveAppCommentingManager())
        // Captures deep-link extras from the launching intent so they survive until MainActivity
        // is opened.
        handleDeepLink(intent)
    }

    private fun setMobileOrientation() {
        // Phones are locked to portrait. Other devices follow the sensor in all orientations.
        requestedOrientation = if (DeviceUtils.isPhone(this)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }

    /**
     * Runs when an existing instance receives a new intent, so a later deep link replaces the
     * stored extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        intent?.extras?.let {
            deepLinkBundle = it
        }
    }

    private fun setThemeFromConfig(appConfigResponse: AppConfig) {
        // The brand colour is only changed when the config supplies one, otherwise the theme
        // default stays.
        appConfigResponse.app?.theme?.brandcolor?.let {
            setBrandColour(it)
        }
    }

    /**
     * Public entry point once the config is available. The theme is set before the update check,
     * so the update dialog is already drawn with the brand colour. A missing refreshConfigInMin is
     * passed as -1, and the call is skipped if the application is not this app's Application
     * class.
     */
    fun appConfigFetched(appConfig: AppConfig) {
        try {
            setThemeFromConfig(appConfig)
            (application as? com.app.parentapp.Application)?.setMBackgroundTimeLimit(appConfig.app?.refreshConfigInMin ?: -1)
            checkForForcedUpdate(appConfig)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    protected fun continueInit(appConfig: AppConfig) {
        // Push is set up before the reader SDK, independent of whether that init succeeds.
        PushManager.getInstance().setup(appConfig)

        // Each step runs inside the previous one's callback, so dark mode is set only after the
        // SDK reports ready. The IO work then runs only after the theme mode has been applied.
        initReaderSdk(this, appConfig) {
            setDarkMode(appConfig) {
                // The remaining work does file, preference and network-interface access, so it
                // runs on the IO dispatcher rather than the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    continueInitCoroutine(this@AppCodeActivity, appConfig)
                }
            }
        }
    }

    /**
     * The last part of init, off the main thread: the config goes to the SDK, the device id is
     * stored, the launch tracking values are set with the device's IPv4 address, then MainActivity
     * opens on the main thread.
     */
    private suspend fun continueInitCoroutine(activity: AppCodeActivity, appConfig: AppConfig) {
        activity.setConfig(appConfig)
        activity.setDeviceFingerPrint(appConfig)
        // Walks every address of every interface in enumeration order and takes the first IPv4
        // address that is not loopback. If there are no interfaces, or no such address, null is
        // passed and the tracking map gets no device IP entry.
        activity.setLaunchTrackingParams(NetworkInterface.getNetworkInterfaces()?.toList()
            ?.flatMap { it.inetAddresses.toList() }
            ?.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress)
        // Starting an activity and finishing this one happen on the main thread.
        withContext(Dispatchers.Main) { activity.launchMainActivity() }
    }

    /**
     * Builds the session parameters for tracking. Each value is read first and then overwritten in
     * preferences, so the map carries the previous launch's values while the stored values are
     * prepared for the next launch. Preference keys are the map keys with the percent signs
     * removed, except for FIRST_LAUNCH, which is stored with them.
     */
    protected fun setLaunchTrackingParams(ipAddress: String?) {
        try {
            val hashMap = HashMap<String, Any?>()
            ipAddress?.let {
                hashMap["%DEVICE_IP%"] = it
            }

            val sharedPreferences = ReaderPreferences.getUserPrefs()

            // Example: stored "1.2" and the app is now "1.3" gives PREVIOUS_VERSION "1.2" and
            // VERSION "1.3", and "1.3" is stored. On the very first run PREVIOUS_VERSION is the
            // empty default.
            val previousVersion = sharedPreferences.getString("%PREVIOUS_VERSION%".replace("%", ""), "")
            val version = MiscUtils.getAppVersion(this)
            if (previousVersion != version) {
                // edit().apply{} returns the editor, and the trailing apply() saves it
                // asynchronously.
                sharedPreferences.edit().apply {
                    putString("%PREVIOUS_VERSION%".replace("%", ""), version)
                }.apply()
            }
            hashMap["%PREVIOUS_VERSION%"] = previousVersion.toString()
            hashMap["%VERSION%"] = version

            val previousBuildNumber = sharedPreferences.getString("%PREVIOUS_BUILD_NO%".replace("%", ""), "")
            // Converted to a string so it compares with, and is stored like, the saved build
            // number.
            val buildNumber = Util().getAppVersionCode(this).toString()
            if (previousBuildNumber != buildNumber) {
                sharedPreferences.edit().apply {
                    putString("%PREVIOUS_BUILD_NO%".replace("%", ""), buildNumber)
                    apply()
                }
            }
            hashMap["%PREVIOUS_BUILD_NO%"] = previousBuildNumber.toString()
            hashMap["%BUILD_NO%"] = buildNumber

            // Defaults to true when never written. It is written as false straight after being
            // read, so only the first run reports "true".
            var isFirstLaunch = sharedPreferences.getBoolean("%FIRST_LAUNCH%", true)

            if (isFirstLaunch) {
                sharedPreferences.edit().apply {
                    putBoolean("%FIRST_LAUNCH%", false)
                }.apply()
            }
            hashMap["%FIRST_LAUNCH%"] = isFirstLaunch.toString()

            // Counts every run of this method. On the first run the stored 0 default becomes 1,
            // and the incremented value is both saved and reported.
            var launchCount = sharedPreferences.getInt("%LAUNCH_COUNT%".replace("%", ""), 0)
            launchCount++
            sharedPreferences.edit().run {
                putInt("%LAUNCH_COUNT%".replace("%", ""), launchCount)
                apply()
            }
            hashMap["%LAUNCH_COUNT%"] = launchCount.toString()

            // User details and email are added only for a logged-in user. Otherwise the map holds
            // only device and launch values.
            val securityManager = SdkManagerInstance.getInstance()?.readerManager?.securityManager
            if (securityManager != null && securityManager.isLoggedIn) {
                val loginManager = (securityManager as LiveAppSecurityManager).loginManager
                val userDetails = loginManager?.userDetails
                userDetails?.let {
                    hashMap["userDetails"] = it
                    userDetails.email?.let { email ->
                        hashMap["email"] = email
                    }
                }
            }

            val readerSdk: IReaderManager? = ReaderManagerInstance.getInstance()
            val trackingManager = readerSdk?.trackingManager
            // Only a LiveSdkTrackingManager receives the map. Any other tracking manager, or none,
            // means the parameters are dropped.
            if (trackingManager !is LiveSdkTrackingManager) {
                null
            } else {
                trackingManager
            }?.setSessionParams(hashMap)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Reached from a coroutine after several asynchronous steps, so it does nothing if the
     * activity is already finishing or destroyed. NEW_TASK with CLEAR_TOP opens MainActivity as
     * the start of the app, and finish removes this screen from the back stack.
     */
    fun launchMainActivity() {
        if (!isFinishing && !isDestroyed) {
            try {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                deepLinkBundle?.let { bundle ->
                    intent.putExtras(bundle)
                }
                startActivity(intent)
                finish()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Initialises the SDK only when no SDK manager exists yet. If one exists, the listener is
     * called at once. Otherwise the listener is passed on through the SDK init, the config load
     * and the asset caching callbacks.
     */
    protected fun initReaderSdk(context: Context, appConfigState: AppConfig?, listener: () -> Unit) {
        if (SdkManagerInstance.getInstance() == null) {
            // The manager is created with the fetched config, and for a LiveAppSecurityManager its
            // subscription manager is set up with that config.
            SdkManagerInstance.init(LiveAppSdkManager(appConfigState))
            appConfigState?.let { appConfig ->
                (SdkManagerInstance.getInstance()?.readerManager?.securityManager as? LiveAppSecurityManager)?.setupSubscriptionManager(
                    appConfig,
                    context.applicationContext
                )
            }

            // The config's reader API key wins. A null or empty value falls back to the bundled
            // string resource.
            var apiKey = appConfigState?.app?.psreaderapikey

            if (TextUtils.isEmpty(apiKey)) {
                apiKey = context.getString(R.string.ps_api_key)
            }
            apiKey?.let { apiKey ->
                SdkManagerInstance.getInstance()?.initSdk(context.applicationContext as android.app.Application, apiKey
                ) { initSuccessful ->
                    if (initSuccessful) {
                        // The reader UI classes are registered only after the SDK reports a
                        // successful init.
                        try {
                            // Register the reader UI classes
                            ReaderManagerInstance.getInstance().classManager.apply {
                                setArchiveClass(PSArchiveActivity::class.java)
                                setSearchClass(PSSearchActivity::class.java)
                                setDownloadsClass(PSDownloadsContainerActivity::class.java)
                                setBookmarksClass(PSBookmarksContainerActivity::class.java)
                                setPageBrowserClass(PSPageBrowserActivity::class.java)
                                setPopupsClass(PSPopupReader::class.java)
                                setSavedPopupsClass(PSPopupContainerActivity::class.java)
                                setPopupActivityClass(PSPopupContainerActivity::class.java)
                                setReaderActivityClass(ContainerReplicaActivity::class.java)
                            }

                            // Firebase ids are requested only when a Firebase app exists. In every
                            // other case, including an exception or a failed installation-id task,
                            // the SDK is given an empty installation id. The FCM token is set only
                            // on success.
                            if (FirebaseApp.getApps(context).isNotEmpty()) {
                                try {
                                    FirebaseInstallations.getInstance().id.addOnCompleteListener(
                                        OnCompleteListener { task ->
                                            SdkManagerInstance.getInstance()
                                                ?.setFirebaseInstallationId(if (task.isSuccessful) task.result else "")
                                        }
                                    )

                                    FirebaseMessaging.getInstance().token.addOnCompleteListener {
                                        if (it.isSuccessful) {
                                            val token = it.result
                                            SdkManagerInstance.getInstance()
                                                ?.setFcmToken(token)
                                        }
                                    }

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    SdkManagerInstance.getInstance()?.setFirebaseInstallationId("")
                                }
                            } else {
                                SdkManagerInstance.getInstance()?.setFirebaseInstallationId("")
                            }

                            // Loads the reader config named config.json. Before it is stored, user
                            // preferences override it: single-page mode defaults to false and
                            // broadsheet defaults to true.
                            ReaderManagerInstance.getInstance()?.contentManager?.getConfig("config.json",
                                object : IContentManager.IContentListener<PSConfig> {
                                    override fun deliverContent(content: PSConfig?) {
                                        try {
                                            //Setup Sharing logic
                                            ReaderManagerInstance.getInstance().sharingManager?.let { sharingManager ->
                                                sharingManager.enableUrlMasking(true)
                                                sharingManager.setUrlMask(
                                                    appConfigState?.app?.urlmask
                                                )
                                            }
                                            val userPreferences = ReaderPreferences.getUserPrefs()
                                            content?.forceSinglePageMode = userPreferences.getBoolean(
                                                "shouldForceSinglePageMode", false)

                                            (content?.reader?.settings as? PSConfigGenericReaderSettings)?.broadsheet =
                                                userPreferences.getBoolean(
                                                    "isBroadsheet",
                                                    true
                                                )

                                            // The nav-bar auto-hide default differs for phones and
                                            // other devices. The value read, or its default, is
                                            // written back, so later reads see it as a stored
                                            // preference.
                                            val hideNavBarEnabledPref = userPreferences.getInt(
                                                "isDisappearNavBarEnabled",
                                                if (DeviceUtils.isPhone(this@AppCodeActivity)) -999 else 4000
                                            )

                                            (content?.reader?.settings as? PSConfigGenericReaderSettings)?.autoHideNavBars =
                                                hideNavBarEnabledPref

                                            userPreferences.edit()
                                                .putInt(
                                                    "isDisappearNavBarEnabled",
                                                    hideNavBarEnabledPref
                                                )
                                                .apply()

                                            // The config must be stored first, because the next
                                            // statement changes showEditionDownloadOnRead on the
                                            // stored config read back from the manager. A missing
                                            // flag becomes false.
                                            ReaderManagerInstance.getInstance()?.configManager?.setConfig(content)
                                            (ReaderManagerInstance.getInstance()?.configManager?.config?.reader as? PSConfigGenericReader)?.showEditionDownloadOnRead =
                                                appConfigState?.app?.showEditionDownloadOnRead ?: false
                                            // The advert comes from the app config. Config
                                            // resources are then cached, and the start-up listener
                                            // is handed to DeliverContentCompleteListener for that
                                            // step.
                                            ReaderManagerInstance.getInstance()?.configManager?.setAdvert(
                                                appConfigState?.replica?.advert
                                            )
                                            //Cache config assets
                                            ReaderManagerInstance.getInstance()?.contentManager?.cacheConfigResources(content,
                                                DeliverContentCompleteListener(
                                                    this@AppCodeActivity,
                                                    appConfigState,
                                                    listener
                                                )
                                            )

                                        } catch (e: Throwable) {
                                            // An exception while applying the config is reported
                                            // through NewsstandManager rather than thrown.
                                            NewsstandManager.reportError(ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                NewsstandManager.TAG,
                                                e
                                            ))
                                        }
                                    }

                                    // A failed config load is reported in the same way.
                                    override fun failed(ex: ContentException) {
                                        NewsstandManager.reportError(ContentException(
                                            ContentException.Reason.EXCEPTION,
                                            NewsstandManager.TAG, ex
                                        ))
                                    }
                                }
                            )

                        } catch (e: Throwable) {
                            // Errors during class registration or Firebase setup are reported to
                            // the reader manager.
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "", e))
                        }
                    }
                }
            }
        } else listener()
    }

    /**
     * Maps the fetched AppConfig, plus the bundled toolbar_archive.json and settings_menu.json
     * assets, into the SDK's ConfigModel. A null config still yields a model with only
     * archive-less settings filled in. Any exception is reported and the result is null.
     */
    protected fun transformConfig(appConfig: AppConfig?): ConfigModel? {
        var configModel: ConfigModel? = null
        try {
            var tracking: TrackingSystemConfigs? = null
            var keys: HashMap<String, String>? = null
            // Tracking and keys are copied out of the app block so they can be reused when
            // building the App model below.
            appConfig?.app?.let { app ->
                tracking = app.tracking
                keys = app.keys
            }

            var toolbarConfigModel: Toolbar? = null
            if (appConfig != null) {
                val toolbar = FileManipUtils.loadAssetTextAsString(this, "toolbar_archive.json")
                val toolbarConfigParser: ToolbarConfigParser<ConfigInstance> =
                    ToolbarConfigParser(ConfigInstance(ReaderManagerInstance.getInstance() as IReaderManager))
                toolbarConfigModel = toolbarConfigParser.parseToolbar(JSONObject(toolbar), true, appConfig.app?.theme?.brandcolor)
                // The header logo from the config replaces the toolbar's only when it is
                // non-empty.
                if (!TextUtils.isEmpty(appConfig.header?.headerlogo)) {
                    toolbarConfigModel?.headerLogo = appConfig.header?.headerlogo
                }
            }

            val appModel = appConfig?.let { config ->
                App(
                    theme = Theme(config.app?.theme?.brandcolor),
                    tracking = tracking,
                    name = config.app?.name,
                    copyright = config.app?.copyright,
                    shortname = config.app?.shortname,
                    watermarkURL = config.app?.watermarkURL,
                    keys = keys,
                    accountguid = config.app?.accountguid,
                    consentElements = config.app?.consentElements,
                    entitlements = config.app?.entitlements,
                    contentAccessLevel = config.app?.contentAccessLevel,
                    popOverArticleMessageTemplate = config.app?.popOverArticleMessageTemplate,
                    shareEditionPageMessageTemplate = config.app?.shareEditionPageMessageTemplate
                )
            }

            val loginModel = appConfig?.subscriptions?.loginpage?.let { loginpage ->
                Loginpage(
                    description = loginpage.description,
                    footertext = loginpage.footertext,
                    forgotpassword = loginpage.forgotpassword,
                    forgotpasswordurl = loginpage.forgotpasswordurl,
                    onlyshowrestoresubs = loginpage.onlyshowrestoresubs,
                    passhint = loginpage.passhint,
                    subscribebutton = loginpage.subscribebutton,
                    subscribeurl = loginpage.subscribeurl,
                    title = loginpage.title,
                    userhint = loginpage.userhint
                )
            }

            val subscriptionsModel = appConfig?.subscriptions?.let { subscription ->
                SubscriptionsConfig(
                    loginpage = loginModel,
                    freetrial = subscription.freetrial
                )
            }

            val settingsMenu = FileManipUtils.loadAssetTextAsString(this, "settings_menu.json")
            // The settings parser, and therefore the settings, are null when the SDK has no reader
            // manager.
            val settingsConfigParser: SettingsConfigParser<ConfigInstance>? =
                SdkManagerInstance.getInstance()?.readerManager?.let {
                    SettingsConfigParser(
                        ConfigInstance(
                            it
                        )
                    )
                }
            val settingsModelMenu = settingsConfigParser?.parseSettings(JSONObject(settingsMenu))


            configModel = ConfigModel(
                app = appModel,
                archive = appConfig?.archive,
                toolbar = toolbarConfigModel,
                settings = settingsModelMenu,
                subscriptions = subscriptionsModel
            )

        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
        return configModel
    }

    /**
     * Called on the IO coroutine after initReaderSdk and setDarkMode have finished. It hands the
     * transformed model to the SDK, which may be null if the transform failed, forces navbar
     * overlay mode on the stored reader settings, and sets the reader translations.
     */
    protected fun setConfig(appConfigState: AppConfig?) {
        try {
            val configModel = transformConfig(appConfigState)
            SdkManagerInstance.getInstance()?.setConfigModel(configModel)
            //Setup Reader manager config
            SdkManagerInstance.getInstance()?.readerManager?.configManager?.let {
                (it.getConfig()?.reader?.settings as? PSConfigGenericReaderSettings)?.navbarOverlayMode =
                    true
                it.setReaderTranslations(TranslateString.getTranslationsAsJson())
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    fun setDeviceFingerPrint(appConfigState: AppConfig?) {
        // Only an explicit false skips this. A missing login block or flag still stores the id.
        if (appConfigState?.subscriptions?.login?.useDeviceForAuth == false) return

        // Stores the Firebase installation id as the device id, if the SDK has one.
        SdkManagerInstance.getInstance()?.getFirebaseInstallationId()?.let {
            LiveSDKPreferences.putString(SharedPrefsConstants.DEVICE_ID.name, it)
        }
    }

    /**
     * Picks the theme mode and hands the completion callback to the SDK. A stored "dark_mode"
     * preference wins. With none stored, the result is LIGHT when the config explicitly disables
     * dark mode and SYSTEM otherwise. A stored value that is not a valid enum name also falls back
     * to SYSTEM.
     */
    private fun setDarkMode( appConfigState: AppConfig?, onComplete: Listeners.SimpleResult<Void?>) {
        try {
            var themeModeString = ReaderPreferences.getUserPrefs().getString("dark_mode", null)

            var themeMode: Consts.ThemeMode? = if (themeModeString == null) {
                if (appConfigState?.app?.darkModeEnabled == false) {
                    Consts.ThemeMode.LIGHT
                } else Consts.ThemeMode.SYSTEM
            } else {
                try {
                    Consts.ThemeMode.valueOf(themeModeString)
                } catch (ex: Exception) {
                    Consts.ThemeMode.SYSTEM
                }
            }
            // Start-up continues when the SDK calls onComplete after applying the mode.
            ReaderManagerInstance.getInstance().setThemeMode(themeMode, onComplete)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
            // On an exception the callback is still invoked with null, so start-up continues
            // without a theme change.
            onComplete.result(null)
        }
    }
}
