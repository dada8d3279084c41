/*
 * Shows a paged onboarding flow built from the onboarding list in the app config. It has a top
 * bar, a horizontal pager whose page content depends on each entry's type, a next/done button and
 * a row of page dots. The page count, the button label and the dots all read the same pager state,
 * so they stay in step whether the user swipes or taps. Finishing from the last page's button or
 * from the top bar's back handler calls the view model's closeOnboarding. It then passes the
 * reader preference, or a default string resource, to the close callback.
 */
package com.app.parentapp.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.livedata.observeAsState
import com.app.parentapp.R
import com.app.parentapp.screens.settings.AirshipPushSettings
import com.app.parentapp.screens.settings.PushSettings
import com.app.parentapp.screens.settings.ReadingSettings
import com.app.parentapp.screens.settings.account.MyAccountPage
import com.app.parentapp.screens.settings.account.MyAccountView
import com.app.parentapp.screens.settings.subscriptions.PaperCodeDialog
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.ThemeSettings
import com.sollario.livesdk.navigation.TopActionBar
import com.sollario.livesdk.ui.shared.Breadcrumb
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.utilities.ColourUtils
import kotlinx.coroutines.launch
import unnamed.TopicSelector

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnBoardingScreen(appConfig: AppConfig, model: SettingsScreenViewModel= hiltViewModel(), close: (String) -> Unit, fragmentManager: FragmentManager){
    // This call is not wrapped in a side effect, so the view model receives the app config again
    // on every recomposition of this function.
    model.setAppConfig(appConfig)
    // The pager reads the page count through this lambda. A null app or onboarding list gives zero
    // pages, and then the button's last-page test (0 >= -1) is true, so the only page state shows
    // the done label and closes.
    val pagerState = rememberPagerState(pageCount = {appConfig.app?.onboarding?.size ?:0})
    val theme = appConfig.app?.theme?.helperScreens
    val coroutineScope = rememberCoroutineScope()
    // The fallback is resolved here because stringResource is composable and cannot be called
    // inside the onClick or back-handler lambdas that use it.
    val defaultPage = stringResource(id = R.string.ps_boarding_live)
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back handler finishes onboarding exactly as the last-page button does, so these two
        // exits must be changed together.
        TopActionBar(
            applogo = appConfig.header?.headerlogo,
            darkApplogo = appConfig.header?.darkheaderlogo,
            backgroundColor = appConfig.header?.backgroundcolor,
            buttonColor = appConfig.header?.buttoncolor,
            toolbarHeight = appConfig.header?.naturalheight ?: 0,
            showingTopicSelector = false,
            displayBackButton = false,
            onBackSelectedPressed = {model.closeOnboarding()
                close.invoke(model.readerPref.value?:defaultPage)},
        )



            // Weight 0.99f gives the pager all the height left over after the top bar, button and
            // dots take their natural sizes.
            HorizontalPager(
                modifier = Modifier.weight(0.99f),
                state = pagerState) { page ->
                val title = appConfig.app?.onboarding?.get(page)?.header
                val description = appConfig.app?.onboarding?.get(page)?.description
                // A missing type becomes an empty string, which falls through to the else branch
                // and renders an empty full-size column.
                val type = appConfig.app?.onboarding?.get(page)?.type?:""

                when(type){
                    "topics" -> TopicSelector(showBackButton = false, appConfig)
                    "tabselector" -> ReadingSettings(model = model, title = title ?: "", description = description ?: "")
                    "push" ->{
                        val pushID = appConfig.app?.airshipConfig?.pushPreferenceCenterID

                        // The Airship preference center is used only when an ID is configured. A
                        // null or empty ID falls back to the app's own PushSettings, and both
                        // receive the same translated title and description keys.
                        if(!pushID.isNullOrEmpty())
                            AirshipPushSettings(preferenceCenterId = pushID, fragmentManager = fragmentManager, title = TranslateString.getTranslation("pushNotifications"), description = TranslateString.getTranslation("chooseTopicsPush"))
                        else{
                            PushSettings(model, title = TranslateString.getTranslation("pushNotifications"), description = TranslateString.getTranslation("chooseTopicsPush"))
                        }
                    }
                    "login" ->{
                        val context = LocalContext.current
                        // The page recomposes when the signed-in LiveData changes. A null value,
                        // before any emission, is handled like signed out because the check
                        // compares against true.
                        val signedIn by model.signedIn.observeAsState()
                        Column {
                            Text(
                                text = title ?: "",
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyLarge
                            )
                            Text(
                                text = description ?: "",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 8.dp),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodySmall
                            )
                            if (signedIn == true)
                                // The delete action captures the context read from LocalContext
                                // when this page composed.
                                MyAccountPage(model, appConfig, false, deleteAction = { model.deleteAccount(context) })
                            else
                                MyAccountView(model, appConfig)
                        }
                        // The form's paper-code button sets this flag, as in SettingsTab.
                        val shownPaperCode by model.shownPaperCode.observeAsState()
                        // Dismissing writes false back to the flag, which hides the dialog on the
                        // next recomposition. A sign-in request asks the view model to show login
                        // instead.
                        if (shownPaperCode == true)
                            PaperCodeDialog(appConfig, model, onDismissRequest = { model.shownPaperCode.value = false },
                                onSignInRequest = { model.showLogin() })
                    }
                    else -> {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.background),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                        }
                    }
                }
            }

            val interactionSource = remember { MutableInteractionSource() }

            // In dark theme the button always uses the theme's primary colour. In light theme it
            // uses the helper-screen buttonColor, converted from its RGB string, when that is not
            // blank, and otherwise falls back to primary.
            val primaryColor = if(isSystemInDarkTheme()){
                MaterialTheme.colorScheme.primary
            }else {
                if (!theme?.buttonColor.isNullOrBlank()) Color(
                    ColourUtils.convertRgbToColour(
                        theme?.buttonColor
                    )
                )else MaterialTheme.colorScheme.primary}

        // The last page is any index at or past pageCount - 1. With 3 pages, pages 0 and 1 get the
        // next label and page 2 gets the done label. The resolved string resource is passed to
        // TranslateString as its key.
        val buttonText = if(pagerState.currentPage>= pagerState.pageCount-1){TranslateString.getTranslation(stringResource(
            id = R.string.ps_boarding_done
        ))}else{TranslateString.getTranslation(stringResource(id = R.string.ps_boarding_next))}

            // On the last page the click finishes onboarding. On any other page it animates to the
            // following page inside the remembered coroutine scope, because animateScrollToPage is
            // a suspend function.
            Button(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(30.dp)
                    .width(IntrinsicSize.Min)
                    .padding(start = 16.dp, end = 16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = primaryColor),
                onClick = {
                    if (pagerState.currentPage >= pagerState.pageCount - 1) {
                        model.closeOnboarding()
                        close.invoke(model.readerPref.value ?: defaultPage)
                    }else{
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                }
            ) {
                Text(
                    text = buttonText ?: "",
                    style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold),
                    color = LocalCustomColorPalette.current.inverseTextColor
                )
            }

        // Dots are drawn only when there is more than one page. Otherwise a 16dp spacer keeps a
        // bottom gap like the dot row's vertical padding.
        if(pagerState.pageCount>1) {
            OmBreadcrumbs(
                pagerState.currentPage,
                pagerState.pageCount,
                theme
            )
        }else Spacer(modifier = Modifier.height(16.dp))

    }
}

/**
 * Draws one Breadcrumb per page, passing true only for the one at currentPage and handing each the
 * helper-screen theme settings.
 */
@Composable
private fun OmBreadcrumbs(currentPage:Int, pageCount:Int, settings: ThemeSettings?){
    Row(
        modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The range is empty when pageCount is zero or less, so no dots are drawn.
        for (i in 0..<pageCount) {
            Breadcrumb(i == currentPage, settings)
            // The spacer is skipped after the final dot, so 3 pages give dot, gap, dot, gap, dot
            // with nothing trailing to upset the centring.
            if (i != pageCount - 1) Spacer(
                modifier = Modifier.padding(
                    horizontal = 8.dp
                )
            )
        }
    }
}
