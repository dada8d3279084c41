/*
 * Draws the search screen's header bar: a centered translated "search" title, a back button that
 * calls onClose, and, when a date-picker icon is given, a date-picker button with an optional
 * Clear label. The container, title and icons share one color rule: in dark theme the theme or
 * palette color wins, otherwise a non-empty config color string goes through Util().stringToColor
 * and an empty one falls back to the theme. Bar height is derived from the current screen width.
 * All user actions go back to the caller through the three callbacks.
 */
package com.sollario.livesdk.screens.searchscreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.Util
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.R

/**
 * The opt-in is needed because CenterAlignedTopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreenTopBar(
    config: AppConfig?,
    datePickerIcon: ImageVector? = null,
    isDateFilterApplied: Boolean = false,
    onClose: () -> Unit,
    onClear: () -> Unit,
    onDatePickerClick: () -> Unit
) {
    // A null config, header or field all become an empty string, which the color choices below
    // treat as "use the theme color".
    val backgroundColour = config?.header?.backgroundcolor ?: ""
    val buttonColor = config?.header?.buttoncolor ?: ""

    val configuration = LocalConfiguration.current
    // Keyed on the Configuration, so the width is read again after a configuration change such as
    // rotation.
    val screenWidth = remember(configuration) { configuration.screenWidthDp.dp }
    // Recomputed only when the width changes; the raw dp float goes in, and the result fixes the
    // whole bar's height through toolbarModifier.
    val headerHeight = remember(screenWidth) {
        Util().calculateAppNavBarHeight(screenWidth.value)
    }

    val toolbarModifier = Modifier.height(headerHeight)

    // Dark theme takes precedence over any configured color; in light theme, backgroundcolor ""
    // gives the theme background, while a non-empty string is converted by stringToColor.
    val containerBackgroundColor = if (isSystemInDarkTheme()) {
        MaterialTheme.colorScheme.background
    } else if (backgroundColour.isEmpty()) {
        MaterialTheme.colorScheme.background
    } else {
        Util().stringToColor(backgroundColour)
    }


    // You can also change the container color and the title's color of the TopAppBar,
    // by using the.colors() method.
    CenterAlignedTopAppBar(
        title = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // If no translation exists for "search", the let is skipped and the title area
                // stays empty, with no fallback text.
                TranslateString.getTranslation("search")?.let { Text(
                    text = it,
                    modifier = Modifier.padding(4.dp),
                    color = if (isSystemInDarkTheme()) {
                            // Same precedence as the container: dark theme or an empty buttoncolor
                            // gives the primary color.
                            MaterialTheme.colorScheme.primary
                        } else if (buttonColor.isEmpty()) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            Util().stringToColor(buttonColor)
                        },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                }
            }
        },
        modifier = toolbarModifier,


        navigationIcon = {
            IconButton(
                onClick = onClose,
                modifier = Modifier.padding(start = 8.dp)
            ) {
                // The fallback here is the custom palette's icon tint, not the Material primary,
                // with the same dark-theme and empty-string checks.
                Icon(
                    imageVector = ImageVector .vectorResource(id = R.drawable.back_arrow),
                    contentDescription = "Back Arrow",
                    tint = if (isSystemInDarkTheme()) {
                        LocalCustomColorPalette.current.iconTintColor
                    } else if (buttonColor.isEmpty()) {
                        LocalCustomColorPalette.current.iconTintColor
                    } else {
                        Util().stringToColor(buttonColor)
                    }
                )
            }
        },
        actions = {
            datePickerIcon?.let { icon ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // This Row exists only when a datePickerIcon was passed; within it, Clear
                    // shows only while isDateFilterApplied is true, so the caller controls its
                    // visibility.
                    if (isDateFilterApplied) {
                        // The localized R.string.clear text is used as the translation key, and a
                        // null result omits the label; its color is always the theme primary and
                        // ignores buttoncolor.
                        TranslateString.getTranslation(stringResource(R.string.clear))?.let { Text(
                            text = it,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(start = 20.dp)
                                .clickable { onClear() },
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontSize = 13.sp,
                                fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,  // Regular font
                                letterSpacing = 0.sp,  // No extra letter spacing
                                lineHeight = 17.sp
                            )
                        )
                        }
                    }

                    // Turning off minimum interactive size enforcement stops Material3 from
                    // padding this IconButton out to the minimum touch target, so it keeps its own
                    // size inside the fixed header height.
                    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                        IconButton(
                            onClick = onDatePickerClick,
                            modifier = Modifier.padding(end = 8.dp)
                        ) {
                            // Uses the back arrow's tint rule, so both icons change together when
                            // buttoncolor or the theme changes.
                            Icon(
                                imageVector = icon,
                                contentDescription = "Date picker",
                                tint = if (isSystemInDarkTheme()) {
                                    LocalCustomColorPalette.current.iconTintColor
                                } else if (buttonColor.isEmpty()) {
                                    LocalCustomColorPalette.current.iconTintColor
                                } else {
                                    Util().stringToColor(buttonColor)
                                }
                            )
                        }
                    }
                }
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = containerBackgroundColor,
            titleContentColor = LocalCustomColorPalette.current.textColor,
        ),
    )
}
