package brinelor

import android.app.Application
import com.app.parentapp.LiveAppTrackingManager
import com.app.parentapp.consent.LiveConsentManager
import com.app.parentapp.logins.ILoginManager
import com.app.parentapp.logins.ILoginSystem
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.managers.LiveSharingManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.reader_sdk.component.`object`.content.ZipContent
import com.sollario.reader_sdk.component.`object`.misc.DatePickerSetting
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.util.Consts
import com.sollario.timessdk.SdkManagerInstance
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The SDK start as the boot runs it: LiveAppSdkManager with the stored config, then initSdk; and
 * the reader managers' rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class LiveAppSdkManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val config = AppConfig(app = App(psreaderapikey = "reader-key", urlmask = "https://news.example.test"))
    private var server: HttpServer? = null

    @Before
    fun start() {
        SdkManagerInstance.init(LiveAppSdkManager(config))
        var started: Boolean? = null
        SdkManagerInstance.getInstance()!!.initSdk(app, "reader-key") { started = it }
        assertEquals(true, started)
    }

    @After
    fun stop() {
        server?.stop(0)
        SdkManagerInstance.init(null)
        ReaderManagerInstance.setInstance(null)
    }

    private fun <T> await(call: (IContentManager.IContentListener<T>) -> Unit): Pair<T?, ContentException?> {
        val done = CountDownLatch(1)
        var result: Pair<T?, ContentException?> = null to null
        call(object : IContentManager.IContentProgressListener<T> {
            override fun deliverContent(content: T?) { result = content to null; done.countDown() }
            override fun failed(ex: ContentException?) { result = null to ex; done.countDown() }
            override fun progressUpdate(rawUrl: String?, progress: Int, state: PSEditionManager.PSDownloadState?) {}
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result
    }

    private fun loginManager(state: ILoginSystem.LoginState) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginManager::class.java)) { _, method, _ ->
            when (method.name) {
                "isLoggedIn" -> state != ILoginSystem.LoginState.NOT_LOGGEDIN
                "getLoginState" -> state
                else -> null
            }
        } as ILoginManager

    /** A content server on the address that content_base_url names. */
    private fun serve(path: String, body: String) {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 8089), 0).apply {
            createContext("/") { exchange ->
                val found = exchange.requestURI.path == path
                val bytes = body.toByteArray()
                exchange.sendResponseHeaders(if (found) 200 else 404, if (found) bytes.size.toLong() else -1)
                if (found) exchange.responseBody.write(bytes)
                exchange.close()
            }
            start()
        }
    }

    @Test
    fun startGivesALiveReaderWithTheAppsManagersAndNoAccessWithoutLoginOrSubscription() {
        val reader = SdkManagerInstance.getInstance()!!.readerManager!!
        var alive = false
        ReaderManagerInstance.checkReaderManagerAlive(app) { alive = it }
        assertTrue(alive)
        assertTrue(ReaderManagerInstance.getInstance() === reader)
        assertTrue(reader.trackingManager is LiveAppTrackingManager)
        assertTrue(reader.sharingManager is LiveSharingManager)
        assertTrue(SdkManagerInstance.getInstance()!!.consentManager is LiveConsentManager)
        val security = reader.securityManager as LiveAppSecurityManager
        assertTrue(security.appConfig === config)
        assertFalse(security.isLoggedIn)
        assertFalse(security.hasSubscription())
        assertFalse(security.hasAccess("Reader", false, "e1", "p1"))
        assertTrue(security.hasAccess("Reader", true, "e1", "p1"))
        security.loginManager = loginManager(ILoginSystem.LoginState.NOACCESS_LOGGEDIN)
        assertTrue(security.isLoggedIn)
        assertFalse(security.hasAccess("Reader", false, "e1", "p1"))
        security.loginManager = loginManager(ILoginSystem.LoginState.LOGGEDIN)
        assertTrue(security.hasAccess("Reader", false, "e1", "p1"))

        val (readerConfig, error) = await<PSConfig> { reader.contentManager.getConfig("config.json", it) }
        assertNull(error)
        reader.configManager.setConfig(readerConfig)
        assertTrue(reader.configManager.config!!.reader.settings.broadsheet)
    }

    @Test
    fun anEmptyKeyStartsNoReader() {
        SdkManagerInstance.init(LiveAppSdkManager(config))
        ReaderManagerInstance.setInstance(null)
        var started: Boolean? = null
        SdkManagerInstance.getInstance()!!.initSdk(app, "") { started = it }
        assertEquals(false, started)
        assertNull(SdkManagerInstance.getInstance()!!.readerManager)
        var alive = true
        ReaderManagerInstance.checkReaderManagerAlive(app) { alive = it }
        assertFalse(alive)
    }

    @Test
    fun aPublicationsEditionsComeFromTheContentServerAndAnUnknownOneFails() {
        serve("/reader/publications/pub-1",
            """{"id":"pub-1","name":"Daily","editions":[{"id":"e2","date":"2026-12-15"},{"id":"e1","date":"2026-12-14"}]}""")
        val content = ReaderManagerInstance.getInstance().contentManager
        val (publication, _) = await<ReaderPublication> { content.getPublication(ContentOptions().apply { uniqueId = "pub-1" }, it) }
        assertEquals(listOf("e2", "e1"), publication!!.editions.map { it.editionGuid })
        val (_, error) = await<ReaderPublication> { content.getPublication(ContentOptions().apply { uniqueId = "pub-9" }, it) }
        assertEquals(ContentException.Reason.NOT_FOUND, error!!.reason)
    }

    @Test
    fun aDownloadIsStoredUnderItsPathAsHashPlusExtension() {
        serve("/media/ep1.mp3", "audio bytes")
        val reader = ReaderManagerInstance.getInstance()
        val options = ContentOptions().apply { requestedPath = reader.pathManager.getPersistentDirFor("podcast") }
        val (zip, _) = await<ZipContent> { reader.contentManager.getBytesFromUrl("http://127.0.0.1:8089/media/ep1.mp3", options, it as IContentManager.IContentProgressListener<ZipContent>) }
        assertArrayEquals("audio bytes".toByteArray(), File(options.requestedPath + zip!!.fileName + "mp3").readBytes())
    }

    @Test
    fun preferencesThemeAndThreadsKeepWhatTheyAreGiven() {
        val reader = ReaderManagerInstance.getInstance()
        val prefs = reader.preferenceManager
        prefs.setDatePickerValue("puzzles", DatePickerSetting().apply { dateTimestamp = 42L; timestamp = 7L })
        assertEquals(42L, prefs.getDatePickerValue("puzzles")!!.dateTimestamp)
        prefs.setDatePickerValues(null)
        assertNull(prefs.getDatePickerValue("puzzles"))

        assertTrue(SdkManagerInstance.getInstance()!!.shouldDownloadOnWifiOnly())
        reader.actionManager.notify(Action(Action.ActionName.UPDATE_SETTING, "test")
            .addParam(Action.ActionParam.FLAG, "downloadOnWifiOnly").addParam(Action.ActionParam.VALUE, false))
        assertFalse(SdkManagerInstance.getInstance()!!.shouldDownloadOnWifiOnly())

        var told = false
        reader.setThemeMode(Consts.ThemeMode.DARK) { told = true }
        assertTrue(told && reader.isDarkMode && reader.configManager.themeMode == Consts.ThemeMode.DARK)
        reader.setThemeMode(Consts.ThemeMode.LIGHT, null)
        assertFalse(reader.isDarkMode)

        var ranOn: Thread? = null
        PSThreadManager.getInstance().submit { ranOn = Thread.currentThread() }.get(5, TimeUnit.SECONDS)
        assertTrue(ranOn != null && ranOn !== Thread.currentThread())
    }
}
