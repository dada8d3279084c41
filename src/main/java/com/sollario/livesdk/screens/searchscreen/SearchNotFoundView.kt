/*
 * Shows a message when a search has no results. The no-result string resource is passed through
 * TranslateString, and the query is added after the result, centered horizontally at the top of a
 * column that fills the space.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.sollario.livesdk.R
import com.sollario.livesdk.util.translation.TranslateString

@Composable
fun SearchNotFoundView(searchQuery: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null translation renders nothing and leaves the column empty. Otherwise a translation
        // T and query q render "T q" with one space, and an empty query leaves a trailing space.
        TranslateString.getTranslation(stringResource(R.string.ps_no_result))?.let { noResult ->
            Text(
                text = "$noResult $searchQuery"
            )
        }
    }
}
