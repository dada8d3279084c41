package com.sollario.livesdk.ui.cards

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.ads.AdSize
import com.sollario.livesdk.R
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.ui.shared.AdViewModel
import com.sollario.livesdk.ui.shared.ComposableAdView
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.FontUtils
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.AbstractViewModel
import com.sollario.utilities.DeviceUtils
import com.sollario.utilities.NetworkUtils
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * Advertisement card that embeds Google Mobile Ads.
 * Features:
 * - Displays "Advertisement" label
 * - Calculates ad size based on device type (phone/tablet)
 * - Supports banner (320x50) and medium rectangle (300x250) sizes
 * - Builds ad unit ID: /{networkId}/{adUnit}
 * - Handles click events
 * - Logs an error when the network ID or ad unit is missing
 *
 * @param cardData Article card data containing ad configuration
 * @param viewModel Abstract view model for app config
 * @param context Android context
 * @param wasClicked Callback when card is clicked
 * @param index Card index in list
 * @param adsVM Ads view model for managing ad state
 * @param onAdLoadFailed Callback when the ad fails to load
 */
@Composable
fun AdvertCard(
    cardData: ArticleCardData,
    viewModel: AbstractViewModel,
    context: Context,
    wasClicked: () -> Unit,
    index: Int,
    adsVM: AdViewModel,
    onAdLoadFailed: () -> Unit,
) {
    // Check network connectivity first - if offline, don't attempt to render ad
    val isConnected = NetworkUtils.isConnected(context)
    // When offline, nothing is emitted: no label, no ad slot, no click target, and onAdLoadFailed
    // is not called.
    if (!isConnected) {
        // No internet - skip ad rendering entirely
        return
    }

    // Calculate ad size based on device type
    val isPhone = remember { DeviceUtils.isPhone(context) }
    val phoneSize = cardData.cardInfo?.phonesize
    val tabletSize = cardData.cardInfo?.tabletsize

    val ad_size = remember(phoneSize, tabletSize) {
        val size = if (isPhone) phoneSize else tabletSize
        when {
            // Any value other than "mpu", including a missing size, falls back to the 320x50
            // banner.
            size == "mpu" -> AdSize.MEDIUM_RECTANGLE // 300x250
            else -> AdSize.BANNER                     // 320x50
        }
    }

    val networkId = cardData.cardInfo?.networkid
    val adUnit = if (isPhone) {
        // The Android-specific unit wins. The generic key is used only when the Android one is
        // null.
        cardData.cardInfo?.adunitandroid ?: cardData.cardInfo?.adunit
    } else {
        // Tablets use their own keys, with the same Android-first fallback.
        cardData.cardInfo?.adunitandroidtablet ?: cardData.cardInfo?.adunittablet
    }

    // Build targeting string with section info and macro replacements
    val baseAdvertContentUrl = viewModel.getAppConfigFromModel()?.app?.baseAdvertContentUrl
    // parentIndex defaults to 0 and the names default to empty when no section info is available.
    val sectionInfo = viewModel.getAppConfigFromModel()?.sectionInfo()

    // Pre-compute sanitized strings
    val sanitizedParentName = sectionInfo?.sanitizedParentName() ?: ""
    val sanitizedSectionName = sectionInfo?.sanitizedSectionName() ?: ""
    val parentIndex = sectionInfo?.parentIndex ?: 0

    // A non-empty baseAdvertContentUrl replaces the hosted advert page entirely, and the targeting
    // string is not used.
    val advertContentUrl = if (!baseAdvertContentUrl.isNullOrEmpty()) {
        // Use baseAdvertContentUrl with macro replacement (hyphens allowed)
        val parentSection = sectionInfo?.sanitizedParentNameAllowHyphens() ?: ""
        val section = sectionInfo?.sanitizedSectionNameAllowHyphens() ?: ""

        // This branch uses triple-brace macros and lowercases both names. The fallback uses
        // single-brace macros and leaves case unchanged.
        baseAdvertContentUrl
            .replace("{{{PARENTSECTION}}}", parentSection.lowercase())
            .replace("{{{SECTION}}}", section.lowercase())
    } else {
        // Fallback when baseAdvertContentUrl is not present
        // Base64 encode targeting with macro replacements
        var base64_i =
            (cardData.cardInfo?.targettingandroid ?: "")
                .replace("{SECTIONINDEX}", parentIndex.toString())
                .replace("channel={SECTION}", "channel=${sanitizedParentName}")
                .replace("{PARENTSECTION}", sanitizedParentName)  // Top level section
                .replace("{SECTION}", sanitizedSectionName)       // Child level section (no hyphens)
                .replace("{ATF}", if(sectionInfo?.sectionIndex == 0) "y" else "n")

        // {PKG} becomes only the first comma-separated entry of the "pkg" value, so "a,b" gives
        // "a". It becomes empty when the key is absent.
        base64_i = base64_i.replace("{PKG}", (if (cardData.cardInfo?.values?.containsKey("pkg") == true) (cardData.cardInfo?.values?.get("pkg")?.toString()?.split(",")?.get(0) ?: "") else ""))

        // NO_PADDING drops the trailing '=' characters, so "ab" encodes as "YWI" rather than
        // "YWI=". This keeps the value free of '=' inside the query string.
        val base64_s = Base64.encode(
            base64_i.toByteArray(charset = Charset.defaultCharset()),
            Base64.NO_PADDING or Base64.NO_WRAP
        )

        // Build ad content URL for the hosted advert page
        "https://media.advert-host.example/livefeedapp/advert/advert.html?" +
                "nc=$networkId" +
                "&au=$adUnit" +
                "&t=${URLEncoder.encode(String(base64_s, charset = Charsets.UTF_8), "UTF-8")}" +
                "&w=${ad_size.width}" +
                "&h=${ad_size.height}" +
                "&scale=1"
    }


    // Validate and build final ad unit ID once with memoization
    val finalAdUnit = remember(networkId, adUnit) {
        // Both parts must be non-empty. Otherwise the ad unit is an empty string, and that empty
        // string still reaches the cache key and ComposableAdView.
        if (!networkId.isNullOrEmpty() && !adUnit.isNullOrEmpty()) {
            "/$networkId/$adUnit"
        } else {
            Log.e("AdvertCard", "Invalid ad unit: networkId='$networkId', adUnit='$adUnit'")
            ""
        }
    }

    // The key combines list position, parent section and ad unit, so the same index in another
    // section or with another unit gets its own cached ad.
    val adCacheKey = remember(index, parentIndex, finalAdUnit) { adsVM.getCacheKey(index, parentIndex, finalAdUnit) }

    // Card container
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(onClick = wasClicked),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background
        )
    ) {
        Column(
            modifier = Modifier.padding(bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // "Advertisement" label
            val adString = stringResource(R.string.ps_advertisement)
            val translatedLabel = TranslateString.getTranslation(adString)

            // The label is omitted when no translation is returned. The ad slot is still shown.
            translatedLabel?.let { label ->
                Text(
                    text = label,
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                    color = LocalCustomColorPalette.current.textColor,
                    style = MaterialTheme.typography.bodySmall,
                    fontSize = 10.sp,
                    fontStyle = FontUtils.convertStyleToFontStyle(cardData.headlineStyle),
                    fontWeight = FontUtils.convertStyleToFontWeight(cardData.headlineStyle)
                )
            }

            // Ad view container
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ad_size.height.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Keyed by the cache key so each ad slot keeps its own view
                key(adCacheKey)
                {
                    // Because this sits inside key(adCacheKey), a change of key discards the old
                    // ad view instead of reusing it for a different slot.
                    ComposableAdView(finalAdUnit, ad_size, advertContentUrl, adsVM, adCacheKey, onAdLoadFailed)
                }
            }
        }
    }
}
