package com.app.parentapp.screens

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import com.app.parentapp.R
import com.sollario.livesdk.util.translation.TranslateString

/** The settings toolbar: NORMAL, or SETTINGBAR while an inner settings page is open. */
enum class ToolBarState {
    NORMAL,
    SETTINGBAR
}

/** Translation keys with the text shown when the translations don't hold them. */
enum class TranslationKeys(val fallback: Int) {
    NetworkErrorMessageTitle(R.string.ps_offline_message_title)
}

fun TranslateString.getTranslation(key: TranslationKeys, context: Context): String =
    getTranslation(key.name).takeIf { it != key.name } ?: context.getString(key.fallback)

suspend fun scrollToSelectedPage(pagerState: PagerState, selectedPage: MutableIntState) {
    pagerState.animateScrollToPage(selectedPage.intValue)
}
