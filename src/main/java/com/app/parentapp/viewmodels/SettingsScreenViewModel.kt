package com.app.parentapp.viewmodels

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.launch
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

    private val _isClearDataStarted = MutableLiveData(false)
    val isClearDataStarted: LiveData<Boolean> = _isClearDataStarted

    private val _autoDeletePref = MutableLiveData<String?>()
    val autoDeletePref: LiveData<String?> = _autoDeletePref

    /** Title of the open settings sub-screen (the row's title); null shows the page's default. */
    var settingSubScreenTitle: String? = null

    /** Removes downloads, bookmarks and the app's cache files; isClearDataStarted is true meanwhile. */
    fun clearCache(context: Context) {
        _isClearDataStarted.value = true
        viewModelScope.launch {
            try {
                clearAllDownloadUseCase()
                clearAllBookmarkUseCase()
                context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            } finally {
                _isClearDataStarted.value = false
            }
        }
    }

    /** Shows the auto-cleaner's stored interval (days, 0 = never) as one of the option labels. */
    fun getAutoDeleteInterval(context: Context) {
        val days = ReaderManagerInstance.getInstance().autoCleaner?.selectedInterval ?: 0
        _autoDeletePref.value = autoDeleteLabel(days)
    }

    /** Lets the user pick an interval and stores it where the reader's auto-cleaner reads it. */
    fun showAutoDeleteOptions(context: Context) {
        val labels = AUTO_DELETE_DAYS.map { autoDeleteLabel(it) }.toTypedArray()
        AlertDialog.Builder(context)
            .setItems(labels) { dialog, which ->
                val days = AUTO_DELETE_DAYS[which]
                ReaderPreferences.getUserPrefs().edit()
                    .putInt("autoCleanerInterval", days)
                    .putBoolean("autoCleanerEnabled", days > 0)
                    .putLong("autoCleanerSelectionTimestamp", System.currentTimeMillis())
                    .apply()
                _autoDeletePref.value = labels[which]
                dialog.dismiss()
            }
            .show()
    }

    private fun autoDeleteLabel(days: Int) = if (days > 0) "$days days" else "Do not delete"

    /** Stores the choice under the key the app's start reads ("dark_mode") and applies it. */
    fun setDarkMode(mode: Consts.ThemeMode) {
        ReaderPreferences.getUserPrefs().edit().putString("dark_mode", mode.name).apply()
        ReaderManagerInstance.getInstance().setThemeMode(mode, null)
    }

    companion object {
        private val AUTO_DELETE_DAYS = listOf(0, 7, 14, 30)
    }
}
