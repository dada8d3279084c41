package com.app.parentapp.logins

import android.app.Application
import android.content.Context
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.managers.verification.UserDetails
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.utilities.Listeners

/**
 * The app's login manager: builds the login systems (one per login type), picks the one the config
 * or the caller names, and hands each call on to it. The sign-in services behind the login systems
 * (Auth0 and the others) are not part of this build, so makeBuilders offers none: setup reports
 * failure, login and the account calls report an error, and the user stays signed out.
 */
class LoginsManager : ILoginManager {
    private var application: Application? = null
    private val loginSystems = HashMap<String, ILoginSystem>()
    private var selectedLoginType: String? = null
    private var registered = false

    override val isRegistered: Boolean get() = registered

    override fun setIsRegistered(registered: Boolean) {
        this.registered = registered
    }

    override val customerId: String get() = getSelectedLoginSystem()?.customerId ?: ""

    override val loginType: String get() = selectedLoginType ?: ""

    override val loginState: ILoginSystem.LoginState
        get() = getSelectedLoginSystem()?.loginState ?: ILoginSystem.LoginState.NOT_LOGGEDIN

    override val isLoggedIn: Boolean get() = getSelectedLoginSystem()?.isLoggedIn == true

    override fun hasSubscriptionExpired(): Boolean =
        getSelectedLoginSystem()?.hasSubscriptionExpiredOfLoggedInUser() == true

    override fun setContext(context: Application) {
        application = context
    }

    override fun getSelectedLoginSystem(loginType: String?): ILoginSystem? =
        loginSystems[loginType ?: selectedLoginType]

    override fun onLoginSuccess(listener: ISecurityCheckListener) {
        listener.complete()
    }

    override fun onLoginFailure(exception: ContentException, listener: ISecurityCheckListener) {
        listener.error()
    }

    override fun onLogout(listener: ISecurityCheckListener) {
        listener.complete()
    }

    /** Builds every login system for the config; the config's login sdk (or "loginType") is selected. */
    override fun setup(updatedConfig: AppConfig, params: HashMap<String, Any>, listener: Listeners.CompleteFailedListener?): Boolean {
        loginSystems.clear()
        makeBuilders().forEach { (type, builder) ->
            val system = builder.build()
            system.setConfig(updatedConfig)
            application?.let { system.setContext(it) }
            system.setLoginManager(this)
            loginSystems[type] = system
        }
        selectedLoginType = (params["loginType"] as? String)
            ?: updatedConfig.subscriptions?.login?.apploginsdk?.takeIf { it.isNotEmpty() }
        val system = getSelectedLoginSystem()
        if (system == null) {
            listener?.failed()
            return false
        }
        system.setup(params, listener)
        return true
    }

    override fun reauthorize(params: HashMap<String, Any>?, listener: Listeners.CompleteFailedListener?) {
        getSelectedLoginSystem()?.reauthorize(params, listener) ?: listener?.failed()
    }

    override fun login(context: Context, params: HashMap<String, Any>, listener: ISecurityCheckListener,
                       iLoginRedirectManager: ILoginRedirectManager) {
        val type = params["loginType"] as? String
        val system = getSelectedLoginSystem(type) ?: return listener.error()
        if (type != null) selectedLoginType = type
        system.login(context, params, listener, iLoginRedirectManager)
    }

    override fun logout(context: Context, listener: ISecurityCheckListener?) {
        val done = listener ?: object : ISecurityCheckListener {
            override fun error() {}
            override fun complete() {}
        }
        getSelectedLoginSystem()?.logout(context, done) ?: done.complete()
    }

    override fun register(context: Context, listener: ISecurityCheckListener, params: Map<String, Any>, customerId: String) {
        getSelectedLoginSystem()?.register(context, listener, params, customerId) ?: listener.error()
    }

    override fun deleteAccount(loginType: String, uri: String, customerId: String, listener: ISecurityCheckListener) {
        getSelectedLoginSystem(loginType)?.deleteAccount(uri, customerId, listener) ?: listener.error()
    }

    override val userDetails: UserDetails get() = getSelectedLoginSystem()?.userDetails ?: UserDetails(null)

    override val usersEmailAddress: String get() = getSelectedLoginSystem()?.usersEmailAddress ?: ""

    override val usersName: String get() = getSelectedLoginSystem()?.usersName ?: ""

    /** No sign-in service is part of this build, so there is no login system to build. */
    override fun makeBuilders(): HashMap<String, ILoginSystemBuilder> = HashMap()
}
