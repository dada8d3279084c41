/*
 * Lays out a centred column of a title, an optional body and an optional button. Each text falls
 * back to a translated resource string when no value is passed. useSecondaryFont switches both the
 * title and the body to alternate typography styles.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

/**
 * The offline error: title, message and, when given, a retry button. A given title or body
 * replaces the offline text (an empty body shows none); additionalAction labels the retry button.
 */
@Composable
fun DisplayErrorUI(
    useSecondaryFont: Boolean = false,
    title: String? = null,
    body: String? = null,
    additionalAction: String? = null,
    onRetry: (() -> Unit)? = null,
) {
    // The palette is read once for all three texts.
    val colors = LocalCustomColorPalette.current
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only null falls back here. An empty title is shown as empty text, unlike the body.
        Text(
            title ?: TranslateString.getTranslation(stringResource(R.string.ps_offline_message_title)),
            style = if (useSecondaryFont) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleLarge,
            color = colors.textColor,
            textAlign = TextAlign.Center
        )
        // There are three cases: null shows the offline message, "" shows no text at all, and any
        // other value is shown as given.
        if (body != "") Text(
            body ?: TranslateString.getTranslation(stringResource(R.string.ps_offline_error_message)),
            style = if (useSecondaryFont) MaterialTheme.typography.labelLarge else MaterialTheme.typography.bodyLarge,
            color = colors.secondaryTextColor,
            textAlign = TextAlign.Center
        )
        // The button exists only when onRetry is passed. A null or empty label falls back to the
        // translated okay string, e.g. "" gives the okay text and "Retry" stays "Retry".
        onRetry?.let {
            TextButton(onClick = it) {
                Text(additionalAction?.ifEmpty { null } ?: TranslateString.getTranslation(stringResource(R.string.ps_okay)), color = colors.textColor)
            }
        }
    }
}
