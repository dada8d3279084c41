/*
 * Hosts the app's single Compose screen and wires the reader, audio and login modules around it
 * for the whole activity lifecycle. onCreate registers result launchers, starts two event-bus
 * collectors and, once the reader manager reports alive, doPostOnCreate loads the app config off
 * the main thread, applies theme colours, sets up login, settles the stored reader preference and
 * composes BaseScreen. Deep links arrive as intent extras that are saved first, then handled when
 * a DEEPLINK or baseScreenReady action event comes in while the activity is not paused; otherwise
 * they wait for the next resume. Action events also drive fullscreen window and orientation
 * changes, and onDestroy tears down audio, the playback service binding and both event scopes.
 */
package com.app.parentapp

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.WindowManager
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.app.parentapp.bus.AppEventBus
import com.app.parentapp.logins.ILoginManager
import com.app.parentapp.logins.LoginsManager
import com.app.parentapp.navigation.NavigationItem
import com.app.parentapp.navigation.Screens
import com.app.parentapp.screens.basescreen.BaseScreen
import com.app.parentapp.ui.theme.ParentAppTheme
import com.app.parentapp.ui.theme.setBrandColour
import com.app.parentapp.ui.theme.setSecondaryColor
import com.app.parentapp.util.LiveAopPreferences
import com.app.parentapp.util.SharedPrefsHelper
import com.braze.ui.support.setActivityRequestedOrientation
import com.google.gson.Gson
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.TopicSelectorEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.bus.event.TopicSelectorUpdateEvent
import com.sollario.livesdk.media.PlaybackService
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.messaging.push.DeepLinkManager
import com.sollario.livesdk.messaging.push.PushManager
import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.livesdk.util.shared.observeChanges
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import com.sollario.utilities.DeviceUtils
import com.sollario.utilities.Listeners
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import brinelor.LiveAppSecurityManager

/**
 * Dependencies come from Hilt through the generated base class, so the injected lateinit fields
 * are ready once super.onCreate has run.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var sharedPrefsHelper: SharedPrefsHelper
    /**
     * Taken from the security manager in setupLogin; stays null when that manager is not a
     * LiveAppSecurityManager, and then login setup is skipped.
     */
    private var login: ILoginManager? = null
    /**
     * Set in onPause and cleared in doPostOnResume; while true, deep links are deferred and the
     * next resume re-runs reauthorization.
     */
    protected var hasPaused: Boolean = false
    /**
     * Guards the notification-permission request in doPostOnResume so it runs only on the first
     * resume of this instance.
     */
    private var configLoaded = false
    /**
     * Records that a deep link event came in while paused, so doPostOnResume handles it once and
     * then clears the flag.
     */
    var deepLinkWaiting = false

    /**
     * Built in onCreate from the SDK audio helper and set back to null in onDestroy; BaseScreen
     * receives it with !!, so it must be set before content is composed.
     */
    var audioViewModel: AudioSheetsViewModel? = null
    var sdkAudioHelper: SDKAudioHelper?= null

    @Inject
    lateinit var getAppConfigResponseUseCase: GetAppConfigResponseUseCase
    /**
     * Both scopes use the main dispatcher but are not tied to the lifecycle, so their collectors
     * run until onDestroy cancels them.
     */
    private val eventScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private val actionEventScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Route handed to BaseScreen; it keeps this default unless the reader preference is the
     * editions type or the config has an empty sections list.
     */
    var startScreen:String = "SDKROUTE"

    /**
     * True only between onServiceConnected and disconnection or unbinding; onDestroy checks it so
     * unbindService runs only when a binding is held.
     */
    private var isBound = false
    private var myService: PlaybackService? = null
    private var insetsController: WindowInsetsControllerCompat? = null
    /**
     * Saved when fullscreen is entered so that leaving fullscreen can restore the previous swipe
     * behaviour of the system bars.
     */
    private var originalSystemBarsBehavior: Int = 0
    /**
     * Receives the PlaybackService binding requested in onStart and keeps a direct reference to
     * the service while connected.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast assumes the service returns its own binder type, which holds for a local
            // bound service in the same process.
            val binder = service as PlaybackService.PlaybackServiceBinder
            myService = binder.getService()
            isBound = true
        }
        override fun onServiceDisconnected(className: ComponentName) {
            isBound = false
            myService = null
        }
    }

    /**
     * Window flags captured on entering WebView fullscreen and written back on exit.
     */
    private var originalWindowFlags: Int = 0


    /**
     * Written once on the main thread after the stored reader preference is resolved; the composed
     * content reads it through readerPref.
     */
    val _readerPref = MutableLiveData<String>()
    val readerPref: LiveData<String> get() = _readerPref

    /**
     * Created on first use, which happens only when loginWithBrowser runs with isLogin set to
     * true.
     */
    private val redirectManager by lazy { com.app.parentapp.logins.LoginRedirectManager() }
    /**
     * Mirrors the fullscreen value of the last video fullscreen event that was handled.
     */
    var isFullScreenVideoPlayer = false


    //ONCREATE===============================================================================

    override fun onCreate(savedInstanceState: Bundle?) {

        // Result launchers have to be registered before the activity reaches STARTED, so this runs
        // first in onCreate.
        setupActivityLauncher(this)

        // Phones are locked to portrait; other devices follow the sensor in all four orientations,
        // the same choice defaultOrientation makes.
        if (DeviceUtils.isPhone(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }

        // Collects app-level update events; a DATEPICKER_UPDATED event clears the pending edition
        // so returning goes back to the editions list.
        eventScope.launch {
            //Listen for updates to DATE range, refresh
            AppEventBus.actionUpdateEvent().collect { event ->
                when (event.appEvent) {
                    //Handle return from editions
                    "DATEPICKER_UPDATED" -> {
                        AppEventBus.launchEdition(null)
                    }
                }
            }
        }

        actionEventScope.launch {
            // Every action event is first passed to handleFullscreenEvents, which ignores names
            // other than the two fullscreen ones, and then dispatched by name.
            ActionEventBus.actionEvents().collect { event ->

                handleFullscreenEvents(event)

                when (event.event) {
                    //Handle return from editions
                    "DATEPICKER_UPDATED" -> {
                        //Need to press back to return to editions, re-set to null
                        AppEventBus.launchEdition(null)
                    }

                    //Handle the deeplink now, or once the activity resumes
                    // (a cold start's link, sent from onCreate before this collector runs, waits for the shell's ready event)
                    "DEEPLINK", "baseScreenReady" -> {
                        // Handling runs on lifecycleScope so it is cancelled with the activity;
                        // the deep link data itself was saved earlier by handleDeepLink.
                        lifecycleScope.launch {
                            try {
                                // While paused, the link is only flagged; doPostOnResume sets
                                // hasPaused back to false before it checks deepLinkWaiting and
                                // handles the link.
                                if (!hasPaused) {
                                    SollaRioSdk.getSollaRioSdkContainer().deepLinkHelper.handleDeepLink()
                                } else {
                                    deepLinkWaiting = true
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        //Do a splash screen, whilst initialising
        installSplashScreen()
        // The splash screen is installed just above, before super.onCreate, as the splash library
        // expects.
        super.onCreate(savedInstanceState)

        // Logs whether the audio helper field already held a value before it is assigned from the
        // SDK container below.
        if(sdkAudioHelper != null){
            Log.d("createNotificationChannel", "sdkAudioHelper is initialized")
        }else{
            Log.d("createNotificationChannel", "sdkAudioHelper is not initialized")
        }

        sdkAudioHelper = SollaRioSdk.getSollaRioSdkContainer().audioHelper
        // The second argument is true once onDestroy has marked the application as having had a
        // cold start, so a recreated activity passes true.
        audioViewModel = AudioSheetsViewModel(sdkAudioHelper!!, (application as? Application)?.hasColdAppStarts == true)

        // Work that needs the reader manager is deferred to this callback; if the manager is not
        // alive the app is restarted instead of continuing setup.
        ReaderManagerInstance.checkReaderManagerAlive(application) { isAlive ->
            if (isAlive) {
                doPostOnCreate()
            } else {
                Log.d("restartapp", "onCreate: ")
                ReaderManager.restartApp(this)
            }
        }

        // WebView remote debugging is switched on only when the installed build is marked
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }


    //doPostOnCreate===============================================================================

    protected fun doPostOnCreate() {
        // Exceptions thrown here synchronously are printed and swallowed; the config coroutine
        // launched below runs separately from this try block.
        try {
            LiveAopPreferences.init(applicationContext)

            // Clears any stored date picker values so each launch starts without a selected date
            // range.
            ReaderManagerInstance.getInstance()?.preferenceManager?.setDatePickerValues(null)

            //Get references to child fragment, attached to activity supportManager
            val supportFragmentManager = supportFragmentManager

            // Register the listener to start observing preference changes
            observeSharedPreferences()

            // If the use case returns null the coroutine returns at once, so theme, login setup
            // and the composed content are all skipped for this launch.
            var appConfigResponse: AppConfig? = null
            //Initial setup

            lifecycleScope.launch(Dispatchers.IO) {
                // Fetch the app config data (suspend function)
                appConfigResponse = getAppConfigResponseUseCase.invoke() ?: return@launch
                // Theme colours are applied here, before setContent runs on the main thread, so
                // the first composition already uses them.
                setThemeFromConfig(appConfigResponse!!)
                // Tells topic selector listeners that a fresh config is available.
                TopicSelectorEventBus.sendTopicSelectorUpdateEvent(TopicSelectorUpdateEvent("UPDATED"))

                withContext(Dispatchers.Main) {

                    // Login setup touches activity state, so it runs after switching back to the
                    // main dispatcher.
                    setupLogin(appConfigResponse!!)

                    // The stored reader type decides which tab the app opens on.
                    var startReader = getSharedPreferences(
                        SharedPrefsConstants.PS_PREFS_KEY.name,
                        Context.MODE_PRIVATE
                    )
                        .getString(SharedPrefsConstants.PS_PREFS_KEY.name, null)

                    // The older stored values "live" and "editions" are mapped to the matching
                    // navigation item types and written back, so later launches read the mapped
                    // value.
                    if (startReader == "live") {
                        startReader = NavigationItem.Live.type
                        //Update preference, outdated value
                        getSharedPreferences(SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE)
                            .edit()
                            .putString(SharedPrefsConstants.PS_PREFS_KEY.name, NavigationItem.Live.type)
                            .apply()
                    } else if (startReader == "editions"){
                        startReader = NavigationItem.Editions.type
                        //Update preference, outdated value
                        getSharedPreferences(SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE)
                            .edit()
                            .putString(SharedPrefsConstants.PS_PREFS_KEY.name, NavigationItem.Editions.type)
                            .apply()
                    }


                    //Check null, set preference value
                    if (startReader == null){
                        //Need to calculate what default value should be
                        val tabs = appConfigResponse?.tabs?.filterNotNull()?.toMutableList() ?: mutableListOf()

                        //If first tab is editions, set style to editions, otherwise set to live.
                        val firstTabType = tabs.firstOrNull()?.type
                        // Example: config tabs whose first entry has the editions type give
                        // editions; a first tab of any other type, or no tabs at all, gives live.
                        // The result is stored so this default is worked out only once.
                        startReader = if(firstTabType == NavigationItem.Editions.type){
                            NavigationItem.Editions.type
                        }else{
                            NavigationItem.Live.type
                        }

                        getSharedPreferences(SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE)
                            .edit()
                            .putString(SharedPrefsConstants.PS_PREFS_KEY.name, startReader)
                            .apply()

                    }

                    // Published before setContent so the composed content reads a settled value.
                    _readerPref.value = startReader

                    setContent {
                        // The notification permission is requested when this root content
                        // composes, with denial handled by requestPermissionLauncher.
                        PushManager.getInstance().askNotificationPermission(this@MainActivity, requestPermissionLauncher)

                        ParentAppTheme {
                            val controller = rememberNavController()
                            Log.v("createNotificationChannel", "Main")
                            // Gives the tracking manager the nav controller while the screen is
                            // resumed and removes it on pause or when the effect leaves
                            // composition.
                            LifecycleResumeEffect(Unit) {
                                val trackingManager = ReaderManagerInstance.getInstance()?.trackingManager as? LiveSdkTrackingManager
                                trackingManager?.setNavController(controller)

                                onPauseOrDispose {
                                    val trackingManager = ReaderManagerInstance.getInstance()?.trackingManager as? LiveSdkTrackingManager
                                    trackingManager?.setNavController(null)
                                }
                            }


                            // The editions preference switches the start route to the editions
                            // tab; otherwise the route set so far is kept.
                            if (readerPref.value == NavigationItem.Editions.type){
                                startScreen = Screens.EditionsTab.route
                            }

                            //Enable ROUTING ===================================================================================================

                            if(appConfigResponse?.sections?.isEmpty() == true){
                                // Example: sections equal to an empty list forces the editions
                                // tab; a null sections list compares null with true, which is
                                // false, so the route is left as it was.
                                startScreen = Screens.EditionsTab.route
                            }

                            // BaseScreen receives the same config and use case, so the screens
                            // work from the config loaded here.
                            BaseScreen(
                                navController = controller,
                                config = appConfigResponse,
                                startScreen = startScreen,
                                audioViewModel = audioViewModel!!,
                                fragmentManager = supportFragmentManager,
                                getAppConfigResponseUseCase = getAppConfigResponseUseCase
                            )
                        }
                    }
                }
            }


            //Consent===================================================================================
            SdkManagerInstance.getInstance()?.consentManager?.apply {
                // The consent listener is attached before the banner is shown; this runs right
                // after the config coroutine is launched and does not wait for it.
                this.setContentListener(MainConsentListener())
                this.showConsentBanner(this@MainActivity)
            }


            //Deeplink==================================================================================

            handleDeepLink(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //=========================================================================================================================================
    //ON NEW INTENT============================================================================================================================

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent reuses this activity; only its extras are saved here, and handling waits
        // for the next DEEPLINK or baseScreenReady event.
        handleDeepLink(intent)
    }

    //ONRESUME===================================================================================================================

    override fun onResume() {
        super.onResume()
        // As in onCreate, resume work proceeds only when the reader manager is alive; otherwise
        // the app restarts.
        ReaderManagerInstance.checkReaderManagerAlive(application) { isAlive ->
            if (isAlive) {
                doPostOnResume()
            } else {
                Log.d("restartapp", "onCreate: ")
                ReaderManager.restartApp(this)
            }
        }
    }

    /**
     * The first resume after creation finds hasPaused false and skips the config re-fetch; later
     * resumes after a pause re-fetch the config and run reauthorization.
     */
    protected fun doPostOnResume() {
        try {
            if ((hasPaused)) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Fetch the app config data (suspend function)
                    val appConfigResponse = getAppConfigResponseUseCase.invoke()
                    if(appConfigResponse != null){
                        //Check the login again on return
                        loginWithBrowser(appConfigResponse, false)
                    }
                }
            }

            // Only tracking managers implementing ISdkTrackingManager get the resume callback,
            // paired with onPause below.
            ReaderManagerInstance.getInstance()?.trackingManager?.let {
                if(it is ISdkTrackingManager){
                    it.onResume(this)
                }
            }

            // Cleared before the deep link check below so links handled from now on run
            // immediately rather than being deferred.
            hasPaused = false


            // configLoaded is set inside the launched coroutine, after the permission call
            // returns.
            if (!configLoaded) {
                lifecycleScope.launch {
                    PushManager.getInstance()?.askNotificationPermission(this@MainActivity, requestPermissionLauncher)
                    configLoaded = true
                }
            }


            // Clears the flag before launching so a link that was waiting is handled only once.
            if(deepLinkWaiting){
                deepLinkWaiting = false
                lifecycleScope.launch {
                    SollaRioSdk.getSollaRioSdkContainer().deepLinkHelper.handleDeepLink()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()

        // The extra is read by the playback service; BIND_AUTO_CREATE creates the service if it is
        // not already running.
        Intent(this, PlaybackService::class.java).also { intent ->
            intent.putExtra("PlayBackKey", true)
            bindService(intent, connection, BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Marks the pause so deep links arriving before the next resume are deferred.
        hasPaused = true
        ReaderManagerInstance.getInstance()?.trackingManager?.let {
            (it as? ISdkTrackingManager)?.onPause(this)
        }
    }

    /**
     * Set by setupActivityLauncher at the start of onCreate; reading it before that, or after a
     * call with a null context, throws because it stays uninitialised.
     */
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Audio playback is paused if active, then stopped and reset, and both audio references are
     * dropped so nothing keeps this activity's audio state.
     */
    override fun onDestroy() {
        (application as? Application)?.hasColdAppStarts = true

        // Reads the playing state from the helper held by this activity, before that field is set
        // to null below.
        if(sdkAudioHelper?.isAudioPlaying?.value == true){
            SollaRioSdk.getSollaRioSdkContainer().audioHelper.pause()
        }

        SollaRioSdk.getSollaRioSdkContainer().audioHelper.stop()
        SollaRioSdk.getSollaRioSdkContainer().audioHelper.reset()
        audioViewModel?.clear()
        sdkAudioHelper = null
        audioViewModel = null

        // Unbinding only when bound avoids unbindService failing for a connection that is not
        // registered.
        if (isBound) {
            unbindService(connection)
            isBound = false
        }
        // Stops both event-bus collectors started in onCreate before the activity finishes
        // destroying.
        eventScope.cancel()
        actionEventScope.cancel()
        super.onDestroy()
    }

    /**
     * Registered as a property initializer, so it exists before onCreate; a denied permission
     * turns push off.
     */
    val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (!isGranted) {
                PushManager.getInstance()?.disablePush()
            }
        }


    /**
     * Collects publication ids and an optional login source from the config and passes them to the
     * login manager's setup; the listener only logs the result.
     */
    fun setupLogin(appConfigResponse: AppConfig){
        var publications: MutableList<String> = ArrayList()
        login = (SdkManagerInstance.getInstance()?.readerManager?.securityManager as? LiveAppSecurityManager)?.loginManager


        val properties = HashMap<String, Any>()

        appConfigResponse.replica?.pubguid?.let { pubguid ->
            publications.add(pubguid)
        }

        // Each archive entry must have a non-null items list, as !! throws otherwise. Example:
        // replica pubguid "A" with archive items of type replica "B" and another type "C" gives
        // publications ["A", "B"].
        appConfigResponse.archive?.forEach { archive ->
            archive.items!!.forEach { item ->
                if (item?.type == "replica") {
                    item.guid?.let { publications.add(it) }
                }
            }
        }

        // The list is stored even when empty, unlike loginWithBrowser, which adds publications
        // only when there is at least one.
        properties["publications"] = publications
        appConfigResponse.subscriptions?.let {
            it.login?.let { login ->
                login.source?.let { source ->
                    properties["source"] = source
                }
            }
        }


        //setup
        login?.setup(
            appConfigResponse,
            properties,
            object : Listeners.CompleteFailedListener {
                override fun complete() {
                    // Reads the login state once setup completes; a null login manager counts as
                    // signed out.
                    if (login != null && login?.isLoggedIn ?: false) {
                        Log.v("SIGN IN", "Ur signed in")
                    } else {
                        Log.v("SIGN IN", "Ur signed out")
                    }
                }

                override fun failed() {
                    Log.v("SIGN IN", "LOGIN Setup Failed")
                    // Error setting up LoginManager
                }
            }
        )

    }

    /**
     * The config must carry non-null app and theme objects, as !! throws otherwise; each colour is
     * applied only if present.
     */
    fun setThemeFromConfig(appConfigResponse: AppConfig){
        appConfigResponse.app!!.theme!!.brandcolor?.let {
            setBrandColour(it)
        }

        appConfigResponse.app!!.theme!!.secondarycolor?.let {
            setSecondaryColor(it)
        }
    }

    /**
     * Listens for changes to the stored reader type and reads its current value each time, using
     * an empty string when it is absent.
     */
    private fun observeSharedPreferences() {
        var prediction : String? = ""

        val sharedPreferences = getSharedPreferences(SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE)

        // The flow comes from the SDK's observeChanges extension for this one key, and collection
        // stops when lifecycleScope is cancelled.
        val sharedPrefsFlow = sharedPreferences.observeChanges(SharedPrefsConstants.PS_PREFS_KEY.name)


        lifecycleScope.launch {
            sharedPrefsFlow.collect {
                prediction = sharedPreferences.getString(SharedPrefsConstants.PS_PREFS_KEY.name, null)

                if (prediction == null){
                    prediction = ""
                }
            }
        }
    }

    /**
     * Builds the attributes for a browser login or reauthorization: login type, optional source
     * and replica publication ids; isLogin picks between a full login and a reauthorization.
     */
    fun loginWithBrowser(appConfigResponse: AppConfig, isLogin: Boolean = true){
        val attributes: HashMap<String, Any> = HashMap()
        appConfigResponse.subscriptions?.let { subscriptions ->
            subscriptions.login?.let { login ->
                login.apploginsdk?.let { apploginsdk ->
                    attributes["loginType"] = apploginsdk
                }
            }
        }

        val publications: MutableList<String> = ArrayList()
        appConfigResponse.replica?.pubguid?.let { pubguid ->
            publications.add(pubguid)
        }

        // Add items with type 'replica' from the 'archive' section
        appConfigResponse.archive?.let { archiveList ->
            for (item in archiveList) {
                // As in setupLogin, an archive entry with a null items list throws here because of
                // !!.
                for (archiveItem in item.items!!) {
                    if (archiveItem?.type == "replica") {
                        archiveItem.guid?.let { publications.add(it) }
                    }
                }
            }
        }
        //This might not be defined in the app config subscription login...shouldnt be necessary unless
        //we are passing through to the secondary login providers
        appConfigResponse.subscriptions?.let { subscriptions ->
            subscriptions.login?.let { login ->
                login.source?.let { source ->
                    attributes["source"] = source
                }
            }
        }

        // Add default value for loginType if not provided
        if (!attributes.containsKey("loginType")) {
            // A fixed default is used when the config has no login SDK entry, so the security
            // manager always receives a login type.
            attributes["loginType"] = "auth0"  // Default login type
        }

        // Add publications if available
        if (publications.isNotEmpty()) {
            // Example: no replica pubguid and no replica archive items leaves the list empty, so
            // the publications key is not added.
            attributes["publications"] = publications
        }

        (SdkManagerInstance.getInstance()?.readerManager?.securityManager as? LiveAppSecurityManager)?.apply{
            // The login call passes empty listener callbacks; its outcome is not handled in this
            // method.
            if(isLogin){
                this.login(this@MainActivity,
                    attributes,
                    redirectManager,
                    object : ISecurityCheckListener {
                        override fun error() {
                        }

                        override fun complete() {
                        }
                    })
            } else {
                //Launch reauth
                if(appConfigResponse.subscriptions?.login?.useTokenForReauth == true){
                    val map = HashMap<String, Any>()
                    // The device info object is turned into JSON text with Gson and parsed into a
                    // JSONObject, so the map holds a JSON object rather than the Kotlin type.
                    map["device"] = JSONObject(Gson().toJson(com.app.parentapp.util.DeviceUtils.createDeviceInfo(this@MainActivity)))

                    this.loginManager?.reauthorize(map)
                }else{
                    // Without token reauth enabled, the same attributes built for login are used
                    // for reauthorization.
                    this.loginManager?.reauthorize(attributes)
                }
            }
        }
    }

    /**
     * Logs the user out from the application by invoking the [LoginsManager.logout] method.
     */
    fun logout() {
        // Initiate logout process through the login service
        LoginsManager().logout(this, null)
    }

    /**
     * A null intent or one without extras saves nothing; saved data is handled later by the SDK
     * deep link helper.
     */
    private fun handleDeepLink(intent: Intent?) {
        intent?.extras?.let { extras ->
            DeepLinkManager.saveDeepLinkData(extras)
        }
    }

    /**
     * The context must be this MainActivity, as the cast throws otherwise. A successful result
     * with userLoggedIn true broadcasts LOGIN_UPDATED on the action bus.
     */
    fun setupActivityLauncher(context: Context?) {
        if (context != null) {
            activityLauncher = (context as MainActivity).registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // A missing result intent or a missing extra both count as not logged in.
                    val userLoggedIn = data?.getBooleanExtra("userLoggedIn", false) ?: false
                    if (userLoggedIn) {
                        ActionEventBus.sendActionEvent(ActionEvent("LOGIN_UPDATED"))
                    }
                }
            }
        }
    }


    /**
     * Runs for every action event; only WebViewFullscreen changes window flags, bars and cutout
     * mode, and the two handled event names change orientation.
     */
    fun handleFullscreenEvents(event: ActionEvent){
        val fullscreen = event.params["fullscreen"] as? Boolean
            ?: (event.params["fullscreen"] == "true") // Handle String
        val activityWindow = window

        if(fullscreen){
            // Flags and bar behaviour are saved before any change so the exit branch can restore
            // them.
            if (event.event == "WebViewFullscreen") {
                // Save the original window flags for restoring later
                originalWindowFlags = activityWindow.attributes.flags


                // Enable Edge-to-Edge layout
                enableEdgeToEdge()

                // Set the fullscreen flags
                activityWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                activityWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

                    // Hide system bars using WindowInsetsController
                    insetsController = WindowCompat.getInsetsController(activityWindow, activityWindow.decorView)
                    // Bars are hidden but can be revealed by a swipe; the prior behaviour is
                    // stored first for restoring.
                    insetsController?.apply {
                        originalSystemBarsBehavior = systemBarsBehavior
                        hide(WindowInsetsCompat.Type.systemBars()) // Hide all system bars (status and navigation)
                        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE // Allow swipe to reveal system bars
                    }


                // Handle notch/cutout areas in Android 9 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On Android 9 and above, content is allowed to extend into short-edge display
                    // cutouts while fullscreen.
                    val attributes = activityWindow.attributes
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    activityWindow.attributes = attributes
                }
            }
        } else {
            // insetsController is set only on entering fullscreen, so an exit with no prior entry
            // leaves the system bars as they are.
            if (event.event == "WebViewFullscreen") {
                // Reset window flags to exit fullscreen
                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

                // Disable Edge-to-Edge layout
                WindowCompat.setDecorFitsSystemWindows(activityWindow, true)

                // Writes the flags captured on entry straight into the window's layout parameters.
                activityWindow.attributes.flags = originalWindowFlags

                    // Reset notch/cutout handling in Android 9 and above
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val attributes = activityWindow.attributes
                        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                    }
                // Assigning the attributes back makes the window apply the restored flags and
                // cutout mode.
                activityWindow.attributes = activityWindow.attributes

                // Re-show system bars using WindowInsetsController
                insetsController?.apply {
                    // Shows the bars again and puts back the behaviour saved on entry.
                    show(WindowInsetsCompat.Type.systemBars()) // Show the system bars when exiting fullscreen
                    systemBarsBehavior = originalSystemBarsBehavior // Restore original behavior
                }
            }
        }

        // For this event, fullscreen forces landscape, and leaving it returns to the default
        // orientation.
        if(event.event == "Connatix"){
            isFullScreenVideoPlayer = fullscreen
            // Leaving fullscreen returns to the orientation chosen in onCreate: portrait on
            // phones, FULL_SENSOR elsewhere.
            setActivityRequestedOrientation(if(fullscreen) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else defaultOrientation())
        } else if (event.event == "WebViewFullscreen"){
            // WebView fullscreen allows sensor-driven rotation instead of forcing landscape.
            isFullScreenVideoPlayer = fullscreen
            setActivityRequestedOrientation(if(fullscreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR else defaultOrientation())
        }
    }

    /**
     * Same choice as onCreate: portrait on phones, full sensor on other devices.
     */
    private fun defaultOrientation(): Int =
        if (DeviceUtils.isPhone(this)) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
}
