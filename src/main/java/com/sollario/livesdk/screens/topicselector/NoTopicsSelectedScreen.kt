/*
 * Shows a centred message with a text button beneath it. Both texts pass through TranslateString
 * before display. A tap goes straight to the caller's onClick with nothing added.
 */
package com.sollario.livesdk.screens.topicselector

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
import com.sollario.livesdk.util.translation.TranslateString

/** The Following page with nothing followed: a prompt whose button leads to all topics. */
@Composable
fun NoTopicsSelectedScreen(onClick: () -> Unit) {
    // Fills the screen and centres its children on both axes, so the prompt sits mid-screen inside
    // a 16dp margin.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The resource string is resolved first, and its result is handed to
        // TranslateString.getTranslation, which supplies the text that is shown.
        Text(
            text = TranslateString.getTranslation(stringResource(R.string.ps_no_topics_selected)),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        TextButton(onClick = onClick) {
            Text(text = TranslateString.getTranslation(stringResource(R.string.ps_all_topics)))
        }
    }
}
