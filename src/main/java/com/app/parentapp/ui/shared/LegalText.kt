/*
 * Shows up to three centred, clickable legal links: privacy policy, terms and conditions, and
 * terms of use. Each link is drawn only when the view model has a URL for it.
 */
package com.app.parentapp.ui.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.app.parentapp.viewmodels.PaymentsViewModel

@Composable
fun LegalText(
    viewModel: PaymentsViewModel,
    style: TextStyle? = null
) {
    // Read once here so the click lambdas can pass the current Context to the view model.
    val context = LocalContext.current
    // The first row gets 8dp top padding and the later rows get 4dp. Each modifier is built even
    // when its row is then skipped.
    val itemModifier = Modifier
        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp)
        .fillMaxWidth()
        .clickable { viewModel.openPrivacyPolicy(context) }
    if (viewModel.privacyPolicyUrl != null) {
        PolicyTermText(
            text = viewModel.privacyPolicyLabel,
            modifier = itemModifier,
            style = style
        )
    }

    val termModifier = Modifier
        .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
        .fillMaxWidth()
        .clickable { viewModel.openTerms(context) }
    // The label and the click target come from separate view model members, so the URL check alone
    // decides whether the row is shown.
    if (viewModel.termsAndConditionUrl != null) {
        PolicyTermText(
            text = viewModel.termsOfServiceLabel,
            modifier = termModifier,
            style = style
        )
    }
    val termsOfUseModifier = Modifier
        .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
        .fillMaxWidth()
        .clickable { viewModel.openTermsOfUse(context) }
    if (viewModel.termsOfUseUrl != null) {
        PolicyTermText(
            text = viewModel.termsOfUseLabel,
            modifier = termsOfUseModifier,
            style = style
        )
    }
}
