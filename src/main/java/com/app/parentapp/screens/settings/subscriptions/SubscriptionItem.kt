/*
 * Draws a column of subscription offer cards, one per SKUHolder, each with title, optional
 * promotional line, price and a subscribe button that calls PaymentsViewModel.startPurchase.
 * SubscriptionsList walks the list and hands each entry to SubscriptionItem, passing the same view
 * model, theme config and base text style to every card. Card colors come from ThemeSubscriptions
 * in light mode and from fixed values in dark mode. Whether a ThemeSubscriptions object is
 * supplied also picks the card shape and the button style.
 */
package com.app.parentapp.screens.settings.subscriptions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.parentapp.R
import com.app.parentapp.screens.settings.account.FilledButton
import com.app.parentapp.viewmodels.PaymentsViewModel
import com.sollario.livesdk.appconfig.ThemeSubscriptions
import com.sollario.livesdk.payments.SKUHolder
import com.sollario.livesdk.util.translation.TranslateString

@Composable
fun SubscriptionsList(
    list: List<SKUHolder?>?,
    viewModel: PaymentsViewModel,
    subscriptions: ThemeSubscriptions? = null,
    textStyle: TextStyle,
) {
    // A null or empty list draws nothing at all. Null entries inside a non-empty list are still
    // passed on, and for them SubscriptionItem draws only the background and button.
    if (list?.isNotEmpty() == true) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            list.forEach {
                SubscriptionItem(
                    sku = it,
                    viewModel = viewModel,
                    subscriptions = subscriptions,
                    textStyle = textStyle,
                )
                // The spacer follows every card, the last one included, so the list always ends
                // with a 16dp gap.
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}

@Composable
fun SubscriptionItem(
    sku: SKUHolder?,
    viewModel: PaymentsViewModel,
    subscriptions: ThemeSubscriptions? = null,
    textStyle: TextStyle,
) {
    val context = LocalContext.current
    // The dark grey resource is the dark-mode background. Light mode always replaces it below.
    var boxColor = Color(LocalContext.current.getColor(R.color.ps_theme_darkGrey))
    if (!isSystemInDarkTheme()) {
        // A missing or blank cardBoxColor falls back to #EFEFEF. A non-blank value that parseColor
        // cannot read, such as "blue-ish", makes parseColor throw during composition.
        val cardBoxColor = if (subscriptions?.cardBoxColor.isNullOrBlank()) "#EFEFEF" else subscriptions?.cardBoxColor
        boxColor = Color(android.graphics.Color.parseColor(cardBoxColor))
    }

    //Button Color
    val accentButtonColor = if (isSystemInDarkTheme()) {
        // In dark mode the button is always black, whatever accentColor the theme holds.
        Color.Black
    } else {
        if (subscriptions?.accentColor.isNullOrBlank()) {
            // With no usable accentColor, the button takes the app's Material primary color.
            MaterialTheme.colorScheme.primary
        } else {
            Color(android.graphics.Color.parseColor(subscriptions?.accentColor))
        }
    }

    //Font Color
    val fontColor = if (isSystemInDarkTheme()) {
        // In dark mode the text is always white, so theme font colors apply only in light mode.
        Color.White
    } else {
        // A missing or blank cardFontColor falls back to black. The same parseColor failure as the
        // box color applies here.
        val fontColor = if (subscriptions?.cardFontColor.isNullOrBlank()) "#000000" else subscriptions?.cardFontColor
        Color(android.graphics.Color.parseColor(fontColor))
    }

    //Card Box shape
    val cardShape = if (subscriptions != null) {
        RoundedCornerShape(20.dp)
    } else {
        RoundedCornerShape(0.dp)
    }

    //We use accent color for Theme Applied Subscriptions
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(boxColor, cardShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // The title is gated on description being non-null, even though its text comes from
        // convertIapTitle, so a SKU without a description shows no title.
        sku?.description?.let {
            val title = viewModel.convertIapTitle(sku)
            Text(
                text = title,
                modifier = Modifier.padding(start = 10.dp, top = 20.dp, end = 10.dp),
                textAlign = TextAlign.Center,
                style = textStyle.copy(
                    color = fontColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W700,
                    lineHeight = 39.2.sp
                )
            )
        }

        sku?.let {
            val promoText = viewModel.convertIapPromotionalTitle(sku)
            // A null or empty promotional title leaves the line out entirely, with no blank space
            // in its place.
            if (promoText?.isNotEmpty() == true) {
                Text(
                    text = promoText,
                    modifier = Modifier.padding(top = 8.dp),
                    textAlign = TextAlign.Center,
                    style = textStyle.copy(
                        color = fontColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W400,
                        lineHeight = 25.2.sp
                    )
                )
            }
        }

        sku?.let {
            // Every non-null SKU shows a price line, even if convertIapPrice returns an empty
            // string.
            val priceText = viewModel.convertIapPrice(sku)
            Text(
                text = priceText,
                modifier = Modifier.padding(all = 8.dp),
                textAlign = TextAlign.Center,
                style = textStyle.copy(
                    color = fontColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 25.2.sp
                )
            )
        }

        // Without a theme, a rectangular Button with the shared subscribe label always appears.
        // With a theme, FilledButton appears only when the translated subscribe string is
        // non-null. Both buttons pass sku unchanged, even when it is null, to startPurchase.
        if (subscriptions == null) {
            //Non Theme Applied List
            Button(
                onClick = { viewModel.startPurchase(context, sku) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 10.dp, end = 32.dp, bottom = 20.dp),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = accentButtonColor
                ),
                content = { SubscriptionItemSubscribeText() }
            )
        } else {
            //We only want to show this if we have an Action
            TranslateString.getTranslation(stringResource(id = R.string.ps_subscribe))?.let { actionText ->
                FilledButton(actionText,
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, top = 10.dp, end = 32.dp, bottom = 20.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = accentButtonColor,
                        contentColor = fontColor,
                    ), textStyle = textStyle.copy(
                        color = fontColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W700,
                        textAlign = TextAlign.Center,
                        lineHeight = 25.2.sp
                    ), contentPadding = PaddingValues(
                        top = 10.dp,
                        bottom = 10.dp
                    ), onClick = {
                        viewModel.startPurchase(context, sku)
                    })
            }
        }
    }
}
