package com.app.parentapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.sollario.livesdk.SollaRioSdk
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class Application : Hilt_Application() {

    /**
     * Set when MainActivity is destroyed; the next MainActivity hands it to its audio sheets.
     */
    var hasColdAppStarts: Boolean = false

    /**
     * Minutes the app may stay in the background before it starts again from the launcher, so
     * that the app config is fetched anew; -1 (or 0) never does.
     */
    private var mBackgroundTimeLimit: Int = -1
    private var startedActivities = 0
    private var backgroundSince = 0L

    override fun onCreate() {
        super.onCreate()
        SollaRioSdk.init(this)
        registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0 && backgroundSince > 0 && mBackgroundTimeLimit > 0 &&
                    SystemClock.elapsedRealtime() - backgroundSince > mBackgroundTimeLimit * 60_000L
                ) {
                    packageManager.getLaunchIntentForPackage(packageName)?.let {
                        startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities == 0) backgroundSince = SystemClock.elapsedRealtime()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun setMBackgroundTimeLimit(minutes: Int) {
        mBackgroundTimeLimit = minutes
    }
}
