/*
 * Renders the empty state for one saved-content section, picked by a key string such as "articles"
 * or "podcasts". EmptySavedContentSection gets a title from getTitle and a help text from
 * getHelpText, passes each through TranslateString.getTranslation, and stacks them centered above
 * an icon. Both helpers call stringResource, so they can only run during composition. Any key not
 * in their when blocks falls back to the ps_reading_your resource, formatted with the key itself.
 */
package com.sollario.livesdk.screens.mycontent.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sollario.livesdk.R
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString

/****
 * Show this section when there is no saved content
 *
 * It shows a title, a help text below it and an icon
 * (download for podcasts and papers, bookmark otherwise).
 *
 */
@Composable
fun EmptySavedContentSection(
    sectionTitle: String
) {
    // Fills the available space and centers the children on both axes, so the message sits in the
    // middle of the empty list.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The localized title goes through getTranslation. When that returns null, no title Text
        // is emitted, and the column shows only the help text and the icon.
        TranslateString.getTranslation(getTitle(sectionTitle))?.let { safeString ->
            Text(
                text = safeString,
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Bold)
            )
        }

        val readingYour = when (sectionTitle) {
            "videos" -> {
                stringResource(R.string.ps_watching_your_videos)
            }

            "puzzles" -> {
                stringResource(R.string.ps_playing_your_puzzles)
            }

            "podcasts" -> {
                stringResource(R.string.ps_listening_to_your, sectionTitle)
            }

            else -> {
                stringResource(R.string.ps_reading_your, sectionTitle)
            }
        }


        // Follows the same null rule as the title: a null translation drops the help line. Its
        // padding keeps space between the title above and the icon below.
        TranslateString.getTranslation(getHelpText(sectionTitle))?.let { safeString ->
            Text(
                text = safeString,
                modifier = Modifier.padding(start = 16.dp, top = 25.dp, end = 16.dp, bottom = 15.dp),
                textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall,
            )
        }

        // Only the exact keys "podcasts" and "papers" get the download icon. Every other key,
        // including unknown ones, gets the unbookmarked icon.
        val icon = if(sectionTitle == "podcasts" || sectionTitle == "papers") {
            painterResource(R.drawable.download)
        } else {
            painterResource(R.drawable.unbookmarked)
        }
        Icon(
            painter = icon,
            contentDescription = "drawable",
            tint = LocalCustomColorPalette.current.iconTintColor,
            modifier = Modifier.size(32.dp)
        )

    }
}

/**
 * Maps a section key to its "no saved" string. Matching is exact and case-sensitive, so "Articles"
 * reaches the else branch, which formats ps_reading_your with the raw key.
 */
@Composable
fun getTitle(sectionTitle: String): String {
    val titleText = when (sectionTitle) {
        "articles" -> {
            stringResource(R.string.ps_no_saved_articles)
        }

        "papers" -> {
            stringResource(R.string.ps_no_saved_papers)
        }

        "videos" -> {
            stringResource(R.string.ps_no_saved_videos)
        }

        "puzzles" -> {
            stringResource(R.string.ps_no_saved_puzzels)
        }

        "pages" -> {
            stringResource(R.string.ps_no_saved_pages)
        }

        "podcasts" -> {
            stringResource(R.string.ps_no_saved_podcasts)
        }

        else -> {
            //Fallback
            stringResource(R.string.ps_reading_your, sectionTitle)
        }
    }

    return titleText
}

/**
 * Uses the same six keys and the same fallback as getTitle but returns the instruction text. When
 * a section is added, both when blocks need the new key, or it falls back here too.
 */
@Composable
fun getHelpText(sectionTitle: String): String {
    val helpText = when (sectionTitle) {
        "articles" -> {
            stringResource(R.string.ps_to_add_to_this_list_articles)
        }

        "papers" -> {
            stringResource(R.string.ps_to_add_to_this_list_papers)
        }

        "videos" -> {
            stringResource(R.string.ps_to_add_to_this_list_videos)
        }

        "puzzles" -> {
            stringResource(R.string.ps_to_add_to_this_list_puzzels)
        }

        "pages" -> {
            stringResource(R.string.ps_to_add_to_this_list_pages)
        }

        "podcasts" -> {
            stringResource(R.string.ps_to_add_to_this_list_podcasts)
        }

        else -> {
            //Fallback
            stringResource(R.string.ps_reading_your, sectionTitle)
        }
    }

    return helpText
}

/**
 * Previews the "podcasts" variant, which takes the download icon branch and the podcast title and
 * help strings.
 */
@Preview
@Composable
fun EmptySavedContentPreview() {
    EmptySavedContentSection(
        sectionTitle = "podcasts"
    )
}
