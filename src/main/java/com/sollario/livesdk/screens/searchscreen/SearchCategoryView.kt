/*
 * Shows one chip per category in a single row, left- and top-aligned, in list order. Each chip
 * gets the current selection and the selection callback, so the caller keeps and changes which
 * category is selected.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.sollario.livesdk.appconfig.AppConfig

@Composable
fun SearchCategoryView(
    config: AppConfig?,
    categories: List<Category>,
    selectedCategory: Category,
    onCategorySelected: (Category) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // An empty list gives an empty row, and a category listed twice gets two chips.
        for (category: Category in categories) {
            ChipView(category, selectedCategory, onCategorySelected)
        }
    }
}
