/*
 * Defines the one-off requests a view model sends its screen as subclasses of one sealed class, so
 * the screen's handler can match them all in a when. Most of them carry what a navigation needs:
 * ids, a feed's guid, indices of section and subsection, names and flags. A few ask for a
 * snackbar, a toast or a change to the action bar. ArticleSection travels with the in-app article
 * events, and its sanitizedName turns "News/Local" into "News Local".
 */
package com.sollario.livesdk.presentation

import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.article.ArticlesItem

/**
 * One-off things a view model asks its screen to do.
 */
sealed class ScreenEvents {
    data class ShowSnackbar(val message: String) : ScreenEvents()

    data class ShowToast(val message: String) : ScreenEvents()

    data class Navigate(val route: String) : ScreenEvents()

    data class ConfigDownloaded(val appConfig: AppConfig) : ScreenEvents()

    data class NavigateToArticle(
        val uniqueId: String,
        val partner: String,
        val feedGuid: String,
        val index: Int,
        val section: Int,
        val subsection: Int,
        val sectionName: String,
        val category: String,
        val showPaywall: Boolean
    ) : ScreenEvents() {
        /**
         * An alias: articleId returns the same value as uniqueId, so code may read either name.
         */
        val articleId: String get() = uniqueId
    }

    data class NavigateToSingleArticle(
        val articleId: String,
        val json: String,
        val sectionName: String,
        val category: String,
        val isFromBookmarks: Boolean,
        val articleGUID: String
    ) : ScreenEvents() {
        /**
         * feedGuid here returns articleGUID, not a feed's guid, and fromBookmarks mirrors
         * isFromBookmarks.
         */
        val feedGuid: String get() = articleGUID
        val fromBookmarks: Boolean get() = isFromBookmarks
    }

    data class NavigateToMostReadArticle(
        val articleId: String,
        val feedGuid: String,
        val index: Int,
        val section: Int,
        val subsection: Int,
        val sectionName: String,
        val category: String,
        val uniqueId: String
    ) : ScreenEvents()

    data class NavigateToInSectionArticle(val index: Int) : ScreenEvents()

    data class NavigateToEpisode(val episodeId: Long, val title: String, val url: String) : ScreenEvents()

    data class NavigateToGallery(val imageJson: String, val imageIndex: String) : ScreenEvents()

    /**
     * An object because it carries no data, so every use is the same instance.
     */
    object NavigateToCommenting : ScreenEvents()

    data class OpenArticleInApp(val articlesItem: ArticlesItem, val html: String?, val section: ArticleSection?) : ScreenEvents()

    data class OpenHyperlinkArticle(val articlesItem: ArticlesItem, val html: String?, val section: ArticleSection?) : ScreenEvents()

    data class ShowActionBar(val show: Boolean) : ScreenEvents()

    data class SendActionBarStatus(val status: Boolean) : ScreenEvents()

    data class backGalleryArticleId(val position: Int, val uniqueId: String) : ScreenEvents()

    data class UserSelectedArticle(
        val date: String?,
        val hierarchy: String?,
        val title: String?,
        val contentUrl: String?,
        val pageUrl: String?,
        val isUserNavigatedToArticle: Boolean
    ) : ScreenEvents()
}

/**
 * The section an article linked from another article belongs to.
 */
data class ArticleSection(val name: String?, val sectionShortId: Int?, val sectionType: String?) {
    /** The name without the slashes that would split a route segment. */
    fun sanitizedName(): String? = name?.replace("/", " ")
}
