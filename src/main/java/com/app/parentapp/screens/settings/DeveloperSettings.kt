/*
 * Builds a scrollable diagnostics screen that gathers account, push-messaging, build and
 * storage-cleanup values from several SDK singletons and shows each one as a label and value row.
 * Most values are read synchronously during composition, and each falls back to "[N/A]" when its
 * source is absent. Only the most recent receipt is loaded asynchronously, into a remembered state
 * holder; filling it triggers a recomposition that rebuilds that row. Tapping a value copies it to
 * the clipboard, except in the build number and build date rows. DeveloperLeftSetting and
 * DeveloperRightSetting draw the two equally weighted halves of every row.
 */
package com.app.parentapp.screens.settings

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.app.parentapp.R
import com.app.parentapp.logins.system.Auth0LoginSystem
import com.google.gson.Gson
import com.sollario.livesdk.data.entity.ReceiptEntity
import com.sollario.livesdk.messaging.push.PushManager
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.MiscUtils
import com.urbanairship.UAirship
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import brinelor.LiveAppSecurityManager

/**
 * Log tag used by the tap handlers that log the copied value.
 */
private const val TAG = "DeveloperSettings"

/**
 * Every value except the receipt is recomputed on each composition, so the rows reflect SDK state
 * as of the latest recomposition. The receipt row changes by itself only once mostRecentReceipt is
 * written.
 */
@Composable
fun DeveloperSettings() {
    val context = LocalContext.current
    // Either the SDK instance or its reader manager can be null. The safe-call chain then leaves
    // securityManagerLive null, and the email, token and customer id rows all show "[N/A]".
    val securityManager = SdkManagerInstance.getInstance()?.readerManager?.securityManager
    // The safe cast gives null instead of throwing when the security manager is some other
    // implementation, which sends the account fields to their fallbacks.
    val securityManagerLive = securityManager as? LiveAppSecurityManager
    val loginSystem = securityManagerLive?.loginManager?.getSelectedLoginSystem()
    var mAuthToken = "[N/A]"
    // A token is read only when the selected login system is Auth0LoginSystem. Any other login
    // system, no login system, or a null token leaves "[N/A]".
    if (loginSystem is Auth0LoginSystem){
        mAuthToken =  loginSystem.mAuthToken ?: "[N/A]"
    }

    // Build number and build date come from string resources, so they are fixed when the app is
    // built and do not change at runtime.
    val versionNumber = context.getString(R.string.dev_build_number)
    val buildDate = context.getString(R.string.dev_build_date)
    val usersEmailAddress = securityManagerLive?.usersEmailAddress ?: "[N/A]"
    val userId = securityManagerLive?.loginManager?.customerId?.toString() ?: "[N/A]"

    val fcmToken = SdkManagerInstance.getInstance()?.fcmToken ?: "[N/A]"
    val firebaseInstallationId = SdkManagerInstance.getInstance()?.firebaseInstallationId ?: "[N/A]"
    // Joins two version sources with a separator. For example, a resource value of "4.2" and an
    // app version of "7.1.0" give "4.2 / 7.1.0".
    val codebaseVersion =  context.getString(R.string.codebase_version) + " / " + MiscUtils.getAppVersion(context)
    // The id comes from the provider registered under the key "braze". A missing key and a
    // registered provider with a null userId both show "[N/A]".
    val brazeExternalId = if (PushManager.getInstance().enabledProviders.containsKey("braze")) (PushManager.getInstance().enabledProviders["braze"]  ?.userId?: "[N/A]")  else "[N/A]"

    var airshipExternalId = "[N/A]"
    // UAirship.shared() is reached only after the isFlying check passes. The channel id is also
    // used only when "airship" is registered with PushManager; if either check fails, or the id is
    // null, the row shows "[N/A]".
    if (UAirship.isFlying()){
        if (PushManager.getInstance().enabledProviders.containsKey("airship")){
            airshipExternalId = UAirship.shared().channel.id ?: "[N/A]"
        }
    }
    // There are three outcomes. With no cleaner, or a selection timestamp of zero or less, the row
    // keeps "[N/A]". A positive timestamp with a positive interval and the cleaner enabled gives a
    // formatted date. Any other case shows "Do not delete".
    val autoCleaner = ReaderManagerInstance.getInstance().autoCleaner
    var autocleanTime = "[N/A]"
    if (autoCleaner != null) {
        if(autoCleaner.selectionTimestamp > 0){
            if (autoCleaner.selectedInterval > 0 && autoCleaner.isEnabled) {
                // Date on which the auto cleaner will remove content: selection time plus the interval in days
                val cal = Calendar.getInstance()
                cal.timeInMillis = autoCleaner.selectionTimestamp
                // Adding to DAY_OF_YEAR rolls over month and year boundaries. For example, a
                // selection at 28 December 10:00 with an interval of 7 gives 04/01 of the next
                // year at 10:00:00.
                cal.add(Calendar.DAY_OF_YEAR, autoCleaner.selectedInterval)
              // A null or empty result from the formatter falls back to "[N/A]", so the row never
              // shows a blank value.
              autocleanTime = PSUtils.convertTimeStampToDate(
                    cal.timeInMillis,
                    "dd/MM/yy HH:mm:ss"
                ).let { if (it.isNullOrEmpty()) "[N/A]" else it }
            } else {
                // Reached when a selection time exists but the cleaner is disabled or its interval
                // is zero or negative.
                autocleanTime = "Do not delete"
            }
        }
    }
    // remember keeps the same holder across recompositions. Writing its value from the loader is
    // what causes the recomposition that rebuilds recentReceipt.
    val mostRecentReceipt = remember { mutableStateOf<ReceiptEntity?>(null) }

    // The Unit key runs the effect once when the screen enters composition, not on every
    // recomposition. The load itself is launched on the IO dispatcher, so it runs off the main
    // thread.
    LaunchedEffect(key1 = Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            loadMostRecentReceipt(mostRecentReceipt)
        }
    }
    var recentReceipt = "[N/A]"
    // Until the loader stores a receipt, the row shows "[N/A]". After that, it shows the product
    // id and the purchase time in the same date pattern as the auto-clean row.
    if (mostRecentReceipt.value != null){
        val mostRecent = mostRecentReceipt.value
        recentReceipt = "ID: ${mostRecent?.productId}, Time: ${PSUtils.convertTimeStampToDate(mostRecent?.purchaseTime!!,
            "dd/MM/yy HH:mm:ss")}"
    }

    // The clipboard manager is read once here and captured by every tap handler below.
    val clipboardManager = LocalClipboardManager.current
    Column (modifier = Modifier
        .fillMaxSize()
        .padding(8.dp)
        .verticalScroll(rememberScrollState())){
        // getTranslation may return null. In that case the hint is left out entirely instead of
        // showing an empty line.
        val tapToCopy = (TranslateString.getTranslation(stringResource(id = R.string.ps_tap_on_any_item_to_copy_the_value)))
        if (tapToCopy != null){
            Text(
                text = tapToCopy,
                modifier = Modifier.fillMaxWidth(),
                color = LocalCustomColorPalette.current.textColor,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
        }

            // This row's label is a literal string and is not translated, unlike the rows that
            // look up their labels through TranslateString.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                DeveloperLeftSetting("EmailId", modifier = Modifier.weight(1f))
                // Both halves take weight 1f, so they split the row width evenly. The click
                // handler is attached only to the value half, so only a tap on the value copies
                // it.
                DeveloperRightSetting(usersEmailAddress,modifier = Modifier.weight(1f).clickable {
                    clipboardManager.setText(AnnotatedString(usersEmailAddress))
                    Log.d(TAG, usersEmailAddress)
                })
            }
            HorizontalDivider(
                thickness = 1.dp,
                color = LocalCustomColorPalette.current.dividerColor)

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            DeveloperLeftSetting("Token", modifier = Modifier.weight(1f))
            // This row copies the token to the clipboard without writing it to the log.
            DeveloperRightSetting(mAuthToken,modifier = Modifier.weight(1f).clickable {
                clipboardManager.setText(AnnotatedString(mAuthToken))
            })
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = LocalCustomColorPalette.current.dividerColor)


        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            // When the label translation is null, only the value remains. As the sole weighted
            // child, it takes the whole row width and stays right-aligned.
            val tapToCopy = (TranslateString.getTranslation(stringResource(id = R.string.ps_fcm_token)))
            if (tapToCopy != null){
                DeveloperLeftSetting(tapToCopy, modifier = Modifier.weight(1f))
            }
            DeveloperRightSetting(fcmToken,modifier = Modifier.weight(1f).clickable {
                clipboardManager.setText(AnnotatedString(fcmToken))
                Log.d(TAG, fcmToken)
            })
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = LocalCustomColorPalette.current.dividerColor)

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            val tapToCopy = (TranslateString.getTranslation(stringResource(id = R.string.ps_firebase_installation_id)))
            if (tapToCopy != null){
                DeveloperLeftSetting(
                    tapToCopy,
                    modifier = Modifier.weight(1f))
            }
            DeveloperRightSetting(firebaseInstallationId,modifier = Modifier.weight(1f).clickable {
                clipboardManager.setText(AnnotatedString(firebaseInstallationId))
                Log.d(TAG, firebaseInstallationId)
            })
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = LocalCustomColorPalette.current.dividerColor)


        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            val tapToCopy = (TranslateString.getTranslation(stringResource(id = R.string.ps_customer_id)))
            if (tapToCopy != null){
                DeveloperLeftSetting(tapToCopy, modifier = Modifier.weight(1f))
            }
            DeveloperRightSetting(userId,modifier = Modifier.weight(1f).clickable {
                clipboardManager.setText(AnnotatedString(userId))
                Log.d(TAG, userId)
            })
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = LocalCustomColorPalette.current.dividerColor)

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            val tapToCopy = (TranslateString.getTranslation(stringResource(id = R.string.ps_codebase_version)))
            if (tapToCopy != null){
                DeveloperLeftSetting(tapToCopy, modifier = Modifier.weight(1f))
            }
            DeveloperRightSetting(codebaseVersion,modifier = Modifier.weight(1f).clickable {
                clipboardManager.setText(AnnotatedString(codebaseVersion))
                Log.d(TAG, codebaseVersion)
            })
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = LocalCustomColorPalette.current.dividerColor)

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            val tapToCopy = (TranslateString.getTranslation(stringResource(id = R.string.ps_braze_external_id)))
            if (tapToCopy != null){
                DeveloperLeftSetting(tapToCopy, modifier = Modifier.weight(1f))
            }
            DeveloperRightSetting(brazeExternalId ,modifier = Modifier.weight(1f).clickable {
                clipboardManager.setText(AnnotatedString(brazeExternalId))
                Log.d(TAG, brazeExternalId)
            })
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = LocalCustomColorPalette.current.dividerColor)

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            val tapToCopy = (TranslateString.getTranslation(stringResource(id = R.string.ps_airship_external_id)))
            if (tapToCopy != null){
                DeveloperLeftSetting(tapToCopy, modifier = Modifier.weight(1f))
            }
            DeveloperRightSetting(airshipExternalId ,modifier = Modifier.weight(1f).clickable {
                clipboardManager.setText(AnnotatedString(airshipExternalId))
                Log.d(TAG, airshipExternalId)
            })
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = LocalCustomColorPalette.current.dividerColor)

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The copied text is exactly the displayed string: a date, "Do not delete", or
            // "[N/A]".
            val tapToCopy = (TranslateString.getTranslation(stringResource(id = R.string.ps_autocleanup_time)))
            if (tapToCopy != null){
                DeveloperLeftSetting(tapToCopy, modifier = Modifier.weight(1f))
            }

            DeveloperRightSetting(autocleanTime,modifier = Modifier.weight(1f).clickable {
                clipboardManager.setText(AnnotatedString(autocleanTime))
                Log.d(TAG, autocleanTime)
            })
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = LocalCustomColorPalette.current.dividerColor)

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                DeveloperLeftSetting("Build Number", modifier = Modifier.weight(1f))
                // The click handler is empty, so tapping the build number does nothing. The build
                // date row below behaves the same way.
                DeveloperRightSetting(versionNumber,modifier = Modifier.weight(1f).clickable {  })
            }
            HorizontalDivider(
                thickness = 1.dp,
                color = LocalCustomColorPalette.current.dividerColor)


            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                DeveloperLeftSetting("Build Date", modifier = Modifier.weight(1f))
                DeveloperRightSetting(buildDate,modifier = Modifier.weight(1f).clickable { })
            }
            HorizontalDivider(
                thickness = 1.dp,
                color = LocalCustomColorPalette.current.dividerColor)


        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            DeveloperLeftSetting("Recent Receipt", modifier = Modifier.weight(1f))

            // The row displays a short summary, but a tap copies the whole receipt serialized by
            // Gson.
            DeveloperRightSetting(recentReceipt,modifier = Modifier.weight(1f).clickable {

                // If the receipt has not loaded yet, mostRecentReceipt.value is null and Gson
                // produces the text "null", which is what gets copied and logged.
                val json = Gson().toJson(mostRecentReceipt.value)
                clipboardManager.setText(AnnotatedString(json))
                Log.d(TAG, json)
            })
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = LocalCustomColorPalette.current.dividerColor)

    }
}

/**
 * Draws the label half of a row in the palette's gray text color. The caller supplies the
 * modifier, which carries the row weight.
 */
@Composable
fun DeveloperLeftSetting(displayText : String, modifier: Modifier) {
    Text(text = displayText,
        modifier = modifier,
        color = LocalCustomColorPalette.current.grayTextColor,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Draws the value half, right-aligned so it sits against the row's end. No color is passed, so the
 * Text falls back to the current content color.
 */
@Composable
fun DeveloperRightSetting(displayText : String, modifier: Modifier) {
    Text(text = displayText,
        modifier = modifier,
        textAlign = TextAlign.Right,
        style = MaterialTheme.typography.bodySmall
    )
}
