/*
 * Lays out one row of search results: up to two edition cards side by side with equal weights,
 * followed by a thin gray divider. The caller supplies resultPairs already grouped and the row
 * index i. Tapping either card forwards its edition to viewModel.selectEdition.
 */
package com.sollario.livesdk.screens.searchscreen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.network.volley.searchpages.Edition
import com.sollario.livesdk.viewmodels.SearchScreenViewModel

@Composable
fun DisplayPagesRow(
    i: Int,
    context: Context,
    resultPairs: List<List<Edition>>,
    viewModel: SearchScreenViewModel
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The first item is read without a check, so every group must hold at least one edition,
        // or this throws.
        SearchResultPageCard(
            modifier = Modifier.weight(0.5f),
            editionInfo = resultPairs[i][0],
            onClick = { viewModel.selectEdition(it) }
        )
        // A group with a single edition shows just one card, and the row skips the second slot.
        val second = resultPairs[i].getOrNull(1)
        if (second != null) {
            SearchResultPageCard(
                modifier = Modifier.weight(0.5f),
                editionInfo = resultPairs[i][1],
                onClick = { viewModel.selectEdition(it) }
            )
        }
    }
    // Emitted after the Row rather than inside it, so it stacks below the cards only when the
    // parent lays children out vertically.
    Spacer(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .height(2.dp)
            .background(Color(0xFFEFEFEF))
    )
}
