package com.app.parentapp.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import com.app.parentapp.usecase.GetAppTranslationsUsecase
import com.app.parentapp.util.SharedPrefsHelper
import com.sollario.livesdk.usecases.GetAppConfigUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class AppCodeScreenViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getAppConfigUseCase: GetAppConfigUseCase,
    private val getAppTranslationsUsecase: GetAppTranslationsUsecase,
    private val sharedPrefsHelper: SharedPrefsHelper
) : ViewModel()
