// Replacement for the maker's reader SDK (com.sollario.reader_sdk): creates and holds the reader's managers. Subclasses supply the security, tracking,
// sharing, config and embedding managers through getNew...Manager, each made once on first use.
package com.sollario.reader_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.sollario.reader_sdk.component.action.ActionManager;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.autocleaner.AutoCleaner;
import com.sollario.reader_sdk.component.classes.ClassManager;
import com.sollario.reader_sdk.component.config.ConfigManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.ContentManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.path.PathManager;
import com.sollario.reader_sdk.component.preferences.PreferenceManager;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.sharing.ISharingManager;
import com.sollario.reader_sdk.component.styling.StylingManager;
import com.sollario.reader_sdk.component.tracking.ITrackingManager;
import com.sollario.reader_sdk.util.Consts;

public class ReaderManager implements IReaderManager {
    private static final String TAG = "ReaderManager";
    private final Application application;
    private String apiKey;
    private Activity activity;
    private ISecurityManager securityManager;
    private ITrackingManager trackingManager;
    private ISharingManager sharingManager;
    private IConfigManager configManager;
    private IEmbeddingManager embeddingManager;
    private IContentManager contentManager;
    private PreferenceManager preferenceManager;
    private final ClassManager classManager = new ClassManager();
    private final StylingManager stylingManager = new StylingManager();
    private final IActionManager actionManager = new ActionManager();
    private final AutoCleaner autoCleaner = new AutoCleaner();

    public ReaderManager(Application application) {
        this.application = application;
        ReaderPreferences.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { applyThemeMode(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { activity = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { if (activity == a) activity = null; }
        });
    }

    /** Marks the reader ready to serve content with the given API key. */
    public void initialize(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public ISecurityManager getNewSecurityManager(IReaderManager readerManager) {
        return null;
    }

    public ITrackingManager getNewTrackingManager(IReaderManager readerManager) {
        return null;
    }

    public ISharingManager getNewSharingManager(IReaderManager readerManager) {
        return null;
    }

    public IConfigManager getNewConfigManager(IReaderManager readerManager) {
        return new ConfigManager();
    }

    public IEmbeddingManager getNewEmbeddingManager(IReaderManager readerManager) {
        return null;
    }

    @Override
    public synchronized ISecurityManager getSecurityManager() {
        if (securityManager == null) securityManager = getNewSecurityManager(this);
        return securityManager;
    }

    @Override
    public synchronized ITrackingManager getTrackingManager() {
        if (trackingManager == null) trackingManager = getNewTrackingManager(this);
        return trackingManager;
    }

    @Override
    public synchronized ISharingManager getSharingManager() {
        if (sharingManager == null) sharingManager = getNewSharingManager(this);
        return sharingManager;
    }

    @Override
    public synchronized IConfigManager getConfigManager() {
        if (configManager == null) configManager = getNewConfigManager(this);
        return configManager;
    }

    @Override
    public synchronized IEmbeddingManager getEmbeddingManager() {
        if (embeddingManager == null) embeddingManager = getNewEmbeddingManager(this);
        return embeddingManager;
    }

    @Override
    public synchronized IContentManager getContentManager() {
        if (contentManager == null) contentManager = new ContentManager(application, apiKey);
        return contentManager;
    }

    @Override
    public synchronized PreferenceManager getPreferenceManager() {
        if (preferenceManager == null) preferenceManager = new PreferenceManager(application);
        return preferenceManager;
    }

    @Override
    public ClassManager getClassManager() {
        return classManager;
    }

    @Override
    public StylingManager getStylingManager() {
        return stylingManager;
    }

    @Override
    public PathManager getPathManager() {
        return new PathManager(application);
    }

    @Override
    public IActionManager getActionManager() {
        return actionManager;
    }

    @Override
    public AutoCleaner getAutoCleaner() {
        return autoCleaner;
    }

    @Override
    public Context getApplicationContext() {
        return application;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isInitialized() {
        return apiKey != null;
    }

    @Override
    public boolean isDarkMode() {
        switch (getConfigManager().getThemeMode()) {
            case DARK:
                return true;
            case LIGHT:
                return false;
            default:
                return (application.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES;
        }
    }

    /** Keeps the mode in the config manager and applies it to the app's night mode and the screen in front. */
    @Override
    public void setThemeMode(Consts.ThemeMode mode, Listeners.SimpleResult<Void> listener) {
        Consts.ThemeMode themeMode = mode == null ? Consts.ThemeMode.SYSTEM : mode;
        getConfigManager().setThemeMode(themeMode);
        AppCompatDelegate.setDefaultNightMode(themeMode == Consts.ThemeMode.DARK ? AppCompatDelegate.MODE_NIGHT_YES
                : themeMode == Consts.ThemeMode.LIGHT ? AppCompatDelegate.MODE_NIGHT_NO
                : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        applyThemeMode(application);
        if (activity != null) {
            applyThemeMode(activity);
            activity.getWindow().getDecorView().dispatchConfigurationChanged(activity.getResources().getConfiguration());
        }
        if (listener != null) listener.result(null);
    }

    /** Sets the kept mode (the system's for SYSTEM) as the night mode of the context's configuration, which screens compose with. */
    private void applyThemeMode(Context context) {
        Consts.ThemeMode mode = getConfigManager().getThemeMode();
        int night = mode == Consts.ThemeMode.DARK ? Configuration.UI_MODE_NIGHT_YES : mode == Consts.ThemeMode.LIGHT
                ? Configuration.UI_MODE_NIGHT_NO : Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    @Override
    public void loadReader(Activity from, String editionId, ContentOptions options,
                           IContentManager.IContentListener<String> listener) {
        Class<?> readerClass = classManager.getReaderActivityClass();
        if (from == null || readerClass == null || editionId == null) {
            if (listener != null) {
                listener.failed(new ContentException(ContentException.Reason.EXCEPTION, "no reader for " + editionId));
            }
            return;
        }
        from.startActivity(new Intent(from, readerClass).putExtra("editionId", editionId)
                .putExtra("pageNum", options == null ? 0 : options.getPageNum()));
        if (listener != null) listener.deliverContent(editionId);
    }

    /** Starts the app again from its launcher activity, as after the process lost the reader. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    public static void reportError(ContentException exception) {
        Log.e(TAG, exception.getReason() + ": " + exception.getMessage(),
                exception.getInternalException() != null ? exception.getInternalException() : exception.getCause());
    }
}
