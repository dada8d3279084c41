/*
 * Chooses one of three views from two view-model state flows: the kiosk screen, a short-code entry
 * form, or a splash image from the app's assets. When the screen first enters composition, it runs
 * the view model's initial tracking and launch calls. In parallel, it collects one-off events from
 * sharedFlow through a ScreenEventCollector that can show snackbars. In the form, each edit is
 * copied up into AppCodeContent, and Continue hands the latest text to fetchAppConfig. The splash
 * path depends on device type, orientation and a dark flag, and uses a dark image only if that
 * asset exists.
 */
package com.app.parentapp.screens

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.parentapp.viewmodels.AppCodeScreenViewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.utilities.DeviceUtils

@Composable
fun AppCodeScreen(model: AppCodeScreenViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // When both flags are true, isKiosk wins, because the kiosk check comes first in the branch
    // below.
    val isKiosk by model.showKioskScreen.collectAsState()
    val appCodeEntered by model.showInputForm.collectAsState()

    val snackBarHostState = remember { SnackbarHostState() }

    // --- Launching logic ---
    LaunchedEffect(Unit) {
        // Both calls run in this order, once when the screen enters composition, not on each
        // recomposition.
        model.trackInitialAppEvents()
        model.performInitialLaunch()
    }

    // The constant key launches this once, in its own coroutine, so event collection runs
    // alongside the launch effect and stops when the screen leaves composition.
    LaunchedEffect(true) {
        model.sharedFlow.collect(ScreenEventCollector(
            snackBarHostState = snackBarHostState,
            model = model,
            context = context
        ))
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // --- Kiosk mode ---
        if (isKiosk) {
            KioskScreen()

        } else if (appCodeEntered) {
            // --- App code entry form ---
            AppCodeContent(model)
        } else {
            // Splash image from the bundled assets
            RemoteSplashScreen(model)
        }
        // The host is placed last in the Box, so snackbars draw over whichever branch is showing,
        // at the bottom centre.
        SnackbarHost(snackBarHostState, Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
fun AppCodeContent(viewModel: AppCodeScreenViewModel) {
    // Holds the latest text reported by the field, which keeps its own copy of the value for
    // display.
    var appCode by remember { mutableStateOf("") }
    Column(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.size(16.dp))
        Text("Short Code", style = MaterialTheme.typography.bodyMedium.copy(fontSize = 30.sp, fontWeight = FontWeight.Bold))
        Spacer(modifier = Modifier.size(16.dp))

        AppCodeTextField(initialText = "") { newText ->
            appCode = newText
        }
        Spacer(modifier = Modifier.size(16.dp))
        // Sends whatever text is current, including an empty string, because nothing here checks
        // it first.
        Button(onClick = {
            viewModel.fetchAppConfig(appCode)
        }) {
            Text("Continue")
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RemoteSplashScreen(
    viewModel: AppCodeScreenViewModel
) {
    val context = LocalContext.current

    // Initialize dark mode
    LaunchedEffect(Unit) { viewModel.initializeDarkMode(context) }
    // This value can be null, and only true counts as dark, so null picks the light image.
    val isDark by viewModel.isDarkAccordingToSdk.collectAsState()
    // The path is worked out again on every recomposition. For example, a dark tablet in landscape
    // gives splash_screen_tablet_landscape_dark.png if that asset exists, and otherwise
    // splash_screen_tablet_landscape.png.
    val builtInSplashImage = run {
        val isDevicePhone = DeviceUtils.isPhone(context)
        val isDeviceLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        context.run {
            // A phone always gets the portrait image, whatever its orientation.
            val imagePath = if (isDevicePhone) "file:///android_asset/splashscreen/splash_screen_phone_portrait" else
                if (isDeviceLandscape) "file:///android_asset/splashscreen/splash_screen_tablet_landscape"
                else "file:///android_asset/splashscreen/splash_screen_tablet_portrait"

            if (isDark == true) {
                // Try the dark mode image
                val darkSuffix = "_dark.png"
                val darkPath = "$imagePath$darkSuffix"
                val doesDarkExist = assets.let { assetsMgr ->
                    try {
                        // AssetManager.open wants a path relative to the assets root, so the URI
                        // prefix is cut off. The stream is opened only to test that it exists, and
                        // use closes it. Any exception counts as missing.
                        assetsMgr.open(darkPath.substring("file:///android_asset/".length))
                            .use { true }
                    } catch (_: Exception) { false }
                }
                if (doesDarkExist) darkPath else "$imagePath.png"
            } else {
                "$imagePath.png"
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCustomColorPalette.current.transparentColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Glide loads the android_asset URI directly, and Crop fills the screen, trimming edges
        // when the aspect ratios differ.
        GlideImage(
            model = builtInSplashImage,
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun AppCodeTextField(initialText: String, onTextChange: (String) -> Unit) {
    // initialText only seeds the state on first composition, so later changes to the argument are
    // ignored.
    var inputText by remember { mutableStateOf(initialText) }

    val keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.None,
        autoCorrect = false,
        keyboardType = KeyboardType.Text
    )
    val textStyle = TextStyle(fontSize = 16.sp, fontFamily = FontFamily.SansSerif)
    TextField(
        value = inputText,
        onValueChange = {
            inputText = it
            onTextChange(inputText)
        },
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 5.dp)
            .wrapContentHeight(),
        textStyle = textStyle,
        placeholder = { Text("Enter code") },
        keyboardOptions = keyboardOptions,
        singleLine = true,
        maxLines = 1
    )
}
