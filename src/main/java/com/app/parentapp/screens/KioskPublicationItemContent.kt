/*
 * Builds the content lambda for a lazy list of publications, casting each index to an
 * ApplicationsItem.
 */
package com.app.parentapp.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.app.parentapp.viewmodels.KioskScreenViewModel
import com.sollario.livesdk.appconfig.ApplicationsItem

/**
 * An item counts as selected when its shortcode equals the current selection's shortcode, and a
 * null selection marks none.
 */
internal fun KioskPublicationItemContent(
    items: List<*>,
    selectedPublicationState: State<ApplicationsItem?>,
    viewModel: KioskScreenViewModel,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index] as ApplicationsItem
    val selectedItem = selectedPublicationState.value
    PublicationItem(
        publication = item,
        isSelected = selectedItem?.shortcode == item.shortcode,
        onSelect = { viewModel.selectPublication(item) },
        usePadding = true,
    )
}
