/*
 * Decides whether the installed build is older than the minimum version code published in remote
 * config. check creates and sets up a FirebaseRemoteConfigHelper once, on its first call, then
 * fetches on every call. A successful fetch goes to handleForceUpdate, which compares the required
 * minimum with the app's own version code. Fetch failures and errors during the comparison both
 * end in the listener's failed.
 */
package com.app.parentapp.forceupdate

import android.content.Context
import com.app.parentapp.model.ForceUpdateModel
import com.sollario.livesdk.util.Util
import com.sollario.utilities.MiscUtils

open class ForceUpdateChecker constructor(val context: Context) {
    /**
     * Firebase config
     */
    protected var mFirebaseRemoteConfigHelper: FirebaseRemoteConfigHelper? = null

    fun check(listener: OnUpdateNeededListener) {
        // Keeping the helper in a field means setupRemoteConfig runs only once per checker,
        // however often check is called.
        if (mFirebaseRemoteConfigHelper == null) {
            mFirebaseRemoteConfigHelper = FirebaseRemoteConfigHelper(context)
            mFirebaseRemoteConfigHelper?.setupRemoteConfig()
        }
        mFirebaseRemoteConfigHelper?.fetchRemoteConfig(object : FirebaseRemoteConfigHelper.OnFetchSuccessListener {
            override fun onFetchSuccess(forceUpdateModel: ForceUpdateModel) {
                handleForceUpdate(listener, forceUpdateModel)
            }

            override fun failed() {
                listener.failed()
            }
        })
    }

    protected open fun handleForceUpdate(listener: OnUpdateNeededListener, forceUpdateModel: ForceUpdateModel) {
        try {
            val currentVersionName = MiscUtils.getAppVersion(context)

            val util = Util()

            val currentVersionCode = util.getAppVersionCode(context)

            // A missing minimum becomes 0, which is not greater than any positive version code, so
            // no update is required. Example: minimum 42 and current 40 gives true; 40 and 40
            // gives false.
            val forcedMinimumVersionCode = forceUpdateModel?.minimumVersionCode?.toInt() ?: 0

            listener.onUpdateNeeded(forcedMinimumVersionCode > currentVersionCode, forceUpdateModel)
        } catch (e: Throwable) {
            e.printStackTrace()

            listener.failed()
        }
    }

    interface OnUpdateNeededListener {
        fun onUpdateNeeded(updateRequired: Boolean, forceUpdateModel: ForceUpdateModel)
        fun failed()
    }
}
