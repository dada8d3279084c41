/*
 * Renders the subscription screen as a centred column with the offer list, a sign-in prompt,
 * optional terms, and a divider and legal text pinned to the bottom. Text font, text colour and
 * content width are worked out first from the app config, the current theme and the screen width,
 * and then shared by the child composables. When a ThemeSubscriptions is passed, the sign-in area
 * uses its colours and custom text sizes; otherwise it falls back to a plain grey button and
 * Material defaults. Sign-in taps go only to onSignInRequest.
 */
package com.app.parentapp.screens.settings.subscriptions

import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.app.parentapp.R
import com.app.parentapp.screens.settings.account.FilledButton
import com.app.parentapp.ui.shared.LegalText
import com.app.parentapp.viewmodels.PaymentsViewModel
import com.sollario.livesdk.appconfig.ThemeSubscriptions
import com.sollario.livesdk.payments.SKUHolder
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

/**
 * A Composable function that displays the subscription page
 */
@Composable
fun SubscribePage(
    viewModel: PaymentsViewModel,
    list: List<SKUHolder?>?,
    subscriptions: ThemeSubscriptions? = null,
    onBackPressedDispatcher: () -> Unit,
    onSignInRequest: () -> Unit
    ) {
    // Base style reused by the offer list, the already-subscribed label, the sign-in button and
    // the legal text. It is labelLarge only when useSecondaryFont is exactly true; false or any
    // null along the config chain gives titleMedium.
    val customFontLabelLarge = if (viewModel.appConfig?.app?.theme?.themesubscription?.useSecondaryFont == true) {
        MaterialTheme.typography.labelLarge
    } else {
        MaterialTheme.typography.titleMedium
    }
    val configuration = LocalConfiguration.current
    // At 411 dp wide the content takes the full width minus 24 dp on each side. At 800 dp it takes
    // 60 percent, 480 dp, and the outer column centres it.
    val paymentWidthModifier = if (configuration.screenWidthDp < 600) {
        Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp)
    } else {
        Modifier
            .fillMaxWidth(fraction = 0.6f)
    }
    // Dark theme always wins with white. In light theme a null or blank foregroundColor gives
    // black; otherwise the string is parsed by android.graphics.Color.parseColor.
    val setTextColor: Color = if (isSystemInDarkTheme()) Color.White else {
        if (subscriptions?.foregroundColor.isNullOrBlank()){
            Color.Black
        } else {
            Color(android.graphics.Color.parseColor(subscriptions?.foregroundColor!!))}
    }
    // The key is a constant, so the block runs once when this screen enters composition, not on
    // each recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(true) {
        viewModel.trackPaymentScreenEvent()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = paymentWidthModifier
                .padding(top = 25.dp),
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // Passes the SKU list through as given, so it may be null or hold null entries.
            SubscriptionsList(
                list,
                viewModel,
                subscriptions,
                customFontLabelLarge
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null at any step of the config chain falls back to the literal label.
                val alreadySubscribedText =
                    viewModel.appConfig?.subscriptions?.subpage?.alreadysubscribedtext ?: "Already Subscribed?"
                Text(
                    alreadySubscribedText,
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = if (subscriptions != null) customFontLabelLarge.copy(
                        color = setTextColor,
                        fontSize = 16.sp, fontWeight = FontWeight(600), lineHeight = 22.4.sp
                    )
                    else MaterialTheme.typography.bodyMedium
                )
                // A theme being passed switches the whole sign-in area to the themed button.
                if (subscriptions != null) {
                    val loginbuttontext = viewModel.appConfig?.subscriptions?.subpage?.loginbuttontext ?: "Sign in"

                    // The border follows the theme (white in dark, else accent or primary), but
                    // the text colour ignores the theme. The text uses the accent when set and
                    // white otherwise, in both light and dark.
                    FilledButton(
                        loginbuttontext,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                            .border(
                                width = 1.dp,
                                color = if (isSystemInDarkTheme()) Color.White else if (subscriptions.accentColor.isNullOrBlank()) MaterialTheme.colorScheme.primary else Color(
                                    android.graphics.Color.parseColor(subscriptions.accentColor!!)
                                ),
                                shape = RoundedCornerShape(2.dp)
                            ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = LocalCustomColorPalette.current.transparentColor
                        ),
                        textStyle = customFontLabelLarge.copy(
                            color = if (!subscriptions.accentColor.isNullOrBlank()) Color(android.graphics.Color.parseColor(subscriptions.accentColor!!)) else Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight(700),
                            textAlign = TextAlign.Center,
                            lineHeight = 25.2.sp,
                        ),
                        onClick = { onSignInRequest() }
                    )
                } else {
                    // The fallback button is transparent with a white border in dark theme and
                    // solid grey without a border in light theme. Its label comes from string
                    // resources, not the config.
                    Button(
                        onClick = { onSignInRequest() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 32.dp, top = 10.dp, end = 32.dp, bottom = 20.dp)
                            .then(if (isSystemInDarkTheme()) {    Modifier.border(
                            width = 1.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(2.dp)
                        ) } else Modifier
                            ),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isSystemInDarkTheme()) LocalCustomColorPalette.current.transparentColor else Color(
                                android.graphics.Color.parseColor("#b0b0b0")
                            )
                        )
                    ) {
                        Text(
                            stringResource(R.string.signin),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,

                            )
                    }
                }

                // Terms are optional; only null skips them, so an empty string still adds a Text
                // with 30 dp of top padding.
                val termsText: String? = viewModel.appConfig?.subscriptions?.subpage?.terms

                if (termsText != null) {
                    Text(
                        termsText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 30.dp),
                        textAlign = TextAlign.Center,
                        style = if (subscriptions != null) MaterialTheme.typography.bodySmall.copy(
                            color = Color(0XFF8E8D94),
                            fontSize = 10.sp,
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center,
                            lineHeight = 16.8.sp,
                        ) else MaterialTheme.typography.bodySmall.copy(
                            fontSize = 10.sp
                        )
                    )
                }
            }
        }
        // Inside the full-size outer column, the weight takes all leftover height, pushing the
        // divider and legal text to the bottom of the screen.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Divider(
            Modifier.padding(top = 16.dp),
            thickness = 2.dp,
            color = LocalCustomColorPalette.current.dividerColor
        )

        // The legal text reuses the shared font and text colour at 14 sp, so it changes with
        // useSecondaryFont and foregroundColor.
        LegalText(viewModel, customFontLabelLarge.copy(
            color = setTextColor,
            fontSize = 14.sp,
            lineHeight = 19.6.sp
        ))

        // The bottom padding gives this otherwise empty spacer 52 dp of height below the legal
        // text.
        Spacer(
            modifier = Modifier.padding(bottom = 52.dp)
        )
    }
}
