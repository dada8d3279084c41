/*
 * Runs the bootstrap and notifications services against an in-process HTTP server on a free local
 * port. The server records the Authorization and User-Agent headers for each path. It answers the
 * bootstrap, user lookup and subscription paths with fixed JSON and returns 404 for everything
 * else. The test stores a session for a user the server does not know, starts notifications,
 * triggers the config load, and polls the main looper until the followed user appears. It then
 * checks that the session user was cleared, a visitor id remains, and the follow list was loaded.
 */
package com.dorvolia.src

import android.content.Context
import android.os.Looper
import com.dorvolia.src.services.auth.SessionManager
import com.dorvolia.src.services.bootstrap.BootstrapServiceImplementation
import com.dorvolia.src.services.notifications.NotificationsServiceImplementation
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CommentsServiceTest {

    /**
     * Random ids for each test: one user is in the subscription answer, the other gets a 404 from
     * the user lookup.
     */
    private val followed = UUID.randomUUID()
    private val ghost = UUID.randomUUID()
    /**
     * The handler runs on the server's threads while the test reads the map, so access is
     * synchronized.
     */
    private val headers = Collections.synchronizedMap(mutableMapOf<String, String?>())
    private val bootstrapped = CountDownLatch(1)
    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // String concatenation turns a missing header into the text "null", which the final
            // assertion relies on.
            headers[path] = exchange.requestHeaders.getFirst("Authorization") + " " + exchange.requestHeaders.getFirst("User-Agent")
            val (status, body) = when (path) {
                "/api/bootstrap/news.example" -> 200 to """{"result":{"settings":{"sdkEnabled":1}}}""".also { bootstrapped.countDown() }
                "/api/site-1/users/$ghost" -> 404 to "{}".also { bootstrapped.await(5, TimeUnit.SECONDS) }
                "/n/site-1/subscriptions/users" -> 200 to """{"subscriptions":[{"userUUID":"$followed"}]}"""
                else -> 404 to "{}"
            }
            val bytes = body.toByteArray()
            // The exact byte length is sent as the content length, so the client reads the whole
            // body.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun bootstrapSendsTheSessionHeadersLogsTheGhostUserOutAndLoadsTheFollows() {
        val app = RuntimeEnvironment.getApplication()
        val base = "http://127.0.0.1:${server.address.port}"
        // The SDK's static settings are set before any service instance is fetched. Every URL
        // points at the local server.
        DorvoLia.context = app
        DorvoLia.siteDomain = "news.example"
        DorvoLia.siteUUID = "site-1"
        DorvoLia.apiUrl = "$base/api/"
        DorvoLia.notificationsUrl = "$base/n/"
        // Stores a session whose user the server does not know, together with a token that should
        // appear in the bootstrap request.
        app.getSharedPreferences(SessionManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(SessionManager.KEY_USER_UUID, ghost.toString())
            .putString(SessionManager.KEY_AUTH_TOKEN, "token-1").commit()
        val notifications = NotificationsServiceImplementation.getInstance()
        notifications.initialize()
        val bootstrap = BootstrapServiceImplementation.getInstance()

        bootstrap.initializeConfig()
        // Polls for up to ten seconds with no failure of its own; the assertions below report a
        // timeout.
        val deadline = System.currentTimeMillis() + 10_000
        while (!notifications.isSubscribedToUser(followed) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertFalse(bootstrap.isLoadingConfig)
        assertEquals(1, bootstrap.bootstrapResponse.settings.sdkEnabled)
        // The bootstrap request carries a bearer header built from the stored token, followed by
        // the user agent.
        assertEquals("Bearer token-1 viafoura/android", headers["/api/bootstrap/news.example"])
        assertTrue(notifications.isSubscribedToUser(followed))
        assertFalse(notifications.isSubscribedToUser(ghost))
        // After the 404 for the stored user, the session no longer holds that user's UUID, but a
        // visitor id is still set.
        assertNull(SessionManager.getInstance().userUUID)
        assertNotNull(SessionManager.getInstance().visitorId)
        // The subscription request went out with no Authorization header, so the header's part of
        // the recorded text is "null".
        assertEquals("null viafoura/android", headers["/n/site-1/subscriptions/users"])
    }
}
