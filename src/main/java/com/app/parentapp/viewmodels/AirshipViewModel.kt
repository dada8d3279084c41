/*
 * Holds the Airship preference centre fragment for a screen to show, exposed read-only as
 * LiveData.
 */
package com.app.parentapp.viewmodels

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.urbanairship.preferencecenter.PreferenceCenterFragment
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AirshipViewModel @Inject constructor() : ViewModel() {

    private val _prefsCenterFragment = MutableLiveData<Fragment?>()
    val prefsCenterFragment: LiveData<Fragment?> = _prefsCenterFragment

    /** Creates the Airship preference centre page for the given id, once per model. */
    fun setupFragment(context: Context, preferenceCenterId: String, isFromOnboarding: Boolean) {
        // Later calls keep the first fragment even when given another id, and they must run on the
        // main thread because value is set directly.
        if (_prefsCenterFragment.value == null) {
            _prefsCenterFragment.value = PreferenceCenterFragment.create(preferenceCenterId)
        }
    }
}
