// Replacement for the maker's times SDK (com.sollario.timessdk): sets up the reader manager (initSdk) and keeps the SDK-wide values.
package com.sollario.timessdk.sdk;

import android.app.Application;

import com.sollario.configlib.model.ConfigModel;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.timessdk.sdk.manager.ConsentManager;

public class SdkManager {
    private ReaderManager readerManager;
    private ConsentManager consentManager;
    private ConfigModel configModel;
    private String firebaseInstallationId;
    private String fcmToken;

    public ConsentManager createConsentManager(IReaderManager readerManager) {
        return null;
    }

    public ReaderManager initReaderManager(Application application) {
        return new ReaderManager(application);
    }

    /**
     * Creates the reader manager for the API key and makes it the process's instance. An empty key
     * fails and creates nothing.
     */
    public void initSdk(Application application, String apiKey, Listeners.SimpleResult<Boolean> result) {
        if (apiKey == null || apiKey.isEmpty()) {
            result.result(false);
            return;
        }
        readerManager = initReaderManager(application);
        readerManager.initialize(apiKey);
        ReaderManagerInstance.setInstance(readerManager);
        consentManager = createConsentManager(readerManager);
        result.result(true);
    }

    public ReaderManager getReaderManager() {
        return readerManager;
    }

    public ConsentManager getConsentManager() {
        return consentManager;
    }

    /** The user's "downloadOnWifiOnly" setting, on by default. */
    public boolean shouldDownloadOnWifiOnly() {
        return readerManager == null || ReaderPreferences.getUserPrefs().getBoolean("downloadOnWifiOnly", true);
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }

    public void setConfigModel(ConfigModel configModel) {
        this.configModel = configModel;
    }

    public String getFirebaseInstallationId() {
        return firebaseInstallationId;
    }

    public void setFirebaseInstallationId(String firebaseInstallationId) {
        this.firebaseInstallationId = firebaseInstallationId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
