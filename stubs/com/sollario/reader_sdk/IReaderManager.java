// Replacement for the maker's reader SDK (com.sollario.reader_sdk): the reader manager contract and its managers.
package com.sollario.reader_sdk;

import android.app.Activity;
import android.content.Context;

import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.autocleaner.AutoCleaner;
import com.sollario.reader_sdk.component.classes.ClassManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.path.PathManager;
import com.sollario.reader_sdk.component.preferences.PreferenceManager;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.sharing.ISharingManager;
import com.sollario.reader_sdk.component.styling.StylingManager;
import com.sollario.reader_sdk.component.tracking.ITrackingManager;
import com.sollario.reader_sdk.util.Consts;

public interface IReaderManager {
    Context getApplicationContext();

    /** The activity in front, or null. */
    Activity getActivity();

    boolean isInitialized();

    boolean isDarkMode();

    void setThemeMode(Consts.ThemeMode mode, Listeners.SimpleResult<Void> listener);

    ISecurityManager getSecurityManager();

    ITrackingManager getTrackingManager();

    ISharingManager getSharingManager();

    IConfigManager getConfigManager();

    IEmbeddingManager getEmbeddingManager();

    IContentManager getContentManager();

    PreferenceManager getPreferenceManager();

    ClassManager getClassManager();

    StylingManager getStylingManager();

    PathManager getPathManager();

    IActionManager getActionManager();

    AutoCleaner getAutoCleaner();

    /** Opens the edition in the registered reader activity at options.pageNum. */
    void loadReader(Activity activity, String editionId, ContentOptions options, IContentManager.IContentListener<String> listener);
}
