package com.sollario.livesdk.navigation

import androidx.compose.runtime.Composable
import com.sollario.livesdk.screens.play.MediaWebview

/** A web page opened in the app (web page events, links); its route hides the bars. */
@Composable
fun WebviewScreen(url: String) {
    MediaWebview(url, null)
}

/** A bottom-bar tab showing the config's web page. */
@Composable
fun WebviewTab(url: String) {
    WebviewScreen(url)
}
