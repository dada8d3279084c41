// Replacement for the maker's times SDK (com.sollario.timessdk): a tracking manager that follows the activity and takes named events.
package com.sollario.timessdk.sdk.manager.tracking;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public interface ISdkTrackingManager {
    void onResume(Activity activity);

    void onPause(Activity activity);

    void trackEvent(String event, Map<String, ?> params);

    /** Event with text substitutions, such as "%PUBLICATION_NAME%". */
    default void trackEvent(String event, HashMap<String, String> params) {
        trackEvent(event, (Map<String, ?>) params);
    }
}
