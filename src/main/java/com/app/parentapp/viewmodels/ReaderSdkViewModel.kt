/*
 * A view model that Hilt builds with a GetKnownAppConfigUseCase; it declares no state or methods
 * of its own.
 */
package com.app.parentapp.viewmodels

import androidx.lifecycle.ViewModel
import com.app.parentapp.usecase.GetKnownAppConfigUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReaderSdkViewModel @Inject constructor(
    private val getKnownAppConfigUseCase: GetKnownAppConfigUseCase
) : ViewModel()
