package com.app.parentapp

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.parentapp.activities.AppCodeActivity
import com.sollario.livesdk.media.PlaybackService
import com.sollario.livesdk.network.volley.SollaRioApi
import contentserver.ContentServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start, as README's start command runs it (not part of the test suite): the replacement
 * content server comes up, the launcher activity opens, the short code (system property
 * `app.code`, default DAILY) is typed in (a kiosk build instead shows its publications: the first is
 * chosen), and the activity it starts is followed to the main screen.
 * What the screen shows is printed and written to target/app-start.txt, with a screenshot beside it
 * in target/screenshots/app-start.png. Robolectric is the host; this does the host's part only: it
 * runs the main looper and reads the screen through Compose's semantics, as an accessibility service
 * would (no Compose test rule, whose test dispatcher would stand in for the app's own).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    private val activities = mutableListOf<Activity>()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "the app did not reach: $what" }
            // the host's clock: one frame at a time, so Compose recomposes as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // and a layout pass of the window on a 1080x1920 screen, as the device's compositor asks for
            activities.forEach { it.window.decorView.let { v ->
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                v.layout(0, 0, 1080, 1920)
            } }
            Thread.sleep(10)
        }
    }

    /** The Compose roots of [activity]'s window. */
    private fun roots(activity: Activity): List<RootForTest> {
        fun walk(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(activity.window.decorView)
    }

    private fun nodes(activity: Activity, merged: Boolean = false): List<SemanticsNode> =
        roots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }

    private fun SemanticsNode.words(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun shows(activity: Activity, text: String) = nodes(activity).any { text in it.words() }

    /** What [activity] shows, a text a line. */
    private fun listing(activity: Activity) =
        nodes(activity).flatMap { it.words() }.filter { it.isNotBlank() }.distinct().joinToString("\n") { "  $it" }

    @Test
    fun startTheApp() {
        val server = ContentServer().start()
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        // the host binds the service the main activity asks for
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), service.onBind(null))

        lateinit var launcher: Activity
        ActivityScenario.launch(AppCodeActivity::class.java).onActivity { launcher = it; activities += it }
        fun click(what: (SemanticsNode) -> Boolean) = nodes(launcher, merged = true)
            .first { what(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        fun publication(node: SemanticsNode) = SemanticsProperties.Selected in node.config
        idleUntil("the app-code form or the kiosk list") {
            nodes(launcher).any { SemanticsActions.SetText in it.config || publication(it) || "Expand" in it.words() }
        }
        val field = nodes(launcher).firstOrNull { SemanticsActions.SetText in it.config }
        var kiosk = ""
        if (field != null) {
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(System.getProperty("app.code") ?: "DAILY"))
        } else {
            // the kiosk build's start: its list of publications; the first category opens, its first one is chosen
            if (nodes(launcher).none(::publication)) click { "Expand" in it.words() }
            idleUntil("a publication of the kiosk") { nodes(launcher).any(::publication) }
            kiosk = "The kiosk showed:\n" + listing(launcher) + "\n"
            click(::publication)
        }
        idleUntil("the Continue button") { shows(launcher, "Continue") }
        click { "Continue" in it.words() }
        idleUntil("the next activity") { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity

        lateinit var main: Activity
        ActivityScenario.launch<Activity>(next).onActivity { main = it; activities.clear(); activities += it }
        idleUntil("the main screen's bottom bar") { shows(main, "Settings") }
        val end = System.currentTimeMillis() + 3_000
        idleUntil("the first page") { System.currentTimeMillis() > end }

        val shown = kiosk + "Started ${next.component?.className}\nThe screen shows:\n" +
            listing(main)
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
