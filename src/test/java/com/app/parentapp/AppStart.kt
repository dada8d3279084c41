package com.app.parentapp

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.parentapp.activities.AppCodeActivity
import com.sollario.livesdk.media.PlaybackService
import com.sollario.livesdk.network.volley.SollaRioApi
import contentserver.ContentServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, as README's start command runs it (not part of the test suite): the replacement
 * content server comes up, the launcher activity opens, the short code (system property
 * `app.code`, default DAILY) is typed in, and the activity it starts is followed to the main screen.
 * What the screen shows is printed and written to target/app-start.txt, with a screenshot beside it
 * in target/screenshots/app-start.png. Robolectric is the host; this does the host's part only.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "the app did not reach: $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
    }

    @Test
    fun startTheApp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = ContentServer().start()
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        // the host binds the service the main activity asks for
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), service.onBind(null))

        ActivityScenario.launch(AppCodeActivity::class.java)
        idleUntil("the app-code form") { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput(System.getProperty("app.code") ?: "DAILY")
        rule.onNodeWithText("Continue").performClick()
        idleUntil("the next activity") { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        lateinit var main: android.app.Activity
        ActivityScenario.launch<android.app.Activity>(next).onActivity { main = it }
        idleUntil("the main screen's bottom bar") { rule.onAllNodes(hasText("Settings")).fetchSemanticsNodes().isNotEmpty() }
        Thread.sleep(2_000)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = "Started ${next.component?.className}\n" +
            rule.onAllNodes(isRoot()).fetchSemanticsNodes().indices.joinToString("\n") { rule.onAllNodes(isRoot())[it].printToString() }
        println(shown)
        File("target/app-start.txt").writeText(shown)

        val root = main.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("screenshot.dir") ?: "target/screenshots").apply { mkdirs() }
        File(dir, "app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.stop()
    }
}
