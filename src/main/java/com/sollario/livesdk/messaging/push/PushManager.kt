package com.sollario.livesdk.messaging.push

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.sollario.livesdk.appconfig.AppConfig
import java.lang.ref.WeakReference

/**
 * Stand-in for the push messaging set-up: no push provider is connected, so no message arrives.
 * It asks for the notification permission and keeps the user's choice to turn push off.
 */
class PushManager private constructor() {

    /** The push providers in use, by name; none is, in this build. */
    val enabledProviders: Map<String, PushProvider> = emptyMap()

    var pushEnabled = true
        private set

    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    fun setup(appConfig: AppConfig) {
    }

    /** The launcher of the request waiting for the user's answer. */
    private var asked: WeakReference<ActivityResultLauncher<String>>? = null

    /**
     * Asks for the notification permission where the system needs it and it isn't granted yet,
     * once per launcher: the system cancels a second request while one is shown, and the launcher
     * reads a cancelled request as a denial.
     */
    fun askNotificationPermission(activity: Activity, launcher: ActivityResultLauncher<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && asked?.get() !== launcher &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            asked = WeakReference(launcher)
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun disablePush() {
        pushEnabled = false
    }

    fun enablePush() {
        pushEnabled = true
    }

    fun areNotificationsEnabled(context: Context): Boolean =
        pushEnabled && NotificationManagerCompat.from(context).areNotificationsEnabled()

    class PushProvider(val userId: String?)

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
