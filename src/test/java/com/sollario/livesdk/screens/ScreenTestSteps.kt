package com.sollario.livesdk.screens

import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.sollario.livesdk.SollaRioSdk
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Waits for the condition, running what the main looper holds (the screens' effects and delays) meanwhile. */
internal fun ComposeContentTestRule.until(condition: () -> Boolean) = waitUntil(10_000) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    condition()
}

/** The article viewer's top bar buttons from the end: 1 bookmark, 2 share, 3 text size. */
internal fun ComposeContentTestRule.topBarButton(fromEnd: Int) = onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - fromEnd] }

/** The ids of the bookmarked articles. */
internal fun bookmarkedIds() = runBlocking { SollaRioSdk.sollaRioSdkContainer.articleRepository.getBookmarkedArticles() }.map { it.uniqueID }

/** The WCAG contrast ratio of two colours (4.5 and more reads as body text). */
internal fun contrast(a: Color, b: Color) =
    (maxOf(a.luminance(), b.luminance()) + 0.05f) / (minOf(a.luminance(), b.luminance()) + 0.05f)
