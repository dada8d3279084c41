package com.app.parentapp.screens.settings.account

import android.util.Log
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.reader_sdk.component.security.ISecurityCheckListener

/** Restored purchases update the sign-in state; a failed restore changes nothing. */
class RestorePurchasesListener : ISecurityCheckListener {
    override fun complete() {
        ActionEventBus.sendActionEvent(ActionEvent("LOGIN_UPDATED"))
    }

    override fun error() {
        Log.w("RestorePurchases", "No purchases were restored")
    }
}
