/*
 * Builds the base screen from MutableState holders that the caller owns. It starts a one-time
 * effect with the view model and readiness states, then draws the main content. Once the screen is
 * ready it shows at most one overlay, and helper screens take priority over onboarding. Overlay
 * callbacks write back into the shared states, which recomposes this body and moves it to another
 * branch.
 */
package com.app.parentapp.screens.basescreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavHostController
import com.app.parentapp.screens.OnBoardingScreen
import com.app.parentapp.viewmodels.PaymentsViewModel
import com.app.parentapp.viewmodels.SimpleBaseScreenViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.ui.shared.HelperScreens
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel

internal class BaseScreenBody(private val audioViewModel: AudioSheetsViewModel,
                              private val navController: NavHostController,
                              private val fragmentManager: FragmentManager,
                              private val startScreen: String,
                              private val hideBottomNav: MutableState<Boolean>,
                              private val viewModelState: MutableState<SimpleBaseScreenViewModel>,
                              private val isReadyState: MutableState<Boolean>,
                              private val appConfigState: MutableState<AppConfig?>,
                              private val isEditionsTabState: MutableState<Boolean>,
                              private val hideNavBarsState: MutableState<Boolean>,
                              private val showSettingsBarState: MutableState<Boolean>,
                              private val showingTopicSelectorState: MutableState<Boolean>,
                              private val showHelperScreensState: MutableState<Boolean>,
                              private val ignoreFirstShowingOfOnboardingState: MutableState<Boolean>,
                              private val showBoardingScreensState: MutableState<Boolean>,
                              private val wasFromHelperScreensState: MutableState<Boolean>) {

    @Composable
    operator fun invoke() {
        // The constant key starts the effect once, when this body enters composition. Later
        // recompositions do not restart it, and leaving composition cancels it.
        LaunchedEffect(true) {
            baseScreenLaunchedEffect(viewModelState, isReadyState)
        }
        // Reading each state's value here makes this body recompose whenever any of those states
        // changes.
        BaseScreenContent(viewModelState.value,
                          audioViewModel,
                          appConfigState.value,
                          navController,
                          isEditionsTabState.value,
                          hideNavBarsState.value,
                          fragmentManager,
                          showSettingsBarState.value,
                          startScreen,
                          audioViewModel,
                          showingTopicSelectorState.value,
                          hideBottomNav)

        // Overlays are only shown once the screen has finished loading
        if (isReadyState.value) {
            if (showHelperScreensState.value) {
                // Every callback sets the helper flag to false, so the next composition falls
                // through to the onboarding or else branch. Only onClose recomputes the onboarding
                // flag, which means closing the helpers can lead straight into onboarding.
                // Subscribe and login set the ignore flag instead and leave the onboarding flag
                // unchanged. The login cast expects the held view model to be a PaymentsViewModel
                // and throws ClassCastException for any other SimpleBaseScreenViewModel.
                HelperScreens(appConfigState.value, onClose = {
                    ignoreFirstShowingOfOnboardingState.value = false
                    showBoardingScreensState.value = viewModelState.value.shouldShowOnBoardingScreens(appConfigState.value)
                    viewModelState.value.updateFirstLoad(appConfigState.value)
                    showHelperScreensState.value = false
                }, subscribeClicked = {
                    ignoreFirstShowingOfOnboardingState.value = true
                    viewModelState.value.updateFirstLoad(appConfigState.value)
                    viewModelState.value.shownPaywall.value = true
                    showHelperScreensState.value = false
                }, loginClicked = {
                    ignoreFirstShowingOfOnboardingState.value = true
                    viewModelState.value.updateFirstLoad(appConfigState.value)
                    wasFromHelperScreensState.value = true
                    (viewModelState.value as PaymentsViewModel).showLogin()
                    showHelperScreensState.value = false
                })
            } else if (showBoardingScreensState.value) {
                // With a null config nothing is drawn, and the onboarding flag stays true until a
                // config arrives.
                appConfigState.value?.let {
                    OnBoardingScreen(it, close = {
                        viewModelState.value.updateFirstLoad(appConfigState.value)
                        showHelperScreensState.value = false
                        showBoardingScreensState.value = false
                    }, fragmentManager = fragmentManager)
                }
            } else {
                // This call runs during composition, so it repeats on every recomposition that
                // reaches this branch.
                viewModelState.value.updateFirstLoad(appConfigState.value)
            }
        }
    }
}
