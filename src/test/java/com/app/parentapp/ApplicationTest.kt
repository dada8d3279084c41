/*
 * Checks the app's return-from-background rule with a limit of 5, which the timings here treat as
 * minutes. Coming back after 4 minutes in the background starts nothing, while coming back after 6
 * starts the package's launcher activity.
 */
package com.app.parentapp

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun comingBackAfterTheBackgroundTimeLimitStartsAgainFromTheLauncher() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.setMBackgroundTimeLimit(5)
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()

        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        screen.restart().resume()
        assertNull(shadowOf(app).nextStartedActivity)

        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6))
        // Only restart is called here, not resume, so the launcher must be started by the time the
        // activity restarts.
        screen.restart()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component
        assertEquals(launcher, shadowOf(app).nextStartedActivity.component)
    }
}
