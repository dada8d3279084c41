/*
 * Builds the content lambda for a lazy list of categories: each index is cast to a CategoriesItem
 * and shown as a collapsible section, and any publication chosen there goes to the view model.
 */
package com.app.parentapp.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.app.parentapp.R
import com.app.parentapp.viewmodels.KioskScreenViewModel
import com.sollario.livesdk.appconfig.ApplicationsItem
import com.sollario.livesdk.appconfig.CategoriesItem
import com.sollario.livesdk.ui.theme.CustomColorsPalette

/**
 * Each index must hold a CategoriesItem in items, or the cast throws. The divider check uses
 * categories.size, so with three categories indices 0 and 1 get a divider and 2 does not.
 */
internal fun KioskCategoryItemContent(
    items: List<*>,
    categories: List<*>,
    customColors: CustomColorsPalette,
    selectedPublicationState: State<ApplicationsItem?>,
    viewModel: KioskScreenViewModel,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index] as CategoriesItem
    CollapsibleCategorySection(
        category = item,
        selectedPublication = selectedPublicationState.value,
        onPublicationSelect = { viewModel.selectPublication(it) },
    )
    // Divider between categories, not after the last one
    if (index < categories.size - 1) {
        HorizontalDivider(
            thickness = 1.dp,
            color = customColors.dividerColor,
            modifier = Modifier.padding(
                vertical = dimensionResource(id = R.dimen.kiosk_padding_vertical)
            )
        )
    }
}
