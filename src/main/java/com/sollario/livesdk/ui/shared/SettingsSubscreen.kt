/*
 * Styled title and description texts for settings subscreens, each taking its colour from the
 * custom palette. The single-argument overloads forward to the versions that keep the default
 * padding.
 */
package com.sollario.livesdk.ui.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette

/**
 * Bold titleLarge text, padded 16dp all round unless the caller passes a modifier, which replaces
 * that padding entirely.
 */
@Composable
fun SettingsSubscreenTitle(text: String, modifier: Modifier = Modifier.padding(16.dp)) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold,
        color = LocalCustomColorPalette.current.textColor
    )
}

/**
 * Secondary-coloured bodyMedium text with only horizontal 16dp padding by default.
 */
@Composable
fun SettingsSubscreenDescription(text: String, modifier: Modifier = Modifier.padding(horizontal = 16.dp)) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.bodyMedium,
        color = LocalCustomColorPalette.current.secondaryTextColor
    )
}

@Composable
fun SettingsSubscreenTitle(title: String) = SettingsSubscreenTitle(text = title)

@Composable
fun SettingsSubscreenDescription(description: String) = SettingsSubscreenDescription(text = description)
