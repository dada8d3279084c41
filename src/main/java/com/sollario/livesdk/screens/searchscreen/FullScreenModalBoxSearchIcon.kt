/*
 * Search-icon composable that starts a search when tapped. On each click it passes the keyboard
 * controller, coroutine scope, view model, query and category state, and the fixed date-range
 * strings to doSearch, which does the work.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.sollario.livesdk.ui.theme.localCustomColorPalette
import com.sollario.livesdk.viewmodels.SearchScreenViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The date range is held as plain strings fixed at construction, while the query and category are
 * passed as MutableState holders, so doSearch can see edits made after this object was built.
 */
internal class FullScreenModalBoxSearchIcon(
    private val keyboardController: SoftwareKeyboardController?,
    private val coroutineScope: CoroutineScope,
    private val viewModel: SearchScreenViewModel,
    private val searchQuery: MutableState<String>,
    private val selectedCategory: MutableState<Category>,
    private val startDate: String,
    private val endDate: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.clickable {
                doSearch(
                    keyboardController,
                    coroutineScope,
                    viewModel,
                    searchQuery,
                    selectedCategory,
                    startDate,
                    endDate
                )
            },
            tint = localCustomColorPalette.current.iconTintColor
        )
    }
}
