/*
 * Renders a settings subscreen with a title and description above an embedded fragment. The view
 * model is asked once to build the fragment for a preference center id and exposes it through
 * LiveData. Each time that value is read as non-null, the fragment is swapped into a
 * FragmentContainerView through the supplied FragmentManager. The AndroidView factory creates the
 * container before update runs the replace transaction that targets its id.
 */
package com.app.parentapp.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.parentapp.R
import com.app.parentapp.viewmodels.AirshipViewModel
import com.sollario.livesdk.ui.shared.SettingsSubscreenDescription
import com.sollario.livesdk.ui.shared.SettingsSubscreenTitle
import com.sollario.livesdk.util.ComposableLifecycle

@Composable
fun AirshipPushSettings(isFromOnboarding: Boolean? = true,
    preferenceCenterId: String?,
    model: AirshipViewModel = hiltViewModel(),
    fragmentManager: FragmentManager,
    title: String,
    description: String,
) {
    val context = LocalContext.current
    // The observed value is null until the LiveData holds a fragment, and until then update places
    // nothing.
    val state = model.prefsCenterFragment.observeAsState()

    ComposableLifecycle(onStop = {

    }, onResume = {

    })


    // Keyed on a constant, so setup runs only once while this composable stays in composition. A
    // null id skips setup and leaves the container empty, and a null isFromOnboarding is passed as
    // false.
    LaunchedEffect(true) {
        if (preferenceCenterId != null) {
            model.setupFragment(context, preferenceCenterId, isFromOnboarding = isFromOnboarding ?: false)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SettingsSubscreenTitle(title = title)
        SettingsSubscreenDescription(description = description)

        AndroidView(
            factory = {
                FragmentContainerView(it).apply {

                    // The replace call in update targets this id, so both must stay the same.
                    id = R.id.airship_container
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .clip(
                    RectangleShape,

                    ),
            update = { view ->
                if (state.value != null) {
                    // Replace keeps one fragment in the container, tagged with its simple class
                    // name. commitAllowingStateLoss still commits after the host has saved its
                    // state, but the change may then be lost on restore.
                    fragmentManager.beginTransaction()
                        .replace(R.id.airship_container,
                            state.value!! as Fragment,
                            state.value!!::class.java.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        )
    }
}
