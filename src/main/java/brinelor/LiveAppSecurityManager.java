package brinelor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.app.parentapp.controllers.AppController;
import com.app.parentapp.logins.ILoginManager;
import com.app.parentapp.logins.ILoginRedirectManager;
import com.app.parentapp.logins.ILoginSystem;
import com.sollario.livesdk.appconfig.AppConfig;
import com.sollario.livesdk.appconfig.Login;
import com.sollario.livesdk.managers.verification.IVerificationListener;
import com.sollario.livesdk.managers.verification.IVerificationManager;
import com.sollario.livesdk.payments.IPaymentsManager;
import com.sollario.livesdk.payments.receipts.IReceiptPostback;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.security.ISecurityCheckListener;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.subscriptionsdk.models.PS_PurchaseReceipt;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's security manager. Access goes to free content, to a user whom the login manager
 * reports logged in with access, and to a valid subscription; nothing else. Login runs through the
 * login manager once one is built; without one the user is not logged in. The store side (payments,
 * receipts, paywall, registration, account deletion) has no service in this build, so each of
 * those requests reports an error and no subscription is ever valid; only account deletion by web
 * page or e-mail needs no service and is done here.
 */
public class LiveAppSecurityManager implements IContainerSecurityManager, ISecurityManager {
    private final IReaderManager readerManager;
    private AppConfig appConfig;
    private Context subscriptionContext;
    /**
     * Also a field, because Kotlin callers read it as a property and getLoginManager overrides a
     * Kotlin function, which gives no property. Set when the login manager is built.
     */
    public ILoginManager loginManager;

    public LiveAppSecurityManager(IReaderManager readerManager, AppConfig appConfig) {
        this.readerManager = readerManager;
        this.appConfig = appConfig;
    }

    /** Keeps the config and context the subscription side works with. */
    public void setupSubscriptionManager(AppConfig appConfig, Context context) {
        this.appConfig = appConfig;
        this.subscriptionContext = context.getApplicationContext();
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    // Security checks

    @Override
    public boolean isLoggedIn() {
        return loginManager != null && loginManager.isLoggedIn();
    }

    @Override
    public boolean hasSubscription() {
        return hasValidSubscription();
    }

    @Override
    public boolean hasAccess(String feature, boolean free, String editionId, String publicationId) {
        return free || hasValidSubscription()
                || (isLoggedIn() && loginManager.getLoginState() == ILoginSystem.LoginState.LOGGEDIN);
    }

    @Override
    public boolean hasValidSubscription() {
        return false;
    }

    // Login

    @Override
    public ILoginManager getLoginManager() {
        return loginManager;
    }

    /** The login manager is built by the app's login module; until then there is none. */
    @Override
    public ILoginManager buildLoginManager(IActionManager actionManager, IVerificationManager verificationManager) {
        return loginManager;
    }

    public String getUsersEmailAddress() {
        return loginManager == null ? null : loginManager.getUsersEmailAddress();
    }

    @Override
    public void login(Context context, HashMap<String, Object> params, ILoginRedirectManager redirectManager,
                      ISecurityCheckListener listener) {
        if (loginManager == null) {
            listener.error();
            return;
        }
        loginManager.login(context, params, listener, redirectManager);
    }

    @Override
    public void logout(Context context, ISecurityCheckListener listener) {
        if (loginManager == null) {
            listener.complete();
            return;
        }
        loginManager.logout(context, listener);
    }

    @Override
    public boolean requiresAuthentication() {
        return !isLoggedIn();
    }

    @Override
    public void updateWebViewCookies(JSONObject cookie, String userId) {
    }

    @Override
    public void handleSecureCookie(JSONObject cookie, String userId) {
    }

    // Store side: no service in this build

    @Override
    public IPaymentsManager getPaymentsManager() {
        return null;
    }

    @Override
    public IReceiptPostback getReceiptPostbackHandler(Context context) {
        return null;
    }

    @Override
    public void sendReceiptPostback(PS_PurchaseReceipt receipt, IVerificationListener listener) {
    }

    @Override
    public void subscribe(FragmentActivity activity, ISecurityCheckListener listener, HashMap<String, String> params) {
        listener.error();
    }

    @Override
    public void showPaywall(FragmentActivity activity, ISecurityCheckListener listener, HashMap<String, String> params) {
        listener.error();
    }

    @Override
    public void restorePurchases(Context context, ISecurityCheckListener listener) {
        listener.error();
    }

    @Override
    public void dismissPaywall(FragmentActivity activity) {
    }

    @Override
    public void dismissSubscriptionView(FragmentActivity activity) {
    }

    @Override
    public void register(Context context, ISecurityCheckListener listener, Map<String, ?> params, String customerId) {
        listener.error();
    }

    @Override
    public void showRegistration(FragmentActivity activity, ISecurityCheckListener listener, Bundle params) {
        listener.error();
    }

    @Override
    public void dismissRegistration(FragmentActivity activity) {
    }

    @Override
    public void showUnregistration(FragmentActivity activity, ISecurityCheckListener listener, Map<String, String> params) {
        listener.error();
    }

    @Override
    public void dismissUnregistration(FragmentActivity activity) {
    }

    @Override
    public void deleteAccount(ISecurityCheckListener listener) {
        listener.error();
    }

    @Override
    public String getDeleteAccountUri() {
        return null;
    }

    /** Opens the account deletion page in the app's web view. */
    @Override
    public void deleteAccountViaWebView(String uri, ISecurityCheckListener listener) {
        AppController.INSTANCE.openWebView(null, uri, readerManager.getApplicationContext(), null, null);
        listener.complete();
    }

    /** Starts an e-mail to the deletion address with the config's subject and body. */
    @Override
    public void deleteAccountViaEmail(String uri, ISecurityCheckListener listener) {
        Login login = appConfig.getSubscriptions().getLogin();
        readerManager.getApplicationContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + uri))
                .putExtra(Intent.EXTRA_SUBJECT, login.getDeleteAccountEmailSubject())
                .putExtra(Intent.EXTRA_TEXT, login.getDeleteAccountEmailBody())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        listener.complete();
    }

    @Override
    public void deleteAccountViaAPI(String uri, String customerId, ISecurityCheckListener listener) {
        listener.error();
    }
}
