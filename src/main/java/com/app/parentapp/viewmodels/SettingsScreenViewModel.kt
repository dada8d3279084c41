package com.app.parentapp.viewmodels

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.app.parentapp.usecase.DeleteAppConfigUseCase
import com.app.parentapp.usecase.GetAppSettingsFromConfigUsecase
import com.app.parentapp.util.SharedPrefsHelper
import com.sollario.livesdk.usecases.ClearAllBookmarkUseCase
import com.sollario.livesdk.usecases.ClearAllDownloadUseCase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.util.Consts
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingsScreenViewModel @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val getAppSettingsFromConfigUsecase: GetAppSettingsFromConfigUsecase,
    private val deleteAppConfigUseCase: DeleteAppConfigUseCase,
    private val clearAllBookmarkUseCase: ClearAllBookmarkUseCase,
    private val clearAllDownloadUseCase: ClearAllDownloadUseCase,
    private val sharedPrefsHelper: SharedPrefsHelper
) : ViewModel() {

    /** Stores the choice under the key the app's start reads ("dark_mode") and applies it. */
    fun setDarkMode(mode: Consts.ThemeMode) {
        ReaderPreferences.getUserPrefs().edit().putString("dark_mode", mode.name).apply()
        ReaderManagerInstance.getInstance().setThemeMode(mode, null)
    }
}
