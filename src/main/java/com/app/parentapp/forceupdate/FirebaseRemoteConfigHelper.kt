/*
 * Reads a forced-update description from Firebase Remote Config. setupRemoteConfig must run before
 * fetchRemoteConfig: it stores the Remote Config instance only when a FirebaseApp exists, sets a
 * 30-second minimum fetch interval and loads defaults from an XML resource. fetchRemoteConfig then
 * fetches and activates values, parses the JSON string under "app_version" into a ForceUpdateModel
 * with Gson, and reports the outcome through the nested listener. Exceptions raised while starting
 * either step are printed, and in fetchRemoteConfig they are also reported as failed.
 */
package com.app.parentapp.forceupdate

import android.content.Context
import com.app.parentapp.R
import com.app.parentapp.model.ForceUpdateModel
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson

open class FirebaseRemoteConfigHelper constructor(protected val context: Context) {

    companion object {
        const val KEY_APP_VERSION = "app_version"
    }

    /**
     * Firebase config
     */
    protected var remoteConfig: FirebaseRemoteConfig? = null

    fun setupRemoteConfig() {
        try {
            // Setup firebase
            val firebaseApps = FirebaseApp.getApps(context)
            // Without an initialised FirebaseApp, remoteConfig is left null, so every later ?.
            // call on it does nothing.
            if (firebaseApps.isNotEmpty()) {
                remoteConfig = Firebase.remoteConfig
                val configSettings = remoteConfigSettings {
                    // A fetch made within 30 seconds of the previous one is served from the cached
                    // values rather than the network.
                    minimumFetchIntervalInSeconds = 30
                }
                remoteConfig?.setConfigSettingsAsync(configSettings)
                // Keys missing from the fetched config fall back to the values in this XML
                // resource.
                remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun fetchRemoteConfig(listener: OnFetchSuccessListener?) {
        try {
            // Only fetch when firebase is initialised
            val firebaseApps = FirebaseApp.getApps(context)
            if (firebaseApps.isNotEmpty()) {

                // The completion callback runs asynchronously after this method returns, so the
                // surrounding catch does not cover code inside it.
                remoteConfig?.fetchAndActivate()
                    ?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val updated = task.result

                            val jsonValue = remoteConfig?.get(KEY_APP_VERSION)?.asString()
                            if (jsonValue != null) {
                                // A value that Gson turns into null, such as an empty string, is
                                // reported as failed below rather than as a success.
                                val appVersionModel = Gson().fromJson(jsonValue, ForceUpdateModel::class.java)
                                if (appVersionModel != null) {
                                    listener?.onFetchSuccess(appVersionModel)
                                } else {
                                    listener?.failed()
                                }
                            } else {
                                listener?.failed()
                            }
                        } else {
                            listener?.failed()
                        }
                    }


            } else {
                listener?.failed()
            }
        } catch (e: Throwable) {
            e.printStackTrace()

            listener?.failed()
        }
    }

    /**
     * onFetchSuccess receives the parsed model; failed is called when no FirebaseApp exists, the
     * fetch is unsuccessful, or the value yields no model.
     */
    interface OnFetchSuccessListener {
        fun onFetchSuccess(forceUpdateModel: ForceUpdateModel)
        fun failed()
    }
}
