/*
 * Keeps at most one fullscreen view at a time, attached to the activity's decor view and sized to
 * fill it. customView and customViewCallback are set together on show and cleared together on
 * hide. Each show or hide that takes effect sends a matching WebViewFullscreen event.
 */
package com.sollario.livesdk.screens.play

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent

/**
 * Shows a web player's fullscreen view over the activity's content, and tells the app to enter or
 * leave fullscreen with a "WebViewFullscreen" event.
 */
class FullScreenChromeClient(private val activity: ComponentActivity) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second show while a view is already up is declined by calling its callback at once;
        // the current view stays.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        (activity.window.decorView as ViewGroup).addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        ActionEventBus.sendActionEvent(ActionEvent("WebViewFullscreen", mapOf("fullscreen" to true)))
    }

    override fun onHideCustomView() {
        // When nothing is shown, this returns without calling any callback or sending an event.
        val view = customView ?: return
        (activity.window.decorView as ViewGroup).removeView(view)
        customView = null
        // The callback tells WebView that its fullscreen view has been taken away.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        ActionEventBus.sendActionEvent(ActionEvent("WebViewFullscreen", mapOf("fullscreen" to false)))
    }
}
