package com.sollario.livesdk.screens.searchscreen

/**
 * What a search looks in: everything, replica edition pages, or articles.
 */
enum class Category {
    All, Pages, Articles
}
