package com.app.parentapp.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import brinelor.IContainerSecurityManager
import com.app.parentapp.controllers.AppController
import com.app.parentapp.logins.LoginRedirectManager
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.payments.SKUHolder
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

/**
 * The paywall side shared by the shell and the settings pages: the config, whether the paywall
 * shows, and the products offered. No store is reachable from this build (billing stand-in), so
 * the product list stays empty and nothing is ever bought.
 */
open class PaymentsViewModel : ViewModel() {
    var appConfig: AppConfig? = null

    val shownPaywall = MutableLiveData(false)

    private val _skus = MutableLiveData<List<SKUHolder?>?>()
    val skus: LiveData<List<SKUHolder?>?> get() = _skus

    /** Billing stand-in: the store offers no products, so the paywall lists none. */
    open suspend fun setupSkus() {
        _skus.postValue(emptyList())
    }

    /** Opens the account page, where the user signs in. */
    fun showLogin() {
        ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
    }

    /** True after a failed sign-in, until the user edits the form. */
    val displayLoginError = MutableLiveData(false)

    /** Signs in through the app's security manager; a failure shows the login error. */
    fun login(details: Map<String, Any>) {
        val readerManager = ReaderManagerInstance.getInstance()
        val securityManager = readerManager?.securityManager as? IContainerSecurityManager
        val listener = object : ISecurityCheckListener {
            override fun error() = displayLoginError.postValue(true)
            override fun complete() {
                displayLoginError.postValue(false)
                onSignedIn()
            }
        }
        if (securityManager == null) listener.error()
        else securityManager.login(readerManager.applicationContext, HashMap(details), LoginRedirectManager(), listener)
    }

    /** Tells the app that the sign-in state changed. */
    protected open fun onSignedIn() {
        ActionEventBus.sendActionEvent(ActionEvent("LOGIN_UPDATED"))
    }

    /** Billing stand-in: no store is reachable, so nothing is bought and the paywall stays. */
    fun startPurchase(context: Context, sku: SKUHolder?) {
    }

    fun convertIapTitle(sku: SKUHolder): String = sku.description ?: ""

    fun convertIapPromotionalTitle(sku: SKUHolder): String? = null

    fun convertIapPrice(sku: SKUHolder): String = ""

    fun trackPaymentScreenEvent() = trackScreen("com.sollario.feedEdition.paymentScreen")

    protected fun trackScreen(name: String) {
        (SdkManagerInstance.getInstance()?.readerManager?.trackingManager as? ISdkTrackingManager)
            ?.trackEvent(name, HashMap<String, Any?>())
    }

    // Legal links: the settings rows of these types in the config.
    private fun legalItem(type: String) =
        appConfig?.settings?.tabs?.flatMap { it?.items.orEmpty() }?.firstOrNull { it?.type == type && !it.uri.isNullOrEmpty() }

    val privacyPolicyUrl: String? get() = legalItem("privacy")?.uri
    val termsAndConditionUrl: String? get() = legalItem("terms")?.uri
    val termsOfUseUrl: String? get() = legalItem("termsofuse")?.uri
    val privacyPolicyLabel: String get() = legalItem("privacy")?.title ?: "Privacy policy"
    val termsOfServiceLabel: String get() = legalItem("terms")?.title ?: "Terms of service"
    val termsOfUseLabel: String get() = legalItem("termsofuse")?.title ?: "Terms of use"

    fun openPrivacyPolicy(context: Context) = openLegal(privacyPolicyLabel, privacyPolicyUrl, context)
    fun openTerms(context: Context) = openLegal(termsOfServiceLabel, termsAndConditionUrl, context)
    fun openTermsOfUse(context: Context) = openLegal(termsOfUseLabel, termsOfUseUrl, context)

    private fun openLegal(title: String, url: String?, context: Context) {
        url?.let { AppController.openWebView(title, it.replace("{languageCode}", java.util.Locale.getDefault().language), context) }
    }
}
