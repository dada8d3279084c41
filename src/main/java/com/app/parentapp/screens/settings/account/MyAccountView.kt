/*
 * Renders a login screen with username and password fields, a login button and optional
 * forgot-password, subscribe and access-code buttons, then a divider and legal footer, all
 * coloured from AppConfig theme values. Colours come from the config's themesubscription and
 * themesettings in light mode, with fallbacks to the Material primary colour, and from fixed
 * greys, white and primary in dark mode. Typed input lives in remembered local state. The view
 * model's displayLoginError LiveData drives the error message, and editing either field clears it.
 * The login button checks connectivity and then sends the credentials to viewModel.login or shows
 * a snackbar, while the other buttons set shownPaywall or shownPaperCode or call passwordReset.
 */
package com.app.parentapp.screens.settings.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.parentapp.ui.shared.LegalText
import com.app.parentapp.util.DeviceUtils
import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.google.gson.Gson
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.utilities.NetworkUtils
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.app.parentapp.R

/**
 * Every config lookup here goes through safe calls, so a null config gives no description, no
 * forgot-password, subscribe or access-code sections, and theme fallbacks throughout.
 */
@Composable
fun MyAccountView(
    viewModel: SettingsScreenViewModel,
    config: AppConfig?,
) {
    // The login click handler uses this context for the connectivity check, for building device
    // info and for the offline snackbar text.
    var context = LocalContext.current
    val emailInput = remember { mutableStateOf(TextFieldValue("")) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Reading through State makes the screen recompose when the LiveData changes. Before the first
    // emission the value is null, and every check below compares with true, so null counts as no
    // error.
    val showLoginError = viewModel.displayLoginError.observeAsState()
    val passwordInput = remember { mutableStateOf(TextFieldValue("")) }
    // These remember calls have no keys, so they keep the values from the config passed on first
    // composition. A later, different config object does not refresh them.
    val loginPage = remember { mutableStateOf(config?.subscriptions?.loginpage) }
    val accessCode = remember { mutableStateOf(config?.subscriptions?.accesscode) }
    val themeSubscriptions =
        remember { mutableStateOf(config?.app?.theme?.themesubscription) }
    val themeSettings = remember { mutableStateOf(config?.app?.theme?.themesettings) }
    // The secondary-font flag picks the base style, and later calls override size, weight, line
    // height and colour on top of it.
    val fontStyle =
        if (themeSettings.value?.useSecondaryFont == true) MaterialTheme.typography.labelLarge else MaterialTheme.typography.titleMedium

    // Without a gradient, the outer column gets a plain Modifier and backColour stays null. That
    // null feeds the contrast test below.
    var brushModifier: Modifier = Modifier
    var brush: Brush? = null
    var backColour: Color? = null

    // The gradient background only applies in light mode and when both colours are configured
    if (!isSystemInDarkTheme()) {
        // Both checks use isNullOrBlank, so a whitespace-only colour also skips the gradient. Any
        // colour that does get through must be a string android.graphics.Color.parseColor accepts,
        // such as "#RRGGBB", or the parse throws during composition.
        if (!themeSubscriptions.value?.background?.color1.isNullOrBlank() && !themeSubscriptions.value?.background?.color2.isNullOrBlank()) {
            backColour = Color(
                android.graphics.Color.parseColor(
                    themeSubscriptions.value?.background?.color1
                )
            )
            val topColour = Color(
                android.graphics.Color.parseColor(
                    themeSubscriptions.value?.background?.color2
                )
            )
            // verticalGradient puts the first colour of the list at the top edge, so color1 fills
            // the top and color2 the bottom.
            brush = Brush.verticalGradient(
                listOf(
                    backColour, topColour
                )
            )
            brushModifier = Modifier.background(brush)
        }
    }
    // Contrast is judged only from color1. With no gradient the default of 1f picks dark text. For
    // example, a white color1 has luminance 1.0 and gives black, while "#003366" is about 0.03 and
    // gives white.
    val isDarkText = (backColour?.luminance() ?: 1f) > 0.5f
    // TextColour also draws the 1dp borders of both input fields, so those borders contrast with
    // the gradient start colour.
    val TextColour = if (isDarkText) Color.Black else Color.White

    val configuration = LocalConfiguration.current
    // Below 600dp of screen width the controls span the full width minus 35dp on each side, so a
    // 411dp phone gets 341dp. Wider screens use half the column width instead.
    val textFieldModifier = if (configuration.screenWidthDp < 600) {
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 35.dp)
    } else {
        Modifier.fillMaxWidth(0.5f)
    }
    // This grey backs the login button and the subscribe border in dark mode.
    val darkModeGrey = Color(LocalContext.current.getColor(R.color.ps_theme_darkGrey))
    // In light mode the precedence is the subscription foreground, then the settings foreground,
    // then the primary colour. Dark mode always uses white.
    val textColor = if (!isSystemInDarkTheme()) {
        if (themeSubscriptions.value?.foregroundColor.isNullOrEmpty().not()) {
            Color(
                android.graphics.Color.parseColor(
                    themeSubscriptions.value?.foregroundColor
                )
            )
        } else {
            if (themeSettings.value?.foregroundColor.isNullOrEmpty().not()) {
                Color(
                    android.graphics.Color.parseColor(
                        themeSettings.value?.foregroundColor
                    )
                )
            } else {
                // If primary equals the gradient start colour, text in primary would vanish
                // against it, so the luminance-based black or white is used instead.
                if (MaterialTheme.colorScheme.primary != backColour) {
                    MaterialTheme.colorScheme.primary
                } else {
                    TextColour
                }
            }
        }
    } else {
        Color.White
    }

    LaunchedEffect(Unit) {
    }

    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        content = { paddingValues ->
            Column(
                modifier = brushModifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this scrolling column the height left in the outer column, so
                // the whole form scrolls inside it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .weight((1f)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The description is shown only when the config has one. There is no
                        // default text.
                        loginPage.value?.description?.let {
                            Text(
                                text = it,
                                style = fontStyle.copy(
                                    color = textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 19.6.sp,
                                ),
                                textAlign = TextAlign.Center,
                                modifier = textFieldModifier.padding(top = 15.dp),
                            )
                        }

                        Column(
                            modifier = Modifier
                                .padding(top = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = TranslateString.getTranslation(stringResource(R.string.username)),
                                style = fontStyle.copy(
                                    color = textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 19.6.sp,
                                ),
                                textAlign = TextAlign.Start,
                                modifier = textFieldModifier
                                    .padding(top = 15.dp, bottom = 8.dp),
                            )
                            // The field shows whatever emailInput holds and keeps the text exactly
                            // as typed, with no trimming. The keyboard type only changes the
                            // keyboard layout and does not validate the input.
                            InputTextField(
                                modifier = textFieldModifier.border(1.dp, TextColour),
                                value = emailInput.value,
                                textStyle = MaterialTheme.typography.bodySmall.copy(lineHeight = 19.6.sp),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                                placeholder = TranslateString.getTranslation(stringResource(R.string.username)),
                                foregroundColor = themeSubscriptions.value?.foregroundColor ?: "",
                                onValueChange = {
                                    // Editing the input hides a previous login error
                                    if (viewModel.displayLoginError.value == true) {
                                        // Clearing the flag here also removes the error text below
                                        // on the next recomposition through showLoginError.
                                        // Reading value first means the LiveData is written only
                                        // when a change is needed.
                                        viewModel.displayLoginError.value = false
                                    }
                                    emailInput.value = it
                                }
                            )

                            Text(
                                text = TranslateString.getTranslation(stringResource(R.string.password)),
                                style = fontStyle.copy(
                                    color = textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Bold,
                                    lineHeight = 19.6.sp,
                                ),
                                textAlign = TextAlign.Start,
                                modifier = textFieldModifier
                                    .padding(top = 15.dp, bottom = 8.dp),
                            )
                            // isPassword together with the Password keyboard type marks this field
                            // for secret entry. Its text is still held in plain remembered state
                            // until login.
                            InputTextField(
                                modifier = textFieldModifier.border(1.dp, TextColour),
                                value = passwordInput.value,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                                isPassword = true,
                                placeholder = TranslateString.getTranslation(stringResource(R.string.password)),
                                foregroundColor = themeSubscriptions.value?.foregroundColor ?: "",
                                onValueChange = {
                                    if (viewModel.displayLoginError.value == true) {
                                        viewModel.displayLoginError.value = false
                                    }
                                    passwordInput.value = it
                                }
                            )

                            // This view never sets the flag to true itself. It only shows the
                            // message while the flag is true and clears it when either field is
                            // edited.
                            if (showLoginError.value == true) {
                                Text(
                                    text = TranslateString.getTranslation(stringResource(R.string.ps_sorry_you_have_not_been_logged_in)),
                                    style = MaterialTheme.typography.titleMedium.copy(
                                        fontSize = 14.sp,
                                        lineHeight = 19.6.sp,
                                        color = if (!isSystemInDarkTheme()) {
                                            // Light mode uses the subscription accent colour or
                                            // black, and dark mode uses primary. The themesettings
                                            // accent is not consulted for this message.
                                            if (!themeSubscriptions.value?.accentColor.isNullOrBlank()) {
                                                Color(
                                                    android.graphics.Color.parseColor(
                                                        themeSubscriptions.value?.accentColor
                                                    )
                                                )
                                            } else {
                                                Color.Black
                                            }
                                        } else {
                                            MaterialTheme.colorScheme.primary
                                        },
                                    ),
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
                                )
                            }

                            // Light mode tries the subscription accent with a blank check, then
                            // the settings accent with an empty check, then primary. Dark mode
                            // always uses darkModeGrey.
                            val buttonColour = if (!isSystemInDarkTheme()) {
                                if (!themeSubscriptions.value?.accentColor.isNullOrBlank()) {
                                    Color(
                                        android.graphics.Color.parseColor(
                                            themeSubscriptions.value?.accentColor
                                        )
                                    )
                                } else if (themeSettings.value?.accentColor.isNullOrEmpty().not()) {
                                    Color(
                                        android.graphics.Color.parseColor(
                                            themeSettings.value?.accentColor
                                        )
                                    )
                                } else {
                                    MaterialTheme.colorScheme.primary
                                }
                            } else {
                                darkModeGrey
                            }

                            FilledButton(
                                text = TranslateString.getTranslation(stringResource(R.string.login)),
                                modifier = textFieldModifier
                                    .padding(top = 18.dp)
                                    .height(45.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = buttonColour,
                                    contentColor = Color(0xFF000000)
                                ),
                                textStyle = fontStyle.copy(
                                    color = if (buttonColour.luminance() > 0.5) {
                                        LocalCustomColorPalette.current.uniqueBlackColor
                                    } else {
                                        Color.White
                                    },
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight(700),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 25.2.sp,
                                ),
                                contentPadding = PaddingValues(top = 10.dp, bottom = 10.dp),
                                onClick = {
                                    if (NetworkUtils.isConnected(context)) {
                                        // Keys are fixed strings and values are the raw field
                                        // texts. Empty fields still produce entries with empty
                                        // strings.
                                        val loginDetails = mutableMapOf<String, Any>(
                                            "username" to emailInput.value.text,
                                            "password" to passwordInput.value.text
                                        )
                                        // Some configurations authenticate the device along with the credentials
                                        if (config?.subscriptions?.login?.useDeviceForAuth == true) {
                                            // Gson serialises the device info to a JSON string,
                                            // which is then reparsed, so the map carries an
                                            // org.json JSONObject rather than the original object.
                                            loginDetails["device"] =
                                                JSONObject(Gson().toJson(DeviceUtils.createDeviceInfo(context)))
                                        }
                                        // A HashMap copy of the mutable map is what the view model
                                        // receives. Whatever login does with the result is not
                                        // handled here.
                                        viewModel.login(HashMap(loginDetails))
                                    } else {
                                        // showSnackbar is a suspend function, so it runs in the
                                        // composition-bound scope. That scope is cancelled if this
                                        // view leaves composition.
                                        scope.launch {
                                            snackbarHostState.showSnackbar(
                                                context.getString(R.string.no_internet_connection)
                                            )
                                        }
                                    }
                                }
                            )

                            // Only the presence of forgotpassword matters. Its content is never
                            // read, and the link text always comes from the string resource.
                            loginPage.value?.forgotpassword?.let {
                                TextButtonView(
                                    TranslateString.getTranslation(stringResource(R.string.ps_forgotPassword)),
                                    Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .padding(top = 15.dp),
                                    fontStyle.copy(
                                        fontSize = 14.sp,
                                        lineHeight = 19.6.sp,
                                        color = if (!isSystemInDarkTheme()) {
                                            // The underlined link uses the subscription accent
                                            // colour in light mode when one is set, and primary
                                            // otherwise.
                                            if (!themeSubscriptions.value?.accentColor.isNullOrBlank()) {
                                                Color(
                                                    android.graphics.Color.parseColor(
                                                        themeSubscriptions.value?.accentColor
                                                    )
                                                )
                                            } else {
                                                MaterialTheme.colorScheme.primary
                                            }
                                        } else {
                                            MaterialTheme.colorScheme.primary
                                        },
                                    ),
                                    TextDecoration.Underline,
                                ) {
                                    // The tap only delegates to the view model. The entered
                                    // username is not passed along.
                                    viewModel.passwordReset()
                                }
                            }
                        }
                    }

                    // The subscribe section appears only when hidesubscriptions is explicitly
                    // false. A true value, a missing value or a null config all hide it.
                    if (config?.subscriptions?.loginpage?.hidesubscriptions == false) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 42.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = TranslateString.getTranslation(stringResource(R.string.not_subscribed_yet)),
                                style = fontStyle.copy(
                                    color = textColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(600),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 22.4.sp,
                                ),
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                            )
                            // The border and the text below share the same light-mode colour. In
                            // dark mode the border turns grey while the text turns white.
                            val subscribeBorderColour = if (!isSystemInDarkTheme()) {
                                if (!themeSubscriptions.value?.accentColor.isNullOrBlank()) {
                                    Color(
                                        android.graphics.Color.parseColor(
                                            themeSubscriptions.value?.accentColor
                                        )
                                    )
                                } else {
                                    MaterialTheme.colorScheme.primary
                                }
                            } else {
                                darkModeGrey
                            }
                            // A transparent container plus a border gives an outlined look while
                            // reusing FilledButton.
                            FilledButton(
                                text = TranslateString.getTranslation(stringResource(R.string.ps_subscribe_now)),
                                modifier = textFieldModifier
                                    .padding(top = 15.dp)
                                    .border(1.dp, subscribeBorderColour, RoundedCornerShape(2.dp))
                                    .height(45.dp),
                                textStyle = fontStyle.copy(
                                    color = if (!isSystemInDarkTheme()) {
                                        if (!themeSubscriptions.value?.accentColor.isNullOrBlank()) {
                                            Color(
                                                android.graphics.Color.parseColor(
                                                    themeSubscriptions.value?.accentColor
                                                )
                                            )
                                        } else {
                                            MaterialTheme.colorScheme.primary
                                        }
                                    } else {
                                        Color.White
                                    },
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight(700),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 22.4.sp,
                                ),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = LocalCustomColorPalette.current.transparentColor
                                ),
                                onClick = {
                                    viewModel.shownPaywall.value = true
                                }
                            )
                        }
                    }

                    // An accesscode entry is required, and so is its head, for the button to
                    // appear. If either is null, nothing is drawn.
                    accessCode.value?.let { code ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            code.head?.let { head ->
                                // An empty heading falls back to the default button text
                                val buttonText = head.ifEmpty {
                                    TranslateString.getTranslation(stringResource(R.string.ps_subscriptions_paperCode_useButton))
                                }
                                // Unlike the other buttons, this colour does not check for dark
                                // mode, so a configured subscription accent colour is used in both
                                // themes.
                                val accentColour =
                                    if (!themeSubscriptions.value?.accentColor.isNullOrBlank()) {
                                        Color(
                                            android.graphics.Color.parseColor(
                                                themeSubscriptions.value?.accentColor
                                            )
                                        )
                                    } else {
                                        MaterialTheme.colorScheme.primary
                                    }
                                FilledButton(
                                    text = buttonText,
                                    modifier = textFieldModifier
                                        .padding(top = 8.dp)
                                        .border(1.dp, accentColour, RoundedCornerShape(2.dp))
                                        .height(45.dp),
                                    textStyle = fontStyle.copy(
                                        color = if (!themeSubscriptions.value?.accentColor.isNullOrBlank()) {
                                            Color(
                                                android.graphics.Color.parseColor(
                                                    themeSubscriptions.value?.accentColor
                                                )
                                            )
                                        } else {
                                            MaterialTheme.colorScheme.primary
                                        },
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight(700),
                                        textAlign = TextAlign.Center,
                                        lineHeight = 25.2.sp,
                                    ),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = LocalCustomColorPalette.current.transparentColor
                                    ),
                                    onClick = {
                                        viewModel.shownPaperCode.value = true
                                    }
                                )
                            }
                        }
                    }

                    // Spacer weights inside a vertically scrolling column do not behave as in a
                    // fixed-height one. Any change to the footer spacing should be tested on
                    // screens of different heights.
                    Spacer(modifier = Modifier.weight(2f))

                    Column(
                        modifier = Modifier.padding(top = 20.dp, bottom = 12.dp),
                        verticalArrangement = Arrangement.Bottom
                    ) {
                        // The 1dp divider spans the full width. It uses the subscription
                        // foreground colour in both light and dark mode when one is set, and the
                        // palette divider colour otherwise.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(
                                    if (!themeSubscriptions.value?.foregroundColor.isNullOrBlank()) {
                                        Color(
                                            android.graphics.Color.parseColor(
                                                themeSubscriptions.value?.foregroundColor
                                            )
                                        )
                                    } else {
                                        LocalCustomColorPalette.current.dividerColor
                                    }
                                )
                        )
                        // The footer gets the view model and the same text colour as the rest of
                        // the form, so it follows the same light and dark rules.
                        LegalText(
                            viewModel,
                            fontStyle.copy(
                                color = textColor,
                                fontSize = 14.sp,
                                lineHeight = 19.6.sp,
                            )
                        )
                    }
                }
            }
        }
    )
}
