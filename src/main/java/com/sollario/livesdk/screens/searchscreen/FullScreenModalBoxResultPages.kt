package com.sollario.livesdk.screens.searchscreen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sollario.livesdk.network.volley.searchpages.Edition
import com.sollario.livesdk.viewmodels.SearchScreenViewModel

/**
 * Page-edition counterpart of the article row builder. The index goes to DisplayPagesRow as i
 * over resultPairs; no snackbar state is passed.
 */
internal class FullScreenModalBoxResultPages(
    private val context: Context,
    private val resultPairs: List<List<Edition>>,
    private val viewModel: SearchScreenViewModel
) :  @Composable LazyItemScope.(Int) -> Unit{
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        DisplayPagesRow(
            i = index,
            context = context,
            resultPairs = resultPairs,
            viewModel = viewModel
        )
    }
}
