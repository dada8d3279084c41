/*
 * Renders a publication picker driven by KioskScreenViewModel. On first composition it reads a
 * shortcode string resource and asks the model to load the kiosk configuration, then collects the
 * model's one-off events to navigate, show toasts, or pass a downloaded app config to the hosting
 * AppCodeActivity. The load result, a Resource of AppConfig, decides between a spinner, an error
 * or empty message, and the category list. One category is listed flat, while several become
 * collapsible sections that each hold their own expand state. Taps flow up through callbacks to
 * model.selectPublication, and a Continue button appears once the model reports a selection.
 */
package com.app.parentapp.screens

import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.app.parentapp.R
import com.app.parentapp.activities.AppCodeActivity
import com.app.parentapp.viewmodels.KioskScreenViewModel
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.ApplicationsItem
import com.sollario.livesdk.appconfig.CategoriesItem
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.utilities.ColourUtils

/**
 * Kiosk App Screen (Dashboard/Library)
 * 
 * Displays a list of available publications grouped by categories.
 * 
 * Features:
 * - Category-based publication selector
 * - Collapsible categories with publications
 * - Radio button selection for publications
 * - Confirm button to continue
 * 
 * This screen:
 * - Loads the kiosk configuration through the view model
 * - Renders categories as collapsible sections
 * - Displays publications within each category
 * - Handles publication selection
 * - Applies branding dynamically
 * 
 * @param controller Navigation controller for screen transitions
 * @param showBackButton Shows a top bar with a back button when true
 * @param model KioskScreenViewModel (injected via Hilt)
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KioskScreen(
    controller: NavController? = null,
    showBackButton: Boolean = false,
    model: KioskScreenViewModel = hiltViewModel()
) {
    // Get context from Compose
    val context = LocalContext.current
    
    // Collect states inside Composable using collectAsState
    val kioskState = model.kioskState.collectAsState()
    // Rows are marked as selected by comparing shortcodes with this value, not by object identity.
    // Two publications that share a shortcode would therefore both show as selected.
    val selectedPublicationState = model.selectedPublication.collectAsState()
    
    // Load kiosk config and observe events on first composition
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts when the screen enters composition and is not restarted by
        // recomposition. If the screen leaves composition and comes back, for example after
        // navigating away and popping back, the effect runs again and the config is loaded again.
        val shortcode = context.getString(R.string.app_shortCode)
        // The load must be started before the collect below. collect only returns when the flow
        // completes or the effect is cancelled, so any code placed after it would not run while
        // the screen is shown. In the handler, a Navigate event whose route is "back" pops the
        // back stack instead of navigating to a route.
        model.loadKioskConfig(shortcode)
        // Handles navigation and toast messages
        model.sharedFlow.collect { event ->
            when (event) {
                is ScreenEvents.Navigate -> if (event.route == "back") controller?.popBackStack() else controller?.navigate(event.route)
                is ScreenEvents.ShowToast -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                is ScreenEvents.ShowSnackbar -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                // At start the chosen publication's config carries the boot on.
                is ScreenEvents.ConfigDownloaded -> (context as? AppCodeActivity)?.appConfigFetched(event.appConfig)
                else -> Unit
            }
        }
    }
    
    // Track loading state
    val isLoading = kioskState.value is Resource.Loading || kioskState.value == null
    
    // Extract error message once
    val errorMessage = when (val res = kioskState.value) {
        is Resource.Error<*> -> res.message ?: "Unable to load publications"
        else -> ""
    }
    
    // Extract app config once
    val appConfig = when (val res = kioskState.value) {
        is Resource.Success<AppConfig> -> res.data
        else -> null
    }
    
    // Extract categories once
    val categories = appConfig?.kiosk?.categories?.filterNotNull() ?: emptyList()
    
    // A single category lists its publications directly
    val hasSingleCategory = categories.size == 1
    
    // The palette supplies the text, secondary text and icon colours used by all three composables
    // here, so light and dark themes are handled by whatever the palette provides.
    val customColors = LocalCustomColorPalette.current
    // This is null while loading, after an error, or when the config has no app, theme or
    // brandcolor, because appConfig is only set for Resource.Success.
    val brandColorValue = appConfig?.app?.theme?.brandcolor
    // The brand colour is applied only in light theme and only when the config string is
    // non-blank. For example, a device in dark mode falls back to textColor even when the config
    // defines a brand colour.
    val brandColor = if (!isSystemInDarkTheme() && !brandColorValue.isNullOrBlank()) {
        // The string is converted by ColourUtils and the result is wrapped in a Compose Color.
        // This value tints both the Continue button's text and its border.
        Color(ColourUtils.convertRgbToColour(brandColorValue))
    } else {
        // This fallback also covers the loading and error states, although the button that uses
        // brandColor only appears once a publication is selected.
        customColors.textColor
    }

    // Main Kiosk Screen Content
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top bar with back button
        if (showBackButton && controller != null) {
            // The bar needs both showBackButton and a non-null controller. Because controller
            // defaults to null, passing only showBackButton = true shows no back button. The title
            // is left empty on purpose so only the navigation icon is shown.
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { controller.popBackStack() }) {
                        // The icon is tinted from the palette rather than the top bar defaults, so
                        // it follows the same icon colour as the arrows and radio buttons below.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back",
                            tint = customColors.iconColor
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                )
            )
        }

        // Header (hidden during loading)
        if (!isLoading) {
            // Title
            // Use theme color for text
            Text(
                text = TranslateString.getTranslation("kioskSelectorTitle"),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.kiosk_padding_horizontal),
                    vertical = dimensionResource(R.dimen.kiosk_padding_vertical)
                ),
                style = MaterialTheme.typography.headlineLarge.copy(
                    color = customColors.textColor,
                    fontSize = dimensionResource(R.dimen.kiosk_title_text_size).value.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            
            // Description
            // Using theme colors for proper light/dark theme support
            Text(
                text = TranslateString.getTranslation("kioskSelectorDescription"),
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.kiosk_padding_horizontal),
                    end = dimensionResource(R.dimen.kiosk_padding_horizontal),
                    bottom = dimensionResource(R.dimen.kiosk_padding_large)
                ),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = customColors.secondaryTextColor,
                    fontSize = dimensionResource(R.dimen.kiosk_description_text_size).value.sp
                )
            )
        }
        
        // Scrollable content - Categories and Publications
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Show loading, error/empty, or content
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The order of the branches matters. isLoading is checked first, so a state that
                // is still null shows the spinner instead of the empty message. Errors are checked
                // before content, so an Error never reaches the list branch.
                when {
                    // This branch is also taken before the first value arrives, because isLoading
                    // treats a null kioskState as loading. The title and description above stay
                    // hidden for as long as it applies.
                    isLoading -> {
                        // Loading state - centered
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The spinner uses the palette text colour, not brandColor, so the
                            // loading state looks the same in light and dark themes.
                            CircularProgressIndicator(
                                color = customColors.textColor
                            )
                        }
                    }
                    // Errors and empty results share this branch. A Success whose kiosk or
                    // categories are null, or whose categories are all null, has an empty list and
                    // lands here. An Error whose message is an empty string also lands here,
                    // through the empty category list, and then shows the translated fallback
                    // text.
                    errorMessage.isNotEmpty() || categories.isEmpty() -> {
                        // Error or empty state - centered
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // A non-empty error message wins. Otherwise the
                            // "errorLoadingkioskSelector" translation is shown. An Error with a
                            // null message never reaches the fallback, because errorMessage was
                            // already set to "Unable to load publications".
                            Text(
                                text = errorMessage.ifEmpty { TranslateString.getTranslation("errorLoadingkioskSelector") },
                                modifier = Modifier.padding(
                                    horizontal = dimensionResource(R.dimen.kiosk_padding_large),
                                    vertical = dimensionResource(R.dimen.kiosk_padding_large)
                                ),
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    color = customColors.secondaryTextColor,
                                    fontSize = dimensionResource(R.dimen.kiosk_description_text_size).value.sp
                                ),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    else -> {
                        // Apply spacedBy only when there is a single category
                        val verticalArrangement = if (hasSingleCategory) {
                            // Spacing between items applies only in the flat list. With several
                            // categories, separation comes from the header and row padding and the
                            // dividers, so adding spacing there would widen the gaps around every
                            // divider.
                            Arrangement.spacedBy(dimensionResource(R.dimen.kiosk_item_spacing))
                        } else {
                            // Arrangement.Top packs the category sections together with no extra
                            // gaps between them.
                            Arrangement.Top
                        }
                        
                        // The kiosk_padding_horizontal dimension is used on all four sides, so the
                        // top and bottom insets of the list match its side margins.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(
                                start = dimensionResource(R.dimen.kiosk_padding_horizontal),
                                top = dimensionResource(R.dimen.kiosk_padding_horizontal),
                                end = dimensionResource(R.dimen.kiosk_padding_horizontal),
                                bottom = dimensionResource(R.dimen.kiosk_padding_horizontal)
                            ),
                            verticalArrangement = verticalArrangement
                        ) {
                            // Check if we only have one category
                            if (hasSingleCategory) {
                                // first() cannot throw here, because hasSingleCategory guarantees
                                // that the list holds exactly one element.
                                val singleCategory = categories.first()
                                // A null applications list and any null entries are dropped. If
                                // nothing is left, the list renders empty rather than showing the
                                // error message, because the error branch only checks that
                                // categories is empty.
                                val singleCategoryApplications = singleCategory.applications?.filterNotNull() ?: emptyList()
                                
                                // Publications view (directly, no collapsible)
                                items(singleCategoryApplications) { publication ->
                                    PublicationItem(
                                        item = publication,
                                        selected = selectedPublicationState.value?.shortcode == publication.shortcode,
                                        onSelected = { model.selectPublication(publication) },
                                        asCategory = false
                                    )
                                }
                            } else {
                                // Multiple categories: collapsible sections
                                itemsIndexed(categories) { index, category ->
                                    CollapsibleCategorySection(
                                        category = category,
                                        selectedPublication = selectedPublicationState.value,
                                        onPublicationSelected = { model.selectPublication(it) }
                                    )
                                    // Dividers go only between sections, never after the last one.
                                    // For example, with three categories lastIndex is 2, so
                                    // dividers follow the sections at index 0 and 1.
                                    if (index < categories.lastIndex) {
                                        // The divider uses the secondary text colour, which keeps
                                        // it lighter than the category headings.
                                        HorizontalDivider(color = customColors.secondaryTextColor)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // Footer section with continue button at the bottom
        if (selectedPublicationState.value != null) {
            // The footer sits below the weighted Column, so it stays pinned to the bottom while
            // the list scrolls above it. It is only composed when a selection exists, and it
            // appears as soon as the model emits one.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(
                        horizontal = dimensionResource(R.dimen.kiosk_padding_large),
                        vertical = dimensionResource(R.dimen.kiosk_padding_large)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Continue button (sticky at bottom)
                    OutlinedButton(
                        onClick = { model.confirmSelection() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.kiosk_button_height)),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = brandColor
                        ),
                        border = BorderStroke(2.dp, brandColor)
                    ) {
                        // The screen does nothing else after confirmSelection. Any follow-up, such
                        // as navigation or a downloaded config, reaches it only as an event
                        // handled by the collector in the LaunchedEffect.
                        Text("Continue")
                    }
                }
            }
    }
}

/**
 * Collapsible category section with header and expandable content.
 * This only displays UI and delegates user actions to the parent.
 */
@Composable
private fun CollapsibleCategorySection(
    category: CategoriesItem,
    selectedPublication: ApplicationsItem?,
    onPublicationSelected: (ApplicationsItem) -> Unit
) {
    // The expand state below is plain remember, tied to this section's place in the LazyColumn. A
    // section that scrolls far enough to leave composition can come back collapsed. Each section
    // starts collapsed, and expanding one does not collapse the others.
    val customColors = LocalCustomColorPalette.current
    
    // Expandable state (UI-only state, not business logic)
    var isExpanded by remember { mutableStateOf(false) }
    
    // Animated arrow rotation
    val arrowRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "arrow_rotation"
    )
    
    // The header uses indication = null, so tapping it to expand or collapse shows no ripple. Only
    // the arrow rotation, animated from 0 to 180 degrees, gives visual feedback.
    Column(
        modifier = Modifier
    ) {
        // Category header (clickable to expand/collapse)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { isExpanded = !isExpanded }
                .padding(vertical = dimensionResource(R.dimen.kiosk_item_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Category name
            Text(
                text = category.name ?: "",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.headlineMedium.copy(
                    color = customColors.textColor,
                    fontSize = dimensionResource(R.dimen.kiosk_category_text_size).value.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            
            // Expand/collapse arrow (using theme icon color)
            Icon(
                imageVector = Icons.Default.KeyboardArrowDown,
                contentDescription = if (isExpanded) "Collapse" else "Expand",
                modifier = Modifier.rotate(arrowRotation),
                tint = customColors.iconColor
            )
        }
        
        // Publications list (when expanded)
        if (isExpanded) {
            // Publications are emitted with forEach inside a single lazy item, so a large expanded
            // category is composed all at once rather than lazily. Null entries are skipped, and a
            // null applications list shows nothing under the header.
            category.applications?.filterNotNull()?.forEach { publication ->
                PublicationItem(
                    item = publication,
                    selected = selectedPublication?.shortcode == publication.shortcode,
                    onSelected = { onPublicationSelected(publication) }
                )
            }
        }
    }
}

/**
 * Individual publication selection item with radio button.
 * 
 * @param asCategory When true, uses headlineMedium style (same as category headers)
 */
@Composable
private fun PublicationItem(
    item: ApplicationsItem,
    selected: Boolean,
    onSelected: () -> Unit,
    asCategory: Boolean = false
) {
    // This reads the same palette as the parent screen, so the row text and radio button colours
    // match the category headers.
    val customColors = LocalCustomColorPalette.current

    // The whole row and the radio button both call onSelected, so tapping either one selects the
    // item. Tapping an item that is already selected calls onSelected again; nothing here
    // deselects it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelected() }
            .padding(vertical = dimensionResource(R.dimen.kiosk_item_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null name is shown as an empty string. asCategory only switches the text style,
        // between headlineMedium at category size and bodyMedium at publication size. It does not
        // change how the row selects.
        Text(
            text = item.name ?: "",
            modifier = Modifier.weight(1f),
            style = if (asCategory) {
                // Category style (same as category headers)
                MaterialTheme.typography.headlineMedium.copy(
                    color = customColors.textColor,
                    fontSize = dimensionResource(R.dimen.kiosk_category_text_size).value.sp,
                    fontWeight = FontWeight.Bold
                )
            } else {
                // Regular publication style
                MaterialTheme.typography.bodyMedium.copy(
                    color = customColors.textColor,
                    fontSize = dimensionResource(R.dimen.kiosk_publication_text_size).value.sp
                )
            }
        )
        
        // Radio button (using theme icon color)
        RadioButton(
            selected = selected,
            onClick = onSelected,
            colors = RadioButtonDefaults.colors(
                selectedColor = customColors.iconColor,
                unselectedColor = customColors.iconColor
            )
        )
    }
}
