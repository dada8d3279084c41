/*
 * Draws the signed-out account screen as one Compose function. It shows a translated heading, a
 * login button, an optional subscribe button and an optional restore-purchases button, then a
 * divider and legal text pushed toward the bottom. A single base text style, chosen from the app
 * config, is shared by all the text. A snackbar host owned by the Scaffold reports offline errors.
 * Actions leave the screen through the view model, the subscribe callback or the SDK security
 * manager. The screen-view tracking call runs once after first composition.
 */
package com.app.parentapp.screens.settings.account

import android.graphics.Color.parseColor
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.parentapp.R
import com.app.parentapp.ui.shared.LegalText
import com.app.parentapp.viewmodels.PaymentsViewModel
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.NetworkUtils
import kotlinx.coroutines.launch
import brinelor.LiveAppSecurityManager

@Composable
fun LoginPage(
    viewModel: SettingsScreenViewModel,
    config: AppConfig?,
    deleteAccountPressed:() -> Unit,
    subscribePressed:() -> Unit,
    termsPressed: () -> Unit
) {

    val context = LocalContext.current
    // Read from a boolean resource, so each build flavour can decide whether the restore button
    // appears.
    val showRestoreButton = booleanResource(id = R.bool.flags_myAccount_showRestorePurchasesButton)
    // Remembered so the same host survives recomposition; the offline snackbar is shown through
    // it.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // The whole config chain is nullable, so any missing link yields false and the primary
    // typography is used.
    val useSecondary = config?.app?.theme?.themesettings?.useSecondaryFont  == true
    // This only picks the base style; most texts below override it to 14sp with a 19.6sp line
    // height (14 × 1.4).
    val fontSizeSmb = if (useSecondary) MaterialTheme.typography.labelLarge else MaterialTheme.typography.titleMedium
    // Remembered without keys from viewModel.appConfig, not from the config parameter, so a later
    // change to either is not picked up here.
    val themeSubscriptions by remember { mutableStateOf(viewModel.appConfig?.app?.theme?.themesettings) }

    LaunchedEffect(Unit) {
    }

    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // getTranslation can return null; in that case the heading is left out entirely
            // instead of showing an empty line.
            TranslateString.getTranslation(stringResource(R.string.ps_sign_into_your_account))
                ?.let {
                    Text(
                        modifier = Modifier.padding(
                            horizontal = 32.dp,
                            vertical = 24.dp
                        ),
                        text = it,
                        color = LocalCustomColorPalette.current.textColor,
                        style = fontSizeSmb.copy(textAlign = TextAlign.Start, fontSize = 14.sp, lineHeight = 14.sp * 1.4f),
                    )
                }
            // A click checks connectivity first; when offline, the suspend snackbar call needs a
            // coroutine, hence the launch in the remembered scope.
            Button(
                onClick = {
                    if (NetworkUtils.isConnected(context)) {
                        // Hands a map keyed "username" and "password" to the view model, which
                        // handles the rest of the login.
                        viewModel.login(hashMapOf("username" to "", "password" to ""))
                    }
                    else coroutineScope.launch { showOfflineErrorSnackbar(context, snackbarHostState) }
                         },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 0.dp),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                )
            ) {
                Text(
                    TranslateString.getTranslation(
                        stringResource(
                            id = R.string.ps_login
                        )
                    ),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = fontSizeSmb.copy(fontSize = 14.sp, lineHeight = 14.sp * 1.4f)
                )

            }

            // An empty box whose 8dp padding on every side leaves a 16dp vertical gap between the
            // buttons.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            )

            // The subscribe button appears only when hidesubscriptions is exactly false; a null
            // subscriptions block, loginpage or flag hides it.
            config?.subscriptions?.let { subscriptions ->
                if (subscriptions.loginpage?.hidesubscriptions == false) {
                    Button(
                        onClick = { subscribePressed() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 32.dp,
                                vertical = 0.dp
                            ),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.ps_theme_darkGrey),
                        )
                    ) {
                        TranslateString.getTranslation(
                            stringResource(
                                id = R.string.ps_subscribe_now

                            )
                        )?.let {
                            // In light mode the text uses the palette's inverse colour, and in
                            // dark mode it is forced to white to stay readable on the dark grey
                            // button.
                            Text(
                                it,
                                color = if (!isSystemInDarkTheme()) LocalCustomColorPalette.current.inverseTextColor else Color.White,
                                style = fontSizeSmb.copy(fontSize = 14.sp, lineHeight = 14.sp * 1.4f)
                            )
                        }
                    }


                }
            }

            if (showRestoreButton) {
                // The security manager is used only if it is a LiveAppSecurityManager; if the SDK
                // instance, reader manager or manager is missing, or it is another type, the click
                // does nothing.
                Button(
                    onClick = {
                        SdkManagerInstance.getInstance()?.readerManager?.securityManager?.let {
                            (it as? LiveAppSecurityManager)?.restorePurchases(context, RestorePurchasesListener())
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, top = 14.dp, end = 32.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(parseColor("#b0b0b0"))
                    )
                ) {
                    TranslateString.getTranslation(
                        stringResource(
                            id = R.string.ps_restore_in_app_purchases
                        )
                    )?.let {
                        // Unlike the other texts, this one keeps the base style's own size and
                        // line height.
                        Text(
                            it,
                            color = LocalCustomColorPalette.current.inverseTextColor,
                            style = fontSizeSmb
                        )
                    }
                }
            }

            // With fill set to false, the weight takes leftover height only when there is some,
            // pushing the divider and legal text toward the bottom.
            Spacer(modifier = Modifier.weight(1f, false))

            HorizontalDivider(
                thickness = 2.dp,
                color = LocalCustomColorPalette.current.dividerColor
            )

            // A hard cast: the view model passed in must also be a PaymentsViewModel, or
            // composition throws a ClassCastException here.
            val paymentsViewModel = viewModel as PaymentsViewModel

            // In light mode a non-blank foregroundColor from the theme settings is parsed with
            // parseColor, which throws on text it cannot read; a null or blank value falls back to
            // black.
            val textColour = if (!isSystemInDarkTheme()) {
                themeSubscriptions?.foregroundColor?.takeIf { it.isNotBlank() }
                    ?.let { Color(parseColor(it)) }
                    ?: Color.Black
            } else {
                // Dark mode ignores the theme colour.
                Color.White
            }

            // Receives the shared base style with the chosen colour and the same 14sp size used by
            // the buttons.
            LegalText(
                viewModel = paymentsViewModel,
                style = fontSizeSmb.copy(
                    color = textColour,
                    fontSize = 14.sp,
                    lineHeight = 14.sp * 1.4f)
            )
        }
    }
    // Keyed on a constant, so tracking runs once per entry into composition and not on
    // recomposition.
    LaunchedEffect(true) {
        viewModel.trackMyAccountScreen()
    }
}
