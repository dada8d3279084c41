/*
 * Reports a news tab analytics event for the selected subsection, tagged with the stored
 * navigation type unless a pending launch flag says "Launch".
 */
package com.sollario.livesdk.screens.livescreen

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

internal fun trackNewsTabSelection(
    context: Context,
    viewModel: LiveScreenViewModel,
    subsections: List<DataItem>,
    navTypeForAnalytics: MutableState<String>,
    subSectionIndex: MutableIntState,
) {
    // Track launch only ONCE
    val prefs: SharedPreferences? = context.getSharedPreferences(
        SharedPrefsConstants.PS_PREFS_KEY.name, Context.MODE_PRIVATE
    )
    var navType = navTypeForAnalytics.value
    // The flag is cleared before tracking, so only the first call after it is set reports
    // "Launch". navTypeForAnalytics itself is not changed.
    if (prefs?.getBoolean(SharedPrefsConstants.APP_LAUNCH.name, false) == true) {
        prefs.edit()
            .putBoolean(SharedPrefsConstants.APP_LAUNCH.name, false)
            .apply()
        navType = "Launch"
    }

    // An index past the end falls back to the first subsection, so index 4 of 3 tracks item 0.
    // Because of this, subsections must not be empty.
    val selectedSub = if (subSectionIndex.intValue < subsections.size)
        subSectionIndex.intValue else 0
    viewModel.trackNewsTabEvent(subsections[selectedSub], navType)
}
