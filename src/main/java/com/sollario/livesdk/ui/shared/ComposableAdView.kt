/*
 * Shows a banner ad in Compose, reusing an AdView cached in the AdViewModel under adCacheKey. The
 * view is fetched or created once per key and given a fresh listener that records load success or
 * failure in the view model. It is requested only after onGloballyPositioned reports that it
 * overlaps its parent. The request is stored in the view model before loading, so later cards can
 * tell whether a cached view was ever requested.
 */
package com.sollario.livesdk.ui.shared

import android.util.Log
import android.view.ViewGroup
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

@Composable
fun ComposableAdView(
    adUnit: String,
    adSize: AdSize,
    adContentUrl: String? = null,
    adsVM: AdViewModel,
    adCacheKey: String,
    onAdLoadFailed: () -> Unit
) {
    // A unit id that is empty or contains the text null skips the ad entirely, and onAdLoadFailed
    // is not called in that case.
    if (adUnit.isEmpty() || adUnit.contains("null")) {
        Log.e("ComposeableAdView", "Invalid ad unit provided: '$adUnit'")
        return
    }
    val context = LocalContext.current
    // These flags live only in this composition, so hasLoaded starts false again when the
    // composable re-enters, while the cached view's load status stays in the view model.
    var isVisible by remember { mutableStateOf(false) }
    var hasLoaded by remember { mutableStateOf(false) }

    val (adView, wasFromCache) = remember(adCacheKey) {
        val cachedView = adsVM.getAdView(adCacheKey)
        val view = if (cachedView == null) {
            AdView(context).apply {
                setAdSize(adSize)
                setAdUnitId(adUnit)
                // Layout params are set in pixels from the ad size, matching the dp size the
                // Compose modifier gives below.
                layoutParams = ViewGroup.LayoutParams(
                    adSize.getWidthInPixels(context),
                    adSize.getHeightInPixels(context)
                )
            }.also { adsVM.addAdView(adCacheKey, it) }
        } else {
            cachedView
        }
        // The listener is attached each time a card takes the view, so a failed reload of a cached
        // view hides the card that shows it now.
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d("AdView", "Ad loaded: $adUnit")
                adsVM.setFailedToLoad(adCacheKey, false)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e("AdView", "Ad failed: $adUnit - ${loadAdError.message}")
                // Recording the failure lets a later card that takes this cached view request it
                // again, through the check in the load effect.
                adsVM.setFailedToLoad(adCacheKey)
                onAdLoadFailed()
            }

            override fun onAdOpened() {
                Log.d("AdView", "Ad opened: $adUnit")
            }

            override fun onAdClosed() {
                Log.d("AdView", "Ad closed: $adUnit")
            }
        }
        // wasFromCache is true only if the view already existed for this key, and the load effect
        // uses it to decide whether a new request is needed.
        view to (cachedView != null)
    }

    // Loads at most once per composition, and only after the view becomes visible. A cached view
    // is loaded if it was never requested (cached by a card that left before it showed) or if its
    // last load failed.
    LaunchedEffect(isVisible, adView) {
        if (isVisible && !hasLoaded && (!wasFromCache || adsVM.getAdRequest(adCacheKey) == null || adsVM.hasFailedToLoad(adCacheKey))) {
            hasLoaded = true
            val adRequest = AdRequest.Builder().apply {
                if (!adContentUrl.isNullOrEmpty()) {
                    setContentUrl(adContentUrl)
                }
            }.build()
            adsVM.addAdRequest(adCacheKey, adRequest)
            adView.loadAd(adRequest)
        }
    }

    val adModifier = Modifier
        .size(width = adSize.width.dp, height = adSize.height.dp)

    val onPositioned: (LayoutCoordinates) -> Unit = remember(adUnit) {
        { coordinates ->
            val size = coordinates.boundsInWindow()
            val parentSize = coordinates.parentLayoutCoordinates?.boundsInWindow()
            // Visible when overlapping the parent's bounds, or when sized if there is no parent
            val visible = if (parentSize != null) {
                // For example, an ad scrolled fully outside a list's bounds gives an empty
                // intersection, so it counts as hidden even though it still has a size.
                size.intersect(parentSize).isEmpty.not()
            } else {
                size.width > 0 && size.height > 0
            }
            val wasVisible = isVisible
            isVisible = visible
            if (visible && !wasVisible) {
                Log.d("AdView", "Ad became visible: $adUnit")
            }
        }
    }

    AndroidView(
        factory = { adView },
        modifier = adModifier.onGloballyPositioned(onPositioned)
    )
}
