/*
 * Shows a full-screen pager of helper screens built from an AppConfig, with a close button above
 * it and a row of page dots below it when there is more than one page. The config is held in
 * remembered state, and its app.helperscreens list sets both the page count and the content of
 * each page. A snapshot flow keeps a last-page flag in step with the pager, and that flag goes to
 * every HelperScreen page. A page's forward callback runs launchPagerAction on the remembered
 * coroutine scope. Breadcrumbs draws one Breadcrumb dot per page, and each dot picks its own
 * colour.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.ThemeSettings
import com.sollario.livesdk.screens.helperscreen.HelperScreen
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.utilities.ColourUtils
import kotlinx.coroutines.launch

@Composable
fun HelperScreens(
    config: AppConfig?,
    onClose: () -> Unit,
    subscribeClicked : () -> Unit,
    loginClicked : () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // The remember has no key, so only the first config given is kept, and later values of the
    // parameter are ignored.
    val appConfig = remember { mutableStateOf(config) }
    val model = remember { SollaRioSdk.sollaRioSdkContainer.helperScreenViewModelFactory.create() }
    // A Unit key makes this run once each time the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit)
    {
        model.trackHelperScreenEvent()
    }
    //Keep a state on when last page is reached
    val lastPage = remember { mutableStateOf(false)}
    val helperScreens = appConfig.value?.app?.theme?.helperScreens
    // A null config or list gives 0 pages. Each page index is therefore within the same list that
    // HelperScreen reads with get(page).
    val pagerState = rememberPagerState(pageCount = {
        appConfig.value?.app?.helperscreens?.size ?: 0
    })

    LaunchedEffect(pagerState) {
        // This emits whenever currentPage changes. With 3 pages, landing on index 2 gives 2+1 ==
        // 3, so lastPage becomes true. Moving back to index 1 sets it false again.
        snapshotFlow { pagerState.currentPage }.collect { page ->

            lastPage.value = (page+1) == pagerState.pageCount
        }
    }
    Surface(
            modifier = Modifier.fillMaxSize()
    ) {
        Column(
                modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background)
        ) {

            // The 0.1 and 0.9 weights split the Column's leftover height between this row and the
            // pager. The unweighted dots or spacer below are measured first.
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp).weight(0.1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
            ) {
                IconButton(onClick = { onClose() }) {
                    HelperScreenDialogCloseIcon.icon()
                }
            }
                HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.weight(0.9f)
                ) { page ->
                    if (appConfig.value != null) {
                                HelperScreen(
                                        helperScreens,
                                        appConfig.value?.app?.helperscreens?.get(page),
                                        appConfig.value?.subscriptions?.loginpage?.hidesubscriptions,
                                        lastPage.value,
                                        {
                                            // The remembered scope is cancelled when this
                                            // composable leaves composition, which also ends any
                                            // pager action still running.
                                            coroutineScope.launch {
                                                launchPagerAction(
                                                        pagerState
                                                )
                                            }
                                        },
                                        { onClose() },
                                        subscribeClicked,
                                        loginClicked
                                )

                    }

                }

            // With one page or none, no dots are drawn, and a 16dp spacer keeps a gap at the
            // bottom.
            if (pagerState.pageCount > 1) {
                Breadcrumbs(
                    pagerState.currentPage,
                    pagerState.pageCount,
                    helperScreens
                )
            }
            else
                Spacer(modifier = Modifier.height(16.dp))
        }
    }

}

@Composable
fun Breadcrumbs(currentPage: Int, pageCount:Int, settings : ThemeSettings?) {
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 52.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
    ) {
        // A gap goes only between dots, so 3 pages give 3 dots and 2 gaps. Each gap is 16dp wide,
        // from 8dp of horizontal padding on each side.
        for (i in 0 until pageCount) {
            Breadcrumb(i == currentPage, settings)

            if (i != pageCount - 1) {
                Spacer(modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp))
            }
        }
    }
}

@Composable
fun Breadcrumb(isCurrent: Boolean, settings : ThemeSettings?) {

    val color = if(isCurrent)
    {
        // The configured colour is used only in light theme, and only when it is set and not
        // empty. Dark theme always falls back to the palette's active colour.
        if(!isSystemInDarkTheme() &&
                settings?.activeIndicatorColor != null &&
                settings.activeIndicatorColor.isNotEmpty())
        {
            Color(ColourUtils.convertRgbToColour(settings.activeIndicatorColor!!))
        }else
        {
            LocalCustomColorPalette.current.activePageColor
        }
    }else
    {
        // Inactive dots always use the palette colour and never look at settings.
        LocalCustomColorPalette.current.inActivePageColor

    }

    // An 8dp circle filled with the chosen colour.
    Box(
            modifier = Modifier
                    .size(8.dp)
                    .background(
                            color =color,
                            shape = CircleShape
                    )
    )
}
