package com.app.parentapp.logins

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.managers.verification.IVerificationManager
import com.sollario.livesdk.managers.verification.UserDetails
import com.sollario.reader_sdk.component.action.IActionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.utilities.Listeners

/**
 * One login strategy. The manager supplies its config, context, action manager and back-reference
 * through the setters before use.
 */
interface ILoginSystem {

    fun setConfig(config: AppConfig): Boolean

    fun setup(params: HashMap<String, Any>? = null, listener: Listeners.CompleteFailedListener?=null)

    fun setVerificationManager(verificationManager: IVerificationManager):Boolean

    fun setContext(context: Application)

    fun setActionManager(actionManager: IActionManager)
    fun setLoginManager(loginsManager: ILoginManager)

    val loginState: LoginState

    val customerId: String

    /**
     * prefs may be null, so implementations must still return a non-null id.
     */
    fun loadCustomerId(prefs: SharedPreferences?): String

    fun saveCustomerId(customerId: String)

    val isLoggedIn: Boolean

    fun onLoginSuccess(listener: ISecurityCheckListener, params: HashMap<String, Any>)

    /**
     * Handle a login failure - e.g. login system could be disabled, or error connecting, etc for example
     * that should cause the login system to be disabled for this session.
     */
    fun onLoginFailure(exception: ContentException, listener: ISecurityCheckListener, params: HashMap<String, Any>?=null)


    /**
     * redirectManager is optional here, while ILoginManager.login requires one.
     */
    fun login(context: Context, params: HashMap<String, Any> = HashMap(), listener: ISecurityCheckListener, redirectManager: ILoginRedirectManager? = null)

    fun logout(context: Context, listener: ISecurityCheckListener)

    fun register(context: Context, listener: ISecurityCheckListener, params: Map<String, Any>, customerId: String)

    /**
     * Takes no loginType because the receiving login system is already the chosen one.
     */
    fun deleteAccount(uri:String, customerId: String,  listener: ISecurityCheckListener)

    fun reauthorize(params: HashMap<String, Any>? = null, listener: Listeners.CompleteFailedListener?=null)

    /**
     * has this login system handled the supplementing of passing a credential to complete, fail or cancel the login
     */
    fun requiresCredentials(): Boolean


    /**
     * whether this login system handles it's own password reset method - some strategies can use this and the UI wont require to offer it, while other strategies won't support it
     * and the app will need to supply it
     */
    fun handlesPasswordReset(): Boolean

    /**
     * Defaults to false, so a system that does not override this never reports an expired
     * subscription.
     */
    fun hasSubscriptionExpiredOfLoggedInUser() : Boolean{
        return false
    }


    val userDetails: UserDetails

    /**
     * Get the logged in users email address if logged in
     */
    val usersEmailAddress: String

    /**
     * Get the logged in users name if logged in
     */
    val usersName: String


    /**
     * NOACCESS_LOGGEDIN separates a signed-in user without permission from NOT_LOGGEDIN.
     */
    enum class LoginState {
        /**
         * User is available as is logged in and is permitted to that content
         */
        LOGGEDIN,
        /**
         * The user is ore one of the login systems are logged in but with not permission to access the content
         */
        NOACCESS_LOGGEDIN,
        /**
         * No login systems are available, the user is not permitted to access the content
         */
        NOT_LOGGEDIN
    }
}
