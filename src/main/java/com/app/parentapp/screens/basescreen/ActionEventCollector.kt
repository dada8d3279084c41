/*
 * Turns each action event from the SDK's event flow into a navigation call or a state change. emit
 * matches the event name exactly and ignores any name it does not know. Most branches read values
 * from the event's params, encode them, join them into a slash-separated route and pass it to
 * navController.navigate. The MutableState holders are shared state across events: MYACCOUNT sets
 * the editions flag and the post-login listener, and LOGIN_UPDATED later reads them, notifies the
 * listener and clears them. So a MYACCOUNT event with RETURN_LISTENER has to come before
 * LOGIN_UPDATED for the listener to fire. wasFromHelperScreensState is only read and cleared here.
 */
package com.app.parentapp.screens.basescreen

import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.app.parentapp.controllers.AppController
import com.app.parentapp.navigation.Screens
import com.app.parentapp.viewmodels.SimpleBaseScreenViewModel
import com.google.gson.Gson
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.enums.AudioBannerStates
import com.sollario.livesdk.navigation.Screens as SdkScreens
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.FlowCollector

/**
 * The MutableState holders are passed by reference, so every write here goes to the owner's state
 * objects rather than to copies.
 */
class ActionEventCollector(
    private val audioViewModel: AudioSheetsViewModel,
    private val navController: NavHostController,
    private val appConfigResponse: AppConfig?,
    private val wasFromHelperScreensState: MutableState<Boolean>,
    private val wasFromEditionsState: MutableState<Boolean>,
    private val mPostLoginListenerState: MutableState<ISecurityCheckListener?>,
    private val viewModelState: MutableState<SimpleBaseScreenViewModel>,
    private val appConfigState: MutableState<AppConfig?>,
    private val showBoardingScreensState: MutableState<Boolean>,
    private val showHelperScreensState: MutableState<Boolean>
) : FlowCollector<ActionEvent> {
    /**
     * Handles one event per call, and at most one branch runs.
     */
    override suspend fun emit(value: ActionEvent) {

        when(value.event)
        {
            "SUBTAB" -> {
                // A missing or non-String guid skips the event.
                val feedGuid = value.params["guid"] as? String ?: return
                // Only the first tab that has sub items is opened
                appConfigResponse?.tabs?.forEach {
                    // Both the tab and its object may be null, and such entries are skipped.
                    val tabItems = it?.`object`?.tabItems
                    if(tabItems!=null)
                    {
                        // Falls back to the first item when no item matches the guid
                        val tabIndex = tabItems.indexOfFirst{ tabCandidate ->
                            tabCandidate.data.feedguid == feedGuid
                        }.coerceAtLeast(0)
                        // The whole item list is sent as JSON, then encoded as URL-safe Base64
                        // with no line wraps, so it fits in one route segment without '/', '+' or
                        // newline characters.
                        val jsonFeedItem = Gson().toJson(tabItems).toByteArray()
                        val base64Items = Base64.encodeToString(jsonFeedItem, Base64.URL_SAFE or Base64.NO_WRAP)
                        // For tabname "News", guid "abc" and a match at index 2, the route is
                        // CustomTabScreen route + "/News/<base64>/abc/2"; tabname and guid are
                        // inserted without encoding.
                        val navigationPath = "${SdkScreens.CustomTabScreen.route}/${it?.tabname}/${base64Items}/${feedGuid}/${tabIndex}"
                        navController.navigate(navigationPath)
                        // forEach is inline, so this return leaves emit itself and not just the
                        // lambda, which stops the scan after the first match.
                        return
                    }
                }
            }
            "OpenSingleArticle" -> {
                val articleItem = value.params["article"] as? ArticlesItem
                if(articleItem!=null)
                {
                    // Turns a '+' such as one in a "+05:30" offset into its encoded form, so it is
                    // not read as a space once the route is decoded; this changes the ArticlesItem
                    // object held in the event params.
                    articleItem.publishDateTime = articleItem.publishDateTime?.replace("+", "%2b")
                    val section = value.params["sectionName"] as? String
                    val safeSection = Util.safeEncodeNavParam(section)
                    val safeCategory = Util.safeEncodeNavParam(articleItem.category)
                    val safearticleID = Util.safeEncodeNavParam(articleItem.uniqueID)
                    // The ten segments are positional: the ID twice, a single-space placeholder,
                    // three zeros, section, category, the source "app_push" and "false".
                    navController.navigate(
                        route =
                            SdkScreens.ArticleScreen.route +
                                    "/" + safearticleID +
                                    "/" + " " +
                                    "/" + 0 +
                                    "/" + 0 +
                                    "/" + 0 +
                                    "/" + (safeSection) +
                                    "/" + (safeCategory) +
                                    "/" + safearticleID +
                                    "/" + "app_push" +
                                    "/" + "false")
                }
            }
            "TOPIC_SELECTOR" -> {
                // Navigate to TopicSelectorScreen when this action event is received
                navController.navigate(SdkScreens.TopicSelectorScreen.route) {
                    // Clears everything above LiveTab but keeps LiveTab itself, so back from the
                    // topic selector returns there.
                    popUpTo(Screens.LiveTab.route) { inclusive = false }
                }
            }
            "ShowHelper" -> {
                // Only raises the flag; nothing in this class resets it.
                showHelperScreensState.value = true
            }
            "LOGIN_UPDATED" -> {
                // The helper-screen origin wins over the editions origin, and only one of the two
                // branches runs.
                if(wasFromHelperScreensState.value)
                {
                    AppController.settingsPageOpen(false)
                    navController.navigate(Screens.LiveTab.route)
                    wasFromHelperScreensState.value = false
                }
                else if(wasFromEditionsState.value)
                {
                    AppController.settingsPageOpen(false)
                    navController.navigate(Screens.EditionsTab.route)
                    // The stored listener is told about success once and then dropped, so a later
                    // login does not fire it again.
                    mPostLoginListenerState.value?.success()
                    mPostLoginListenerState.value = null
                    wasFromEditionsState.value = false
                }
                // This runs whichever origin branch ran before it, so one login can push several
                // destinations in a row.
                val article = SollaRioSdk.getLastOpenedArticle()
                if(article!=null)
                {
                    // The section front is pushed first, so going back from the article lands on
                    // that section.
                    navController.navigate(Screens.LiveTab.route+"/index/${article.section}/${article.subSection}")
                    // JSON that does not parse becomes a single space, which keeps the segment
                    // non-empty.
                    val safeEncodeUrl = if (!Util().isValidJson(article.encodedJsonString)) " " else
                        URLEncoder.encode(article.encodedJsonString, "UTF-8")
                    val safeSection = Util.safeEncodeNavParam(article.sectionName)
                    val safeCategory = Util.safeEncodeNavParam(article.category)
                    // feedguid, index, section and subSection go in as they are; only section name
                    // and category pass through safeEncodeNavParam.
                    navController.navigate(SdkScreens.ArticleScreen.route+"/${safeEncodeUrl}/"+
                            "${article.feedguid}/${article.index}/${article.section}/${article.subSection}/"+
                            "${safeSection}/${safeCategory}"+ "/" + " "+"/" + "Navigation"+ "/${false}")
                }


            }
            "MYACCOUNT" -> {
                // An empty value becomes a single space, while a missing one stays null and is
                // interpolated as the text "null".
                var paywallAccessValue = value.params["%PURCHASE_ARTICLE_ACCESS_LEVEL%"] as? String
                if (paywallAccessValue != null && paywallAccessValue.isEmpty()) {
                    paywallAccessValue = " " // Assign a space if the value is empty
                }
                // Any value that is not a String is treated as missing.
                val paywallId =
                    value.params["%PURCHASE_ARTICLE_ID_TRIGGER%"].let { if(it is String) it else null }
                         var encodedPaywallID = " "
                         // Only a non-empty ID replaces the " " placeholder; for example, "a b"
                         // becomes "a+b".
                         paywallId?.let {
                             val encoded = URLEncoder.encode(it, StandardCharsets.UTF_8.toString())
                             if(!it.isNullOrEmpty())
                                encodedPaywallID = encoded
                         }
                // The key alone marks the editions origin, even when its value is not a listener,
                // so LOGIN_UPDATED will then return to EditionsTab.
                if (value.params.containsKey("RETURN_LISTENER")) {
                    val listener = value.params["RETURN_LISTENER"]
                    if(listener is ISecurityCheckListener)
                    {
                        mPostLoginListenerState.value = listener
                    }
                    wasFromEditionsState.value = true
                }
                // The segments are false, true, access level, paywall ID and false; SUBSCRIBE
                // differs only in the first and last booleans.
                navController.navigate(Screens.SettingsTab.route+"/${false}/${true}/${paywallAccessValue}/${encodedPaywallID}/${false}"
                ) {
                    popUpTo(Screens.LiveTab.route) { inclusive = false }
                }
            }
            "SETTINGS" -> {
                // Builds the same route as PELCRO_SUBSCRIPTION, with blank access level and ID.
                navController.navigate(Screens.SettingsTab.route+"/${false}/${true}/${" "}/${" "}/${true}"
                ) {
                    popUpTo(Screens.LiveTab.route) { inclusive = false }
                }
            }
            "SUBSCRIBE" -> {
                var paywallAccessValue = value.params["%PURCHASE_ARTICLE_ACCESS_LEVEL%"] as? String
                if (paywallAccessValue != null && paywallAccessValue.isEmpty()) {
                    paywallAccessValue = " "
                }

                // Explicitly handle it as a String type or null
                val paywallId =
                    value.params["%PURCHASE_ARTICLE_ID_TRIGGER%"].let { if(it is String) it else null }
                var encodedPaywallID = " "
                paywallId?.let {
                    val encoded = URLEncoder.encode(it, StandardCharsets.UTF_8.toString())
                    if(!it.isNullOrEmpty())
                        encodedPaywallID = encoded
                }
                // Unlike MYACCOUNT, this leaves the editions flag and the post-login listener
                // untouched.
                navController.navigate(Screens.SettingsTab.route+"/${true}/${true}/${paywallAccessValue}/${encodedPaywallID}/${true}"
                ) {
                    popUpTo(Screens.LiveTab.route) { inclusive = false }
                }
            }
            "WEBPAGE" -> {
                val webPagUrl = value.params["URI"] as? String
                if(webPagUrl!=null)
                {
                    // The whole URL is encoded into one segment, so a '/' becomes "%2F" and does
                    // not split the route.
                    val safeEncodeUrl = URLEncoder.encode(webPagUrl, "UTF-8")
                    navController.navigate(
                        route = SdkScreens.Webview.route+"/"+safeEncodeUrl)
                }
            }
            "PELCRO_SUBSCRIPTION" -> {
                navController.navigate(Screens.SettingsTab.route+"/${false}/${true}/${" "}/${" "}/${true}"
                ) {
                    popUpTo(Screens.LiveTab.route) { inclusive = false }
                }
            }
            "GoToSectionFront" -> {
                val sectionName = value.params["sectionName"] as? String
                val subSectionName = value.params["subSectionName"] as? String
                val safeSection = Util.safeEncodeNavParam(sectionName)
                val safeSubSection = Util.safeEncodeNavParam(subSectionName)
                // This uses the SDK's LiveTab route, while the other branches use the app's
                // Screens.LiveTab.
                val navigatingRoute =SdkScreens.LiveTab.route+"/${safeSection}"+
                        "/${safeSubSection}"
                navController.navigate(route = navigatingRoute)
            }
            "PAYWALL_DISMISSED" -> {
                val viewModel = viewModelState.value
                // The decision uses the current appConfigState, not the appConfigResponse passed
                // to the constructor.
                showBoardingScreensState.value = viewModel.shouldShowOnBoardingScreens(appConfigState.value)
            }
            "AUDIOPRESSED" -> {
                // Any state other than Disabled becomes AudioBannerPlaying, and Disabled stays
                // Disabled.
                if(audioViewModel.audioBannerState.value!=AudioBannerStates.Disabled)
                {
                    audioViewModel.setAudioBannerState(AudioBannerStates.AudioBannerPlaying)
                }
                else {
                    audioViewModel.setAudioBannerState(AudioBannerStates.Disabled)
                }
            }
            "DATACAPTURE" -> {
                // This takes the same path as the helper-screen return after login, but it clears
                // no flags.
                AppController.settingsPageOpen(false)
                navController.navigate(Screens.LiveTab.route)
            }
        }
    }
}
