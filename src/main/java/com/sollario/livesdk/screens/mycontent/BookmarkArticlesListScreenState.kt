/*
 * Holds the saved-articles list screen's error text, empty by default.
 */
package com.sollario.livesdk.screens.mycontent

data class BookmarkArticlesListScreenState(val error: String = "")
