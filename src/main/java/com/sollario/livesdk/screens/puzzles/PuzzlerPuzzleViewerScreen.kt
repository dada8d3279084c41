/*
 * Shows one puzzle full screen: the composable gets a puzzles view model from the SDK container,
 * starts loading the puzzle's HTML and its item, and draws a scaffold whose top bar is built by
 * PuzzlesTopBar. Two separate streams drive the screen. The StateFlow puzzlesState supplies the
 * PuzzleItem for the bar and gates the whole scaffold, and the LiveData puzzleViewerFlow supplies
 * the HTML string, which decides between a loading indicator and a WebView. Bookmark presses go to
 * the view model first and then to a snackbar shown in a coroutine.
 */
package com.sollario.livesdk.screens.puzzles

import android.app.ActionBar
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.data.model.PuzzleItem
import com.sollario.livesdk.ui.shared.LoadingScreen
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.convertDateToPuzzler
import com.sollario.livesdk.viewmodels.PuzzlerPuzzlesViewModel
import kotlinx.coroutines.launch

/**
 * Nothing is drawn at all, not even a loading indicator, until puzzlesState holds a non-null
 * puzzlerPuzzle; after that the body needs a non-empty item url before it shows any content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PuzzlerPuzzleViewerScreen(puzzleId: String, puzzleUrl: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // The instance is kept only by remember, not by a ViewModelStore, so a fresh one is created
    // whenever this composable enters composition again.
    val puzzlerPuzzlesViewModel : PuzzlerPuzzlesViewModel = remember {
        SollaRioSdk.sollaRioSdkContainer.puzzlerPuzzlesViewModelFactory.create()
    }

    // Remembering the flow reference keeps collectAsState collecting the same flow across
    // recompositions instead of restarting on a new reference.
    val puzzlesUiState = remember { puzzlerPuzzlesViewModel.puzzlesState }.collectAsState()

    // Keyed on the current puzzle, so a new value emitted by the view model replaces the held
    // state; without the key the first value, possibly null, would stick.
    val puzzlerPuzzleState = remember(puzzlesUiState.value.puzzlerPuzzle) {
        mutableStateOf(puzzlesUiState.value.puzzlerPuzzle)
    }

    // The initial value is an empty string, which the body below treats as "not loaded yet" and
    // answers with LoadingScreen.
    val basePuzzle = puzzlerPuzzlesViewModel.puzzleViewerFlow.observeAsState("")
    // The constant key makes this run once per entry into composition; both calls run in order in
    // one coroutine, and a later change of puzzleId or puzzleUrl does not start a reload.
    LaunchedEffect(true){
       puzzlerPuzzlesViewModel.loadPuzzle(puzzleUrl,puzzleId,context)
        puzzlerPuzzlesViewModel.getPuzzle(puzzleId)
    }
    // Kept in its own effect, so the view event is tracked once per entry into composition, apart
    // from the loading coroutine.
    LaunchedEffect(true){
        puzzlerPuzzlesViewModel.trackPuzzleViewEvent()
    }

    // The pinned behavior keeps the bar fixed while it still reacts to nested scroll from the
    // content.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    puzzlerPuzzleState.value?.let { it ->
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                Column {
                    PuzzlesTopBar(
                        puzzleItem = it,
                        scrollBehavior,
                        bookmarkPressed = {
                            puzzlerPuzzlesViewModel.bookmarkPuzzle(it)
                            scope.launch {
                                // Launched in the composition's coroutine scope, so the snackbar
                                // work is cancelled if the screen leaves composition; the bookmark
                                // call above has already run by then.
                                bookmarkPuzzleSnackbar(it, context, snackbarHostState,puzzlerPuzzlesViewModel)
                            }
                        }
                    )
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = LocalCustomColorPalette.current.dividerColor
                    )
                }
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState) {
                    snackbarHostContent(snackbarHostState)
                }
            },
        ) { safePadding ->
            if (!TextUtils.isEmpty(it.url)) {
                // Logs the whole HTML string each time this content recomposes.
                Log.d("finalBasePuzzle", " basePuzzle 3 :: " + basePuzzle.value)
                Column(
                    modifier = Modifier
                        .padding(safePadding)
                        .fillMaxSize(),
                ) {
                    // Plain locals, not remembered; the factory below assigns them, and the
                    // page-finished callback captures the progressBar variable itself, so it sees
                    // the later assignment.
                    var puzzleWebView : WebView?=null
                    var progressBar : ProgressBar?=null
                    // An empty string is the loading state from observeAsState; any non-empty HTML
                    // shows the WebView.
                    if(!TextUtils.isEmpty(basePuzzle.value)){
                        // The factory runs once and builds a RelativeLayout with the WebView added
                        // first and the spinner second, so the spinner draws on top. The update
                        // lambda relies on that order through getChildAt(0) and loads the HTML
                        // again on the first pass and whenever basePuzzle changes. It uses the
                        // asset folder as base URL, so relative links in the HTML resolve to app
                        // assets.
                        AndroidView(
                            factory = { context ->
                                if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                                    // The check is a bit test, since a nonzero result means the
                                    // debuggable bit is set; remote inspection of WebView content
                                    // is enabled only in debuggable builds.
                                    WebView.setWebContentsDebuggingEnabled(true)
                                }
                                puzzleWebView = WebView(context).apply {
                                    settings.apply {
                                        javaScriptEnabled = true
                                        domStorageEnabled = true
                                        loadWithOverviewMode = true
                                        useWideViewPort = true
                                        // Resources are loaded from the network rather than the
                                        // HTTP cache on every load.
                                        cacheMode = WebSettings.LOAD_NO_CACHE
                                        javaScriptCanOpenWindowsAutomatically = true
                                        allowUniversalAccessFromFileURLs = false
                                        allowFileAccessFromFileURLs = false
                                        databaseEnabled = true
                                        loadsImagesAutomatically = true
                                        allowFileAccess = true
                                        offscreenPreRaster = true
                                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                                    }
                                    // Reads the progress bar when the page finishes, after it has been created below
                                    webViewClient = object : WebViewClient() {
                                        override fun onPageFinished(view: WebView?, url: String?) {
                                            super.onPageFinished(view, url)
                                            // Hides the spinner after every finished page load;
                                            // the safe call covers a callback that arrives while
                                            // the variable is still null.
                                            progressBar?.visibility = View.GONE
                                        }
                                    }
                                    webChromeClient = WebChromeClient()
                                }

                                puzzleWebView?.layoutParams = ActionBar.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                val webViewContainer = RelativeLayout(context)
                                webViewContainer.layoutParams = ActionBar.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                webViewContainer.addView(puzzleWebView)

                                progressBar = ProgressBar(context) // Initialize the ProgressBar
                                var params = RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                params.addRule(RelativeLayout.CENTER_IN_PARENT, 1)
                                progressBar?.layoutParams = params
                                webViewContainer.addView(progressBar)

                                webViewContainer
                            },
                            modifier = Modifier
                                .clip(RectangleShape)
                                .fillMaxSize(),
                            update = { webView ->
                                (webView.getChildAt(0) as? WebView)?.loadDataWithBaseURL(
                                    "file:///android_asset/",
                                    basePuzzle.value,
                                    "text/html",
                                    "UTF-8",
                                    null
                                )
                            },
                        )
                    }else{
                        // Shown while puzzleViewerFlow has not yet produced non-empty HTML.
                        LoadingScreen()
                    }

                }
            }
        }
    }
}


/**
 * Draws a top bar with the puzzle name and formatted date centred, a back button that forwards to
 * the activity's back dispatcher, and a bookmark action whose icon comes from bookmarkIcon and
 * whose press calls the given callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PuzzlesTopBar(
    puzzleItem: PuzzleItem,
    scrollBehavior: TopAppBarScrollBehavior,
    bookmarkPressed: () -> Unit,
) {
    // This is null when no dispatcher owner is provided, and then the back button does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Remembered without keys, so the lambda keeps the dispatcher read on first composition.
    val onBackPressed = remember { { backDispatcher?.onBackPressed() } }
    val topBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.background,
        navigationIconContentColor = LocalCustomColorPalette.current.iconColor,
        titleContentColor = LocalCustomColorPalette.current.textColor,
        actionIconContentColor = LocalCustomColorPalette.current.iconColor
    )

    TopAppBar(title = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A null name shows as empty text rather than failing.
                val newsTitle = puzzleItem.name ?: ""
                Text(
                    text = newsTitle,
                    color = LocalCustomColorPalette.current.textColor,
                    style = MaterialTheme.typography.headlineSmall,
                )
                // The converter is called only for a non-null date; a missing date gives an empty
                // second line.
                val date  = puzzleItem.date?.let { convertDateToPuzzler(it) } ?: ""
                Text(
                    text = date,
                    color =  LocalCustomColorPalette.current.textColor,
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }, navigationIcon = {
        IconButton(onClick = { onBackPressed() }, content = {
            Icon(
                contentDescription = "navigation icon",
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            )
        }, modifier = Modifier
            .size(30.dp)
            .padding(start = 10.dp))
    }, actions = {
        IconButton(onClick = { bookmarkPressed.invoke() }, modifier = Modifier
            .size(30.dp)
            .padding(end = 10.dp), content = {
            bookmarkIcon(puzzleItem)
        })
    }, colors = topBarColors, scrollBehavior = scrollBehavior)
}
