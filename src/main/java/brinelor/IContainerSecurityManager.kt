/*
 * Declares the contract for a container app's security layer: signing users in and out, syncing
 * cookies into web views, paywall and receipt handling, subscriptions, registration,
 * unregistration and several ways to delete an account. Most actions return nothing and report
 * their outcome through a listener passed in, usually ISecurityCheckListener. Methods that show or
 * dismiss screens, and subscribe, take a FragmentActivity, while the others take a Context or no
 * Android object at all.
 */
package brinelor

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.app.parentapp.logins.ILoginManager
import com.app.parentapp.logins.ILoginRedirectManager
import com.sollario.livesdk.managers.verification.IVerificationListener
import com.sollario.livesdk.managers.verification.IVerificationManager
import com.sollario.livesdk.payments.IPaymentsManager
import com.sollario.livesdk.payments.receipts.IReceiptPostback
import com.sollario.reader_sdk.component.action.IActionManager
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.subscriptionsdk.models.PS_PurchaseReceipt

import java.io.UnsupportedEncodingException
import java.util.HashMap

import org.json.JSONObject

interface IContainerSecurityManager {

    // Login
    fun login(context: Context, params: HashMap<String, Any>, redirectManager: ILoginRedirectManager, listener: ISecurityCheckListener)
    fun getLoginManager():ILoginManager
    /**
     * Unlike getLoginManager, this takes the action and verification managers the new login
     * manager is built from.
     */
    fun buildLoginManager(actionManager: IActionManager, verificationManager: IVerificationManager):ILoginManager
    fun logout(context: Context, listener:ISecurityCheckListener)
    fun requiresAuthentication():Boolean

    // Cookies
    @Throws(UnsupportedEncodingException::class)
    fun updateWebViewCookies(cookie:JSONObject? = null, userId:String? = null)
    /**
     * Takes the same pair of optional arguments as updateWebViewCookies, defaulting both to null,
     * but declares no checked exception for Java callers.
     */
    fun handleSecureCookie(cookie:JSONObject? = null, userId: String? = null)

    //Paywall
    fun getPaymentsManager():IPaymentsManager
    fun getReceiptPostbackHandler(context:Context):IReceiptPostback
    /**
     * Reports through IVerificationListener rather than the ISecurityCheckListener used by the
     * other flows.
     */
    fun sendReceiptPostback(receipt: PS_PurchaseReceipt, listener:IVerificationListener)

    //Subscribing
    fun subscribe(activity: FragmentActivity, securityListener: ISecurityCheckListener, params: HashMap<String, String>)
    fun hasValidSubscription():Boolean
    fun showPaywall(activity: FragmentActivity, returnListener: ISecurityCheckListener, params: HashMap<String, String>)
    fun restorePurchases(context: Context, listener:ISecurityCheckListener)
    fun dismissPaywall(activity: FragmentActivity)
    fun dismissSubscriptionView(activity: FragmentActivity)

    // Register - Create Account
    fun register(context: Context, listener: ISecurityCheckListener, params: Map<String, Any>, customerId: String)
    /**
     * Registration parameters arrive as a Bundle here, while register takes a Map and a separate
     * customerId.
     */
    fun showRegistration(activity: FragmentActivity, returnListener: ISecurityCheckListener, params: Bundle)
    fun dismissRegistration(activity:FragmentActivity)

    // Unregister account
    fun showUnregistration(activity: FragmentActivity, returnListener: ISecurityCheckListener, params: Map<String, String>)
    fun dismissUnregistration(activity:FragmentActivity)

    // Deleting account
    fun deleteAccount(listener: ISecurityCheckListener)
    /**
     * The result is nullable, so a caller must handle null before passing a value to the three
     * uri-taking delete methods below, which accept only a non-null String.
     */
    fun getDeleteAccountUri():String?
    fun deleteAccountViaWebView(uri: String, listener:ISecurityCheckListener)
    fun deleteAccountViaEmail(uri: String, listener: ISecurityCheckListener)
    fun deleteAccountViaAPI(uri: String, customerId:String, listener:ISecurityCheckListener)
}
