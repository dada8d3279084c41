/*
 * Draws a centered top app bar whose title is a logo loaded by Glide, with an optional left slot
 * and an optional right action icon. The left slot shows either a back button or a navigation tab
 * icon, and the back button wins when both apply. Tab icons load from a URL when the item's
 * tabIcon is a valid URL, otherwise from the item's vector resource id. Colors passed as strings
 * are parsed through Util only in light theme; dark theme always uses theme colors. The right
 * action always takes up its space and is hidden by alpha rather than removed.
 */
package com.sollario.livesdk.navigation

import android.webkit.URLUtil
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.Util

@OptIn(ExperimentalMaterial3Api::class, ExperimentalGlideComposeApi::class)
@Composable
fun TopActionBar(
    applogo: String?,
    darkApplogo: String?,
    backgroundColor: String?,
    buttonColor: String?,
    toolbarHeight: Int,
    showingTopicSelector: Boolean,
    onBackSelectedPressed: () -> Unit,
    displayBackButton: Boolean = false,
    leftNavigationItem: TopNavigationItem? = null, // Param for left tab
    rightActionItem: TopNavigationItem? = null,     // Param for right action
    onLeftTabClick: (String) -> Unit = {},
    onRightTabClick: (String) -> Unit = {}
) {
    // Reading the configuration here lets a rotation or screen-size change update the width below.
    val densityConfig = LocalConfiguration.current

    // Keyed on the configuration, so the width is recomputed only when the configuration object
    // changes.
    val deviceWidthDp = remember(key1 = densityConfig) { densityConfig.screenWidthDp.dp }

    // The bar's own height comes from the screen width, not from toolbarHeight, which only sizes
    // the logo image in the title.
    val toolbarBackButtonHeight = remember(key1 = deviceWidthDp) { Util().calculateAppNavBarHeight(deviceWidthDp.value) }

    val navigationHeightModifier = Modifier.height(toolbarBackButtonHeight)
    // In dark theme backgroundColor is ignored and the theme background is always used. In light
    // theme a null or empty backgroundColor also falls back to the theme background; any other
    // value is parsed by Util().stringToColor.
    val colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = if (isSystemInDarkTheme())
            MaterialTheme.colorScheme.background
        else
            if (backgroundColor.isNullOrEmpty())
                MaterialTheme.colorScheme.background
            else
                Util().stringToColor(backgroundColor),

        titleContentColor = LocalCustomColorPalette.current.textColor,
    )

    // The title picks darkApplogo only in dark theme and only when it is non-null; an empty
    // darkApplogo is still chosen. A null result is handed to Glide as is.
    CenterAlignedTopAppBar(
        title = {
            val appLogoToDisplay =  if (isSystemInDarkTheme() && darkApplogo != null)
                darkApplogo
            else
                applogo

            GlideImage(
                model = appLogoToDisplay,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth(0.95f)
                    .height(toolbarHeight.dp)
                    .padding(5.dp),
                contentScale = ContentScale.Fit
            )
        },
        modifier = navigationHeightModifier,

        // LEFT SIDE - Navigation icon (tab or back button)
        navigationIcon = {
            val iconSize = Modifier
                .width(32.dp)
                .height(32.dp)
                .padding(4.dp)
            //handle back navigation
            if(leftNavigationItem != null && !displayBackButton){

                // Reached only when a left item exists and no back button is requested. The click
                // passes the item's route to onLeftTabClick.
                IconButton(
                    onClick = {onLeftTabClick(leftNavigationItem.route)},
                    modifier = Modifier.padding(start = 8.dp)) {

                    // The URL path needs a non-blank tabIcon that URLUtil accepts; anything else
                    // falls through to the resource-id icon below.
                    if (!leftNavigationItem.tabIcon.isNullOrBlank() && URLUtil.isValidUrl(leftNavigationItem.tabIcon)) {
                        var applyThemeTint = false

                        // applyThemeTint is set as a side effect of choosing the icon. Example: in
                        // dark theme with darkTabIcon null, tabIcon is used and the flag becomes
                        // true, so the light icon is tinted with the theme's primary color. A
                        // valid darkTabIcon is shown untinted.
                        val iconToUse = if (isSystemInDarkTheme()) {
                            // Try dark tab icon first
                            if (!leftNavigationItem.darkTabIcon.isNullOrEmpty() && URLUtil.isValidUrl(leftNavigationItem.darkTabIcon)) {
                                // Use provided dark icon (no tint needed)
                                leftNavigationItem.darkTabIcon
                            } else {
                                // No dark icon provided - use light icon with theme tint
                                applyThemeTint = true
                                leftNavigationItem.tabIcon
                            }
                        } else {
                            // Light mode - always use light tab icon
                            leftNavigationItem.tabIcon
                        }

                        // A null filter leaves the loaded image in its own colors, which is always
                        // the case in light theme.
                        val colorFilter = if (applyThemeTint) {
                            ColorFilter.tint(MaterialTheme.colorScheme.primary)
                        } else {
                            null
                        }

                        GlideImage(
                            model = iconToUse,
                            contentDescription = "",
                            modifier = iconSize,
                            contentScale = ContentScale.Fit,
                            colorFilter = colorFilter
                        )
                    } else {
                        // The non-URL path needs tabIconResId to be non-null; the !! throws a
                        // NullPointerException for an item with neither a valid URL nor a resource
                        // id. In light theme a non-empty buttonColor overrides the palette tint.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = leftNavigationItem.tabIconResId!!),
                            contentDescription = "",
                            modifier = iconSize,
                            tint = if (isSystemInDarkTheme())
                                LocalCustomColorPalette.current.iconTintColor
                            else
                                if (buttonColor.isNullOrEmpty())
                                    LocalCustomColorPalette.current.iconTintColor
                                else
                                    Util().stringToColor(buttonColor)
                        )
                    }
                }
            }else {
                // When there is no left item and no back button is requested, the navigation slot
                // stays empty.
                if (displayBackButton) {
                    IconButton(onClick = {
                        onBackSelectedPressed()
                    }, modifier = Modifier.padding(start = 8.dp)) {
                        // The back icon follows the same tint rule as the resource-id tab icon:
                        // the palette tint in dark theme, otherwise buttonColor when it is
                        // non-empty.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.back),
                            contentDescription = "Back",
                            tint = if (isSystemInDarkTheme())
                                LocalCustomColorPalette.current.iconTintColor
                            else
                                if (buttonColor.isNullOrEmpty())
                                    LocalCustomColorPalette.current.iconTintColor
                                else
                                    Util().stringToColor(buttonColor)
                        )
                    }
                }
            }
        },

        actions = {
            val iconSize = Modifier
                .width(32.dp)
                .height(32.dp)
                .padding(4.dp)

            // Topic screens only show the action while the topic selector is showing
            val isTopicSelectorScreen = when (rightActionItem?.type) {
                "topics", "topic" -> {
                    // Only for type "topics" or "topic" does visibility follow
                    // showingTopicSelector. Any other type, or a null item, counts as visible.
                    // Example: type "topic" with showingTopicSelector false gives isVisible false
                    // and alpha 0, and so does any type while displayBackButton is true.
                    showingTopicSelector
                }
                else -> {
                    // For regular tabs, always visible
                    true
                }
            }

            val isVisible = isTopicSelectorScreen && !displayBackButton
            val alpha =  if (isVisible) 1.0f else 0.0f

            // Visibility is controlled by alpha
            val buttonModifier = Modifier
                .alpha(alpha)

            if (rightActionItem != null) {
                // At alpha 0 the button is still laid out and can still receive taps, so the click
                // is dropped unless isVisible is true.
                IconButton(
                    onClick = {
                         if (isVisible)
                         { onRightTabClick(rightActionItem.route)} },
                    modifier = buttonModifier.then(Modifier.padding(end = 8.dp))
                ) {
                    // Uses the same URL test as the left item; failing it falls through to the
                    // resource-id icon.
                    if (!rightActionItem.tabIcon.isNullOrBlank() && URLUtil.isValidUrl(rightActionItem.tabIcon)) {
                        var applyThemeTint = false

                        // Uses the same dark-icon choice as the left item. In dark theme, a
                        // missing or invalid darkTabIcon means the light icon is used and the tint
                        // flag is set.
                        val iconToUse = if (isSystemInDarkTheme()) {
                            // Try dark tab icon first
                            if (!rightActionItem.darkTabIcon.isNullOrEmpty() && URLUtil.isValidUrl(rightActionItem.darkTabIcon)) {
                                // Use provided dark icon (no tint needed)
                                rightActionItem.darkTabIcon
                            } else {
                                // No dark icon provided - use light icon with theme tint
                                applyThemeTint = true
                                rightActionItem.tabIcon
                            }
                        } else {
                            // Light mode - always use light tab icon
                            rightActionItem.tabIcon
                        }

                        // The primary-color tint is applied only in the dark-theme fallback case.
                        val colorFilter = if (applyThemeTint) {
                            ColorFilter.tint(MaterialTheme.colorScheme.primary)
                        } else {
                            null
                        }

                        // Glide loads the chosen URL into a 32 dp box with 4 dp padding and scales
                        // it to fit.
                        GlideImage(
                            model = iconToUse,
                            contentDescription = "",
                            modifier = iconSize,
                            contentScale = ContentScale.Fit,
                            colorFilter = colorFilter
                        )
                    } else {
                        // The right-item fallback has the same non-null tabIconResId requirement
                        // and tint rule as the left one.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = rightActionItem.tabIconResId!!),
                            contentDescription = "Localized description",
                            modifier = iconSize,
                            tint = if (isSystemInDarkTheme())
                                LocalCustomColorPalette.current.iconTintColor
                            else
                                if (buttonColor.isNullOrEmpty())
                                    LocalCustomColorPalette.current.iconTintColor
                                else
                                    Util().stringToColor(buttonColor)
                        )
                    }
                }
            }
        },
        colors = colors
    )
}
