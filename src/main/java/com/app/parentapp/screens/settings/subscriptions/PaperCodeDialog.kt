/*
 * Shows a full-screen-width dialog where the user types a paper access code and submits it through
 * the payments view model's login call. Each visible text uses the subscription access-code config
 * when it is set and otherwise falls back to a translated string resource. The error line follows
 * the view model's displayLoginError LiveData. It appears while that value is true, and the next
 * edit to the input resets it to false before the new text is stored. The confirm button sends the
 * current text as the "username" entry of the map passed to login.
 */
package com.app.parentapp.screens.settings.subscriptions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.app.parentapp.R
import com.app.parentapp.screens.basescreen.createTopNavigationItem
import com.app.parentapp.screens.settings.account.FilledButton
import com.app.parentapp.screens.settings.account.InputTextField
import com.app.parentapp.viewmodels.PaymentsViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.navigation.TopActionBar
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

/**
 * onDismissRequest is wired both to outside-tap dismissal of the dialog and to the top bar's back
 * button, so the caller handles both the same way.
 */
@Composable
fun PaperCodeDialog(
    appConfig: AppConfig,
    viewModel: PaymentsViewModel,
    onDismissRequest: () -> Unit,
    onSignInRequest: () -> Unit
) {
    // The typed code lives in remembered state, so it survives recomposition but starts empty
    // again each time the dialog enters composition.
    val paperCodeInput = remember {
        mutableStateOf(TextFieldValue(""))
    }
    // These remember calls have no keys, so the config values are read once on first composition;
    // later changes to appConfig do not reach this dialog while it stays shown.
    val accessCode = remember {
        mutableStateOf(appConfig.subscriptions?.accesscode)
    }
    val themeSubscription = remember {
        mutableStateOf(appConfig.app?.theme?.themesubscription)
    }
    // observeAsState yields null until the LiveData holds a value; every check below compares with
    // true, so null counts as no error.
    val displayError = viewModel.displayLoginError.observeAsState()

    val configuration = LocalConfiguration.current
    // Below 600dp of screen width, content spans the full width minus 35dp on each side (a 360dp
    // screen leaves 290dp); wider screens use half the width. The title, subtitle, input and
    // button share this modifier, while the error text uses its own padding.
    val dialogWidth = if (configuration.screenWidthDp < 600) {
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 35.dp)
    } else {
        Modifier.fillMaxWidth(0.5f)

    }
    // This font choice only affects the confirm button's text style.
    val myFont = if (appConfig.app?.theme?.themesettings?.useSecondaryFont == true) {
        MaterialTheme.typography.labelLarge
    } else {
        MaterialTheme.typography.titleMedium
    }
    // Turning off usePlatformDefaultWidth lets the dialog content size itself instead of being
    // capped at the platform's default dialog width.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Scaffold(
            topBar = {
                TopActionBar(
                    applogo = appConfig.header?.headerlogo,
                    darkApplogo = appConfig.header?.darkheaderlogo,
                    backgroundColor = appConfig.header?.backgroundcolor,
                    buttonColor = appConfig.header?.buttoncolor,
                    toolbarHeight = appConfig.header?.naturalheight ?: 0,
                    onBackSelectedPressed = onDismissRequest,
                    displayBackButton = true,
                    showingTopicSelector = false,
                    leftNavigationItem = appConfig.header?.lefttab?.firstOrNull()
                        ?.let { createTopNavigationItem(it.toTopBarNavigationIcon()) },
                    rightActionItem = appConfig.header?.righttab?.firstOrNull()
                        ?.let { createTopNavigationItem(it.toTopBarNavigationIcon()) }

                )

            }
        ) { contentPadding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(contentPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The heading uses a fixed 20sp bold style whichever source supplies the text.
                Text(
                    text = accessCode.value?.head
                        ?: TranslateString.getTranslation(stringResource(R.string.ps_subscriptions_paperCode_title)),
                    modifier = dialogWidth
                        .padding(top = 20.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 19.6.sp
                    ),
                )
                Text(
                    text = accessCode.value?.subhead
                        ?: TranslateString.getTranslation(stringResource(R.string.ps_subscriptions_paperCode_subtitle)),
                    modifier = dialogWidth.padding(top = 20.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp
                    ),
                )

                // KeyboardType.Password asks the soft keyboard for a password-style layout; the
                // code is kept in paperCodeInput, not in the view model, until submit.
                InputTextField(
                    modifier = dialogWidth
                        .padding(top = 20.dp),
                    value = paperCodeInput.value,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                    ),
                    placeholder = accessCode.value?.accesshint ?: TranslateString.getTranslation(stringResource(R.string.ps_subscriptions_paperCode_inputHint)),
                    onValueChange = {
                        if(displayError.value == true){
                            // The error is cleared on the first keystroke after a failed login, so
                            // the message disappears as soon as the user edits the code.
                            viewModel.displayLoginError.setValue(false)
                        }
                        paperCodeInput.value = it
                    },
                    foregroundColor = themeSubscription.value?.foregroundColor ?: "",
                )

                // The error text is only composed while displayLoginError is exactly true.
                if (displayError.value == true) {
                    Text(
                        text = accessCode.value?.codeerror
                            ?: TranslateString.getTranslation(stringResource(R.string.ps_sorry_you_have_not_been_logged_in)),
                        modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = themeSubscription.value?.accentColor?.let {
                                // A blank accent colour falls back to grey 0xFF777777. A non-blank
                                // string that android.graphics.Color.parseColor cannot parse makes
                                // it throw IllegalArgumentException during composition.
                                if (it.isNotBlank()) {
                                    Color(android.graphics.Color.parseColor(it))
                                } else {
                                    Color(0xFF777777)
                                }
                            } ?: Color(0xFF777777),
                            fontSize = 14.sp,
                            lineHeight = 19.6.sp
                        ),
                    )
                }
                FilledButton(
                    text = accessCode.value?.codebutton
                        ?: TranslateString.getTranslation(stringResource(R.string.ps_subscriptions_paperCode_confirmButton)),
                    modifier = dialogWidth
                        .padding(top = 20.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = themeSubscription.value?.accentColor?.let {
                            // The button background follows the same accent-colour rule but falls
                            // back to the theme's primary colour instead of grey.
                            if (it.isNotBlank()) {
                                Color(android.graphics.Color.parseColor(it))
                            } else {
                                MaterialTheme.colorScheme.primary
                            }
                        } ?: MaterialTheme.colorScheme.primary,
                        contentColor = Color.Black
                    ),
                    textStyle = myFont.copy(
                        color = LocalCustomColorPalette.current.uniqueBlackColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Center,
                        lineHeight = 25.2.sp
                    ),
                    contentPadding = PaddingValues(top = 10.dp, bottom = 10.dp)
                ) {
                    // The input text is sent unchecked, so an empty field is submitted as an empty
                    // "username". This dialog reflects the outcome only through displayLoginError.
                    viewModel.login(hashMapOf("username" to paperCodeInput.value.text))
                }
            }
        }
    }
}
