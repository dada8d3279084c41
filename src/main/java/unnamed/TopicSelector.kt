/*
 * Builds a topic-following settings screen in Compose. A scrollable tab row and a three-page
 * horizontal pager show all topics, followed topics and unfollowed topics, and each page reads its
 * list from one view model kept for the life of the composition. Tab taps animate the pager, and
 * the tab row reads the pager's current page, so swipes move the highlight too. Each page shows a
 * bulk follow or unfollow row above a lazy list of topic cards. Only the followed page turns on
 * long-press drag reordering, which moves items in the model's list and asks the model to store
 * the followed list when the drag ends. A full-screen dialog searches topics and reuses the same
 * card.
 */
package unnamed

import android.content.Context
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex

import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.event.TopicSelectorUpdateEvent
import com.sollario.livesdk.data.FollowingSectionData
import com.sollario.livesdk.screens.topicselector.NoTopicsSelectedScreen
import com.sollario.livesdk.ui.dragdrop.move
import com.sollario.livesdk.ui.dragdrop.rememberDragDropListState
import com.sollario.livesdk.ui.shared.SettingsSubscreenDescription
import com.sollario.livesdk.ui.shared.SettingsSubscreenTitle
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.TopicSelectorViewModel
import com.sollario.livesdk.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun TopicSelector(showBackButton: Boolean, config: AppConfig?) {
    val coroutineScope = rememberCoroutineScope()
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    var showSearch by remember { mutableStateOf(false) }
    // The order of these titles must match pager pages 0, 1 and 2 and the entries of itemSizes,
    // because all of them are indexed by the same page number. A null translation is shown as an
    // empty tab title.
    val tabs = listOf(TranslateString.getTranslation(stringResource(R.string.ps_all_topics)),
        TranslateString.getTranslation(stringResource(R.string.ps_following)),
        TranslateString.getTranslation(stringResource(R.string.ps_not_following)))
    // Three pages, one for each branch of the when block in the pager below.
    val pagerState = rememberPagerState(pageCount =  { 3 })
    // Sync the selected tab with the TabRow when swiping
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            selectedTabIndex = page
        }
    }
    val context = LocalContext.current
    // Remembered with no key, so the factory runs once and this one model backs every page, the
    // bulk toggle rows and the search dialog across recompositions.
    val model = remember {
        SollaRioSdk.sollaRioSdkContainer.topicSelectorViewModelFactory.create()
    }
    // Defaults come from the theme. Only in light theme, with a non-null config whose theme asks
    // for inverted ribbon colours, does the tab row switch to primary background, inverse text and
    // a white indicator. Dark theme always keeps the defaults.
    var background = MaterialTheme.colorScheme.background
    var textColor = LocalCustomColorPalette.current.textColor
    var tabColor = MaterialTheme.colorScheme.primary
    if(!isSystemInDarkTheme() && config != null) {
        config.app?.theme?.let {
            if(it.useinvertedribboncolors) {
                background = MaterialTheme.colorScheme.primary
                textColor = LocalCustomColorPalette.current.inverseTextColor
                tabColor = Color.White
            }
        }

    }
    // Keyed on a constant, so the loading runs once when the screen enters composition and is not
    // relaunched on recomposition.
    LaunchedEffect(true) {
        model.getSectionsFromConfig()
        model.loadFollowedSections(context) //runs after previous
    }
    // With no back-dispatcher owner this is null, and tapping the back icon then does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val onBackPressed = remember { { dispatcher?.onBackPressed() } }
    // One float state per tab holds the measured pixel width of that tab's title text. It starts
    // at 0, so the underline is zero-wide until the first measurement. For example, a 180 px title
    // at density 3 gives a 60 dp underline.
    val itemSizes = remember { tabs.map { mutableFloatStateOf(0f) } }
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 0.dp, vertical = 16.dp)
        .background(MaterialTheme.colorScheme.background)) {
        // Placed ahead of the visible content but only draws its dialog while showSearch is true.
        // The callback clears the flag, which closes the dialog.
        SearchTopicsScreen(model, showSearch) {
            showSearch = false
        }
        // The search icon lives in this row, so search can only be opened when the back button is
        // shown.
        if (showBackButton) {
            Row(modifier = Modifier.padding(top = 0.dp, bottom = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.back),
                    contentDescription = "Back",
                    modifier = Modifier
                        .clickable {
                            onBackPressed()
                        }
                        .padding(horizontal = 16.dp)
                        .weight(0.1f),
                    tint = LocalCustomColorPalette.current.iconTintColor
                )

                // Weights of 0.1, 0.6 and 0.1 push the back icon to the left and the search icon
                // to the right.
                Spacer(
                    Modifier
                        .weight(0.6f)
                        .size(16.dp)
                )

                Icon(
                    painter = painterResource(id = R.drawable.search_icon),
                    contentDescription = "Search",
                    modifier = Modifier
                        .clickable {
                            showSearch = true
                        }
                        .padding(horizontal = 8.dp)
                        .weight(0.1f),
                    tint = LocalCustomColorPalette.current.iconTintColor
                )
            }

        }
        // Title and description are left out entirely when their translation is null.
        TranslateString.getTranslation(stringResource(R.string.ps_my_topics))?.let {
            SettingsSubscreenTitle(text = it,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp))
        }
        TranslateString.getTranslation(stringResource(R.string.ps_choose_your_topics))?.let {
            SettingsSubscreenDescription(text = it,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp))
        }

        // The tab row is driven by pagerState.currentPage, so the highlighted tab follows swipes
        // as well as taps.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .padding(top= 15.dp)
                .fillMaxWidth()
                .height(35.dp),
            containerColor = background,
            contentColor = textColor,

            edgePadding = 0.dp, // Reduce left padding
            indicator = { tabPositions ->
                val currentPage = pagerState.currentPage
                if (currentPage < tabs.size && currentPage < tabPositions.size) {
                    // Underline sized to the measured width of the selected tab's text
                    val indicatorWidth = with(LocalDensity.current) { itemSizes[currentPage].floatValue.toDp() }
                    // tabIndicatorOffset gives the box the selected tab's left edge and full
                    // width. wrapContentSize then centres the narrower underline, sized to the
                    // text, at the bottom of that slot. The bounds check above skips drawing if
                    // the page index exceeds either list.
                    Box(
                        Modifier
                            .tabIndicatorOffset(tabPositions[currentPage])
                            .wrapContentSize(Alignment.BottomCenter)
                            .width(indicatorWidth)
                            .height(2.dp)
                            .background(tabColor)
                    )
                }
            },
            tabs = {
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // animateScrollToPage suspends, so it runs in the remembered scope
                                // rather than in the click callback itself.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        text = {
                            Text(
                                text = title ?: "",
                                modifier = Modifier.onSizeChanged {
                                    // Stores the width in pixels. The indicator converts it to dp
                                    // with the current density.
                                    itemSizes[index].floatValue = it.width.toFloat()
                                }
                            )
                        }
                    )
                }
            }
        )

        // Pager to handle the swipe transitions
        HorizontalPager(
            state = pagerState,  pageSpacing = 0.dp
        ) { page ->
            when (page) {
                // The all-topics page. Its bulk row follows every section, and drag is off, so
                // onMove is never triggered by a gesture here.
                0 -> {  Column(modifier = Modifier) {
                    ToggleAll(true, model)
                    DragDropList(context, topicSelectorViewModel = model, draggable = false, list = model.sectionsList, onMove = { from, to ->
                        model.sectionsList.move(from, to)
                    })
                   }
                }

                1 -> {
                    Column(modifier = Modifier) {
                        // An empty followed list shows a placeholder whose action jumps back to
                        // the all-topics page.
                        if (model.followingList.isEmpty()) {
                            Spacer(Modifier.weight(0.1f))
                            Column(Modifier.weight(0.7f)) {
                                NoTopicsSelectedScreen {
                                    coroutineScope.launch {
                                        pagerState.animateScrollToPage(0)
                                    }
                                }
                            }
                        } else {
                            // The followed page has the only unfollow-all row and the only
                            // draggable list. A completed drag there makes the list ask the model
                            // to store the new order.
                            ToggleAll(false, model)
                            DragDropList(context, topicSelectorViewModel = model, draggable = true, list = model.followingList, onMove = { from, to ->
                                model.followingList.move(from, to)
                                TopicSelectorUpdateEvent("UPDATED")
                            })
                        }
                    }
                }

                // The not-following page mirrors page 0 but lists unfollowed sections.
                2 -> {  Column(modifier = Modifier) {
                    ToggleAll(true, model)
                    DragDropList(context, topicSelectorViewModel = model, draggable = false, list = model.unFollowingList, onMove = { from, to ->
                        model.unFollowingList.move(from, to)
                    })
                }               }
            }
        }
    }
}

@Composable
fun DragDropList(
    context: Context,
    topicSelectorViewModel: TopicSelectorViewModel,
    draggable: Boolean = false,
    list: List<FollowingSectionData?>?, onMove: (Int, Int) -> Unit, modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // Holds the auto-scroll coroutine that is running during a drag, so only one scrollBy is in
    // flight at a time.
    var overScrollJob by remember { mutableStateOf<Job?>(null) }
    val dragDropListState =
        rememberDragDropListState(onMove = onMove)
    // Index of the item being dragged, or -1 when none is. Cards compare against it to choose
    // their zIndex.
    var draggedItem by remember {
        mutableIntStateOf(
            -1
        )
    }
    
    // A null list renders as an empty column.
    val listItems = list ?: emptyList()
    LazyColumn(
        modifier = modifier
            .pointerInput(Unit) {
                // The gesture block is keyed on Unit, so it is not restarted when draggable
                // changes. Each page passes a fixed value. When disabled, no drag detection is
                // installed and the list only scrolls normally.
                if (draggable) {
                    // Only a drag that ends normally asks the model to store the followed list. A
                    // cancelled drag resets the visual state without storing.
                    detectDragGesturesAfterLongPress(
                        onDrag = { change, offset ->
                            change.consume()
                            dragDropListState.onDrag(offset)
                            draggedItem =
                                dragDropListState.currentIndexOfDraggedItem ?: -1
                            if (overScrollJob?.isActive == true) return@detectDragGesturesAfterLongPress
                            dragDropListState
                                .checkForOverScroll()
                                .takeIf { it != 0f }
                                ?.let {
                                    // A non-zero over-scroll amount launches one scrollBy of that
                                    // many pixels. A zero amount cancels any job still running.
                                    // While a job is active, later drag events skip this check
                                    // altogether.
                                    overScrollJob =
                                        coroutineScope.launch {
                                            dragDropListState.lazyListState.scrollBy(
                                                it
                                            )
                                        }
                                }
                                ?: run { overScrollJob?.cancel() }
                        },
                        onDragStart = { offset ->
                            draggedItem = dragDropListState.dragging
                            dragDropListState.onDragStart(offset)
                        },
                        onDragEnd = {
                            draggedItem = -1
                            dragDropListState.onDragInterrupted()
                            topicSelectorViewModel.storeFollowedList(context)
                        },
                        onDragCancel = {
                            draggedItem = -1
                            dragDropListState.onDragInterrupted()
                        })
                }
            }
            .fillMaxSize()
            .padding(start = 10.dp, top = 10.dp, end = 10.dp),
        state = dragDropListState.lazyListState
    ) {
        // The dragged card is raised to zIndex 1 so it draws above its neighbours while it passes
        // over them.
        itemsIndexed(listItems) { index, item ->
            TopicCard(
                topicSelectorViewModel = topicSelectorViewModel,
                data = item,
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(if (index == draggedItem) 1f else 0f),
                canDrag = draggable,
                onPressed = {}
            )
        }
    }
}

@Composable
fun TopicCard(
    topicSelectorViewModel: TopicSelectorViewModel,
    data: FollowingSectionData?,
    modifier: Modifier,
    canDrag: Boolean = true,
    hasToggleAction: Boolean = true,
    onPressed: () -> Unit
) {
    val context = LocalContext.current
    // Only an explicit true counts as followed. Null data or a null flag renders the follow state.
    val following = data?.following
    val iconResource =
        if (following == true) R.drawable.delete_circle else R.drawable.add_circle
    var followText =
        if (following == true) TranslateString.getTranslation(stringResource(R.string.ps_unfollow)) else TranslateString.getTranslation(stringResource(R.string.ps_follow))
    // Without a toggle action, the label is the ps_all format string filled with the follow or
    // unfollow word, then translated.
    if(!hasToggleAction) {
        followText = TranslateString.getTranslation(stringResource(R.string.ps_all, followText ?: "")).toString()
    }
    // A followed card's label is red in light theme and white in dark theme. Its icon is red in
    // both themes.
    val textColor =
       if (following == true) if (!isSystemInDarkTheme()) LocalCustomColorPalette.current.secondaryRedTextColor else Color.White else LocalCustomColorPalette.current.textColor
     val iconColour =
        if (following == true) LocalCustomColorPalette.current.secondaryRedTextColor else LocalCustomColorPalette.current.textColor
    // Create a Card to represent each item in the list
    Card(
        modifier = modifier,
        shape = RectangleShape, // Remove rounded corners
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.fillMaxSize().weight(0.9f)) {
                // The two names are joined with a dash and split again at the first dash for
                // styling. For example, sub-section "Local-News" and section "Sport" give
                // "Local-News-Sport", which shows bold "Local" and then "News-Sport".
                val text = "${data?.subSectionName}-${data?.sectionName}"
                // Title text
                if(hasToggleAction) {
                    BoldBeforeDashItalicAfterText(text)
                }

                // Follow at the bottom
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .clickable {
                            // With a toggle action and non-null data, the model flips the
                            // following state and onPressed then runs. Null data or no toggle
                            // action runs onPressed alone.
                            if (hasToggleAction) {
                                data?.let {
                                    topicSelectorViewModel.toggleFollowing(
                                        it,
                                        context
                                    )
                                }
                                onPressed()
                            } else {
                                onPressed()
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Icon and follow text
                    Icon(
                        painter = painterResource(id = iconResource),
                        contentDescription = followText,
                        modifier = Modifier
                            .size(24.dp)
                            .padding(end = 8.dp),
                        tint = iconColour
                    )

                    // Follow text
                    followText?.let {
                        Text(
                            text = it,
                            color = textColor,
                            fontSize = 12.sp,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
                // The drag-handle icon appears only on draggable lists and takes the remaining 0.1
                // weight beside the 0.9 text column.
                if(canDrag) {
                    Icon(
                        painter = painterResource(id = R.drawable.queue_icon),
                        contentDescription = "Draggable Content",
                        modifier = Modifier
                            .weight(0.1f)
                            .padding(end = 16.dp),
                        tint = Color(0xFFD7D7D7)
                    )
                }
        }

    }
}


@Composable
fun BoldBeforeDashItalicAfterText(text: String, modifier: Modifier = Modifier) {
    // A limit of 2 splits at the first dash only. split always returns at least one element, so
    // empty text gives a single empty part.
    val parts = text.split("-", limit = 2)
    val annotatedString = buildAnnotatedString {
        // Bold the part before the "-"
        if (parts.isNotEmpty()) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(parts[0])
            }
        }
        // Append the " - " separator and the part after in normal weight
        if (parts.size > 1) {
            // The dash is put back with spaces around it, so "A-B" displays as "A - B". The tail
            // is set in normal weight, not italic.
            append(" - ")
            withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                append(parts[1])
            }
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        fontSize = 16.sp,
        lineHeight = 23.sp
    )
}


@Composable
fun SearchTopicsScreen(
    topicSelectorViewModel: TopicSelectorViewModel,
    showSearch: Boolean,
    dismissed: () -> Unit
) {
    // Remembered outside the showSearch check, so typed text survives closing and reopening the
    // dialog while this composable stays in composition.
    var searchText by remember { mutableStateOf(TextFieldValue("")) }
    // Captured once with no key, so a later reassignment of the model's searchList does not
    // replace the list shown here. Only changes within that same object reach the column.
    var items by remember { mutableStateOf(topicSelectorViewModel.searchList) }
    if (showSearch) {
        // Turning off the platform default width lets the dialog's column fill the whole screen.
        Dialog(
            onDismissRequest = { dismissed() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Custom background with fillMaxSize
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(16.dp)
            ) {
                // Back arrow at the top-left
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Back arrow
                    Icon(
                        painter = painterResource(id = R.drawable.back),
                        contentDescription = "Back",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clickable { dismissed() },
                        tint = LocalCustomColorPalette.current.iconTintColor
                    )
                    // Center the title text
                    Spacer(modifier = Modifier.weight(1f)) // Pushes text to center

                    // The title sits between two equal-weight spacers, each taking a third of the
                    // width left after the back icon. It is omitted when its translation is null.
                    TranslateString.getTranslation(stringResource(R.string.ps_search_topic))?.let {
                        Text(
                            text = it,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f)) // Pushes text to center
                }

                // Search input box
                OutlinedTextField(
                    value = searchText,
                    onValueChange = {
                        searchText = it
                        // Filter the list based on searchText
                        topicSelectorViewModel.searchItems(searchText.text)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(text = TranslateString.getTranslation(stringResource(R.string.ps_search_topic)) ?: "")
                    },
                    maxLines = 1
                )

                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .background(LocalCustomColorPalette.current.dividerColor)
                )

                Spacer(
                    modifier = Modifier
                        .height(14.dp)
                )

                // LazyColumn for showing items dynamically
                LazyColumn {
                    // After a card toggles its follow state, the search is run again with the
                    // current text so the results reflect the change.
                    itemsIndexed(items) { index, item ->
                        TopicCard(
                            topicSelectorViewModel = topicSelectorViewModel,
                            data = item,
                            modifier = Modifier.fillMaxWidth(),
                            canDrag = false,
                            onPressed = {
                                topicSelectorViewModel.searchItems(searchText.text)
                            }
                        )
                    }
                }
            }
        }
    }
}


@Composable
fun ToggleAll(following: Boolean, topicSelectorViewModel: TopicSelectorViewModel) {
    val context = LocalContext.current
    val iconResource =
        if (!following) R.drawable.delete_circle else R.drawable.add_circle
    val followText =
        if (!following) TranslateString.getTranslation(stringResource(R.string.ps_unfollow)) else TranslateString.getTranslation(stringResource(R.string.ps_follow))
    // Same colour rule as TopicCard, keyed on the unfollow case: red text in light theme and white
    // in dark theme, with a red icon in both.
    val textColor =
        if (!following) if (!isSystemInDarkTheme()) LocalCustomColorPalette.current.secondaryRedTextColor else Color.White else LocalCustomColorPalette.current.textColor
    val iconColour =
        if (!following) LocalCustomColorPalette.current.secondaryRedTextColor else LocalCustomColorPalette.current.textColor
    var followAllText =
        if (following) TranslateString.getTranslation(
            stringResource(R.string.ps_follow_all)
        ) else TranslateString.getTranslation(
            stringResource(R.string.ps_unfollow_all)
        )
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
        .clickable {
            if (following) {
                topicSelectorViewModel.followAllSections(context)
            } else {
                topicSelectorViewModel.unFollowAllSections(context)
            }
        },
        verticalAlignment = Alignment.CenterVertically
        ) {
        // Icon and follow text
        Icon(
            painter = painterResource(id = iconResource),
            contentDescription = followText,
            modifier = Modifier
                .size(24.dp)
                .padding(end = 8.dp),
            tint = iconColour
        )

        // Follow text
        followAllText?.let {
            // The follow-all or unfollow-all label is passed through getTranslation here. A null
            // result hides the text and leaves only the icon.
            TranslateString.getTranslation(it)?.let { translated ->
                Text(
                    text = translated,
                    color = textColor,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
    // A 4 dp divider separates the bulk row from the topic list below it.
    HorizontalDivider(  modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp), thickness = 4.dp,
        color = LocalCustomColorPalette.current.dividerColor)

}
