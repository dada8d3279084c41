/*
 * Shows a fragment chosen by the view model inside a Compose screen by hosting a
 * FragmentContainerView and swapping fragments into it. When it first enters composition it clears
 * the SDK's last opened article and asks the model to set up the archive fragment. The LiveData
 * from the model is observed as state, and each value it holds is committed into the container. On
 * resume it reloads the archive if the destroy callback flagged it, then records analytics events.
 */
package com.app.parentapp.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.parentapp.viewmodels.EditionsViewModel
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.util.ComposableLifecycle

@Composable
fun EditionsView(
    appConfig: AppConfig,
    fragmentManager: FragmentManager,
    model: EditionsViewModel = hiltViewModel()
) {
    val context = LocalContext.current

    val todaysPaperFragmentState = model.todaysPaperFragment.observeAsState()
    // The same id is given to the hosted view and used by the fragment transaction, so both must
    // stay in sync.
    val containerID = com.sollario.readerui.R.id.container
    val shouldRefreshDate = mutableStateOf(false)

    LaunchedEffect(Unit) {
        //Reset last opened article
        SollaRioSdk.setLastOpenedArticle(null)
    }

    ComposableLifecycle(onResume = {
        if (shouldRefreshDate.value) {
            // reset shouldRefresh flag
            shouldRefreshDate.value = false
            model.refreshArchiveFragment(context)
        }

        if (appConfig.tabs?.isNotEmpty() == true) {
            // Only the first configured tab is checked; tabs of ["reader", …] log the home event
            // as well.
            val tabType = appConfig.tabs?.get(0)?.type
            if (tabType == "reader") {
                model.trackHomeScreenEvent()
            }
        }
        model.trackArchiveScreenEvent(appConfig.archive)
    }, onDestroy = {
        shouldRefreshDate.value = true
    })

    LaunchedEffect(true) {
        // Keyed on a constant, so setup runs once per entry into composition, not on
        // recomposition.
        model.setupArchiveFragment(context)
    }

    AndroidView(
        factory = { context ->
            FragmentContainerView(context).apply {
                id = containerID
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { _ ->
            todaysPaperFragmentState.value?.let {
                // Tagged with the fragment's simple class name; commitAllowingStateLoss avoids an
                // exception when state is already saved.
                fragmentManager.beginTransaction()
                    .replace(containerID, it, it.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    )
}
