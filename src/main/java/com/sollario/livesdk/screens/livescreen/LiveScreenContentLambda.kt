/*
 * Stores every argument of one liveScreenContent call so that the call can be repeated later as a
 * two-argument function that takes a composer and an Int flags value.
 */
package com.sollario.livesdk.screens.livescreen

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import com.sollario.livesdk.ui.shared.AdViewModel
import com.sollario.livesdk.viewmodels.CardsToRender
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

// Re-runs the live screen content with the captured arguments when it is recomposed.
class LiveScreenContentLambda(
    private val cards: CardsToRender,
    private val index: Int,
    private val feedGuid: String,
    private val viewModel: LiveScreenViewModel,
    private val context: Context,
    private val sectionName: String,
    private val pagerState: PagerState,
    private val snackbarHostState: SnackbarHostState,
    private val onSelect: (String) -> Unit,
    private val position: Int,
    private val adViewModel: AdViewModel,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Both parameters are untyped: composer must be a Composer and force must be an Int, or the
     * casts throw ClassCastException before liveScreenContent runs.
     */
    override fun invoke(composer: Any?, force: Any?): Any? {
        // The arguments go in constructor-field order, followed by the composer and force, and the
        // result of liveScreenContent is returned unchanged.
        return liveScreenContent(
            this.cards,
            this.index,
            this.feedGuid,
            this.viewModel,
            this.context,
            this.sectionName,
            this.pagerState,
            this.snackbarHostState,
            this.onSelect,
            this.position,
            this.adViewModel,
            this.changed,
            this.changed1,
            this.defaults,
            composer as Composer,
            force as Int
        )
    }
}
