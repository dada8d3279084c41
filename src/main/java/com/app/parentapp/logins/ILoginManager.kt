package com.app.parentapp.logins

import android.app.Application
import android.content.Context
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.managers.verification.UserDetails
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.utilities.Listeners

/**
 * Coordinates one or more ILoginSystem instances and exposes the combined state through one
 * interface.
 */
interface ILoginManager {

    val isRegistered : Boolean

    /**
     * isRegistered is read-only, so this setter is the only way to change it through the
     * interface.
     */
    fun setIsRegistered(registered: Boolean)

    val customerId : String

    /**
     * provide information regarding the current selected login system
     */
    val loginType : String

    val loginState : ILoginSystem.LoginState

    val isLoggedIn: Boolean

    fun hasSubscriptionExpired(): Boolean

    fun setContext(context: Application)

    /**
     * A null loginType leaves the choice to the implementation. It may return null when no login
     * system matches.
     */
    fun getSelectedLoginSystem(loginType: String?=null): ILoginSystem?

    fun onLoginSuccess( listener: ISecurityCheckListener)

    /**
     * Handle a login failure - e.g. login system could be disabled, or error connecting, etc for example
     * that should cause the login system to be disabled for this session.
     */
    fun onLoginFailure( exception: ContentException,listener: ISecurityCheckListener)

    /**
     * Handle Logout - log out of sub systems as well.
     */
    fun onLogout( listener: ISecurityCheckListener, )

    /**
     * set up the fallback options
     */
    fun setup(updatedConfig: AppConfig, params: HashMap<String, Any>, listener: Listeners.CompleteFailedListener?):Boolean

    /**
     * gives info to the login system to perform a reauthorise
     */
    fun reauthorize(params: HashMap<String, Any>? = null, listener: Listeners.CompleteFailedListener?=null)


    /**
     * Perform a login
     * Params can be used to specify particular login settings / success / failed success urls on a login manager basis
     */
    fun login(context: Context, params: HashMap<String, Any> = HashMap(),  listener: ISecurityCheckListener,
              iLoginRedirectManager: ILoginRedirectManager)

    /**
     * Starts a user-initiated logout. onLogout handles the follow-up, including logging out of sub
     * systems.
     */
    fun logout(context: Context, listener: ISecurityCheckListener?)

    /**
     * Perform a user register, providing the customer id
     */
    fun register(context: Context, listener: ISecurityCheckListener, params: Map<String, Any>, customerId: String)

    /**
     * Internal function used to delete account against an uri
     */
    fun deleteAccount(loginType:String,uri:String, customerId: String,  listener: ISecurityCheckListener)


    /**
     * gets details about the user
     */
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
     * Builders are keyed by string, and each one produces an ILoginSystem.
     */
    fun makeBuilders(): HashMap<String, ILoginSystemBuilder>
}
