/*
 * Keeps ad views, their requests and load-failure flags in maps keyed by strings for the
 * ViewModel's lifetime. getCacheKey builds those keys, and hasValidAdConfig decides from a card's
 * cardInfo whether an advert can be shown at all. onCleared destroys every cached ad view before
 * the maps are emptied.
 */
package com.sollario.livesdk.ui.shared

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.utilities.DeviceUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AdViewModel @Inject constructor() : ViewModel() {
    private val adViews = mutableMapOf<String, AdView>()
    private val adRequests = mutableMapOf<String, AdRequest>()
    private val failedToLoad = mutableMapOf<String, Boolean>()

    fun getAdView(key: String): AdView? = adViews[key]

    fun addAdView(key: String, adView: AdView) {
        adViews[key] = adView
    }

    fun getAdRequest(key: String): AdRequest? = adRequests[key]

    fun addAdRequest(key: String, adRequest: AdRequest) {
        adRequests[key] = adRequest
    }

    fun setFailedToLoad(key: String, failed: Boolean = true) {
        failedToLoad[key] = failed
    }

    /**
     * A key never marked counts as not failed.
     */
    fun hasFailedToLoad(key: String): Boolean = failedToLoad[key] == true

    /**
     * Joins parentIndex, index and the ad unit with hyphens, e.g. parent 2 and index 5 give "2-5-"
     * followed by the unit.
     */
    fun getCacheKey(index: Int, parentIndex: Int, adUnit: String): String = "$parentIndex-$index-$adUnit"

    /** An advert card can be shown when its network id and the ad unit for this device are set. */
    fun hasValidAdConfig(context: Context, adCard: ArticleCardData, i: Int): Boolean {
        val info = adCard.cardInfo ?: return false
        // A phone prefers the Android-specific unit and falls back to the generic one. A tablet
        // does the same with the tablet fields.
        val adUnit = if (DeviceUtils.isPhone(context)) info.adunitandroid ?: info.adunit
        else info.adunitandroidtablet ?: info.adunittablet
        return !info.networkid.isNullOrEmpty() && !adUnit.isNullOrEmpty()
    }

    override fun onCleared() {
        // Views are destroyed before the map is cleared, because afterwards nothing holds them.
        adViews.values.forEach { it.destroy() }
        adViews.clear()
        adRequests.clear()
        super.onCleared()
    }

}
