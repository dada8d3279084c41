/*
 * Decides whether back may leave the commenting screen by finding the host FragmentActivity and
 * popping its fragment back stack first.
 */
package com.sollario.livesdk.viewmodels

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase

class CommentingViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase
) : ViewModel() {

    /**
     * Back leaves the commenting screen unless a comments page was opened over it: that page is
     * closed first.
     */
    fun canGoBack(context: Context): Boolean {
        var current: Context? = context
        // Unwraps ContextWrapper layers until a FragmentActivity is reached; if there is none
        // underneath, back proceeds.
        while (current is ContextWrapper && current !is FragmentActivity) current = current.baseContext
        val fragmentManager = (current as? FragmentActivity)?.supportFragmentManager ?: return true
        if (fragmentManager.backStackEntryCount > 0) {
            // popBackStack is asynchronous, and returning false tells the caller this press has
            // been used.
            fragmentManager.popBackStack()
            return false
        }
        return true
    }
}
