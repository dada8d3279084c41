package com.app.parentapp.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.payments.SKUHolder

/**
 * The paywall side shared by the shell and the settings pages: the config, whether the paywall
 * shows, and the products offered. No store is reachable from this build (billing stand-in), so
 * the product list stays empty and nothing is ever bought.
 */
open class PaymentsViewModel : ViewModel() {
    var appConfig: AppConfig? = null

    val shownPaywall = MutableLiveData(false)

    private val _skus = MutableLiveData<List<SKUHolder?>?>()
    val skus: LiveData<List<SKUHolder?>?> get() = _skus

    /** Billing stand-in: the store offers no products, so the paywall lists none. */
    open suspend fun setupSkus() {
        _skus.postValue(emptyList())
    }

    /** Opens the account page, where the user signs in. */
    fun showLogin() {
        ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
    }
}
