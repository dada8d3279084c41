/*
 * Shows a push-notification settings screen that lists app topics with a switch each and saves the
 * user's topic subscriptions through SettingsScreenViewModel. On first composition the view model
 * is asked to load all app topics and the subscribed topics, and both LiveData values are
 * observed, so the list redraws whenever either changes. A search field swaps the topic list
 * between search results and the full list. When system notifications are off for the app, the
 * list is replaced by a prompt and a button that opens the system notification settings. The
 * enabled state is read again on each resume, so the list appears once the user returns with
 * notifications turned on.
 */
package com.app.parentapp.screens.settings

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.app.parentapp.viewmodels.SettingsScreenViewModel
import com.sollario.livesdk.messaging.push.PushManager
import com.sollario.livesdk.ui.shared.SettingsSubscreenDescription
import com.sollario.livesdk.ui.shared.SettingsSubscreenTitle
import com.sollario.livesdk.ui.theme.LocalCustomColorPalette
import com.sollario.livesdk.util.ComposableLifecycle
import com.sollario.livesdk.util.translation.TranslateString

/**
 * Draws the topic list, or the turn-on prompt when notifications are off.
 */
@Composable
fun PushSettings(
    settingsScreenViewModel: SettingsScreenViewModel,
    title: String,
    description: String,
    enabled: Boolean? = true
) {
    // Holds the raw search text. It is also read further down to decide whether the select-all row
    // is shown.
    var search by remember {
        mutableStateOf("")
    }

    // The constant key means this runs only once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(true) {
        settingsScreenViewModel.getAppTopics()
        settingsScreenViewModel.getSubscribedTopics()
    }

    val context = LocalContext.current
    // Read once here and kept in remembered state. Changes made in system settings only show up
    // through the resume callback below.
    var isNotificationEnabled by remember { mutableStateOf(PushManager.getInstance().areNotificationsEnabled(context)) }

    ComposableLifecycle(onResume = {
        isNotificationEnabled = PushManager.getInstance().areNotificationsEnabled(context)
    })

    // These stay null until the view model posts a value, and the code below treats null as an
    // empty list or as nothing subscribed.
    val _topics by settingsScreenViewModel.topics.observeAsState()
    val _subscribedTopics by settingsScreenViewModel.subscribedTopics.observeAsState()

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        SettingsSubscreenTitle(title)
        SettingsSubscreenDescription(description)


        // Both the search field and the list are hidden while notifications are off.
        if(isNotificationEnabled){
            OutlinedTextField(
                value = search,
                onValueChange = {
                    search = it
                    if(it.isNotEmpty()){
                        // Each keystroke with text in the field asks the view model for matching
                        // topics.
                        settingsScreenViewModel.searchAppTopics(it)
                    }
                    else{
                        // Clearing the field reloads the full list, which also brings the
                        // select-all row back.
                        settingsScreenViewModel.getAppTopics()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 10.dp),
                placeholder = { Text("Search") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                maxLines = 1,
                minLines = 1
            )

            // Each map entry becomes a pair of key and value, and entries with an empty value are
            // dropped. This keeps any real topic from looking like the select-all row, whose value
            // is empty.
            var topics = _topics?.filter { it.value.isNotEmpty() }?.toList() ?: emptyList()

            // Subscribed topics that are among the listed topics
            val selectableItems = _subscribedTopics?.filter { entry ->
                topics.map { it.first }.contains(entry.key)
            }

            // The select-all row is prepended only when there are topics and no search text.
            // selectableItems was built before this step, so it never contains the select-all key.
            if(topics.isNotEmpty() && search.isEmpty()) {
                topics = listOf(Pair(TranslateString.getTranslation("selectAll"), "")) + topics
            }

            LazyColumn(modifier = Modifier.padding(horizontal = 8.dp)) {

                // A row's switch state comes from the subscribed map by topic key, and a key
                // missing from the map shows as off.
                itemsIndexed(topics) { index, it ->
                    var isSelected = _subscribedTopics?.get(it.first)

                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(end = 24.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ){

                        BoldBeforeDashItalicAfterText(
                            it.first,
                            modifier = Modifier
                                .padding(top = 8.dp, end = 8.dp, bottom = 8.dp)
                                .weight(1f)
                                .clickable(onClick = { })
                        )

                        // The select-all row is recognised both by its position and by its
                        // translated label, so a real topic with the same label at a later index
                        // is still treated as an ordinary topic.
                        if (index == 0 && it.first == TranslateString.getTranslation("selectAll")) {
                            // Select-all is on only when every listed topic is subscribed.
                            // A null map shows off.
                            val allSubscribed = selectableItems != null && topics.drop(1).all { t -> selectableItems[t.first] == true }
                            // For example, with listed topics A and B and subscriptions {A: true,
                            // B: false, C: true}, selectableItems is {A: true, B: false} and the
                            // switch is off. Turning it on sends only B, then saves.
                            Switch(
                                checked = allSubscribed,
                                onCheckedChange = { isChecked ->
                                    topics.drop(1).forEach { t ->
                                        // Only listed topics whose state differs are sent. One
                                        // save follows the whole loop.
                                        if((_subscribedTopics?.get(t.first) ?: false) != isChecked){
                                            settingsScreenViewModel.updateSubscribedTopics(
                                                t.first,
                                                t.second,
                                                isChecked
                                            )
                                        }
                                    }

                                    settingsScreenViewModel.saveSubscribedTopics()
                                },
                                modifier = Modifier.padding(end = 8.dp)
                            )
                        } else{
                            // Each toggle of a single topic is sent to the view model and saved
                            // right away, one save per toggle.
                            Switch(
                                checked = isSelected ?: false,
                                onCheckedChange = { isChecked ->
                                    isSelected = isChecked
                                    settingsScreenViewModel.updateSubscribedTopics(it.first, it.second, isChecked)
                                    settingsScreenViewModel.saveSubscribedTopics()
                                },
                                modifier = Modifier.padding(end = 8.dp)
                            )
                        }
                    }

                    HorizontalDivider(thickness = 1.dp, color = LocalCustomColorPalette.current.dividerColor)
                }
            }
        }
        else{
            // This is the fallback when the PushManager check reports notifications disabled.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),horizontalAlignment = Alignment.CenterHorizontally) {

                Text(
                    text = TranslateString.getTranslation("turnOnNotificationMessage"),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 16.dp, top = 60.dp, end = 16.dp, bottom = 10.dp),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )

                // Opens the system's per-app notification settings for this package. On return,
                // the resume callback re-reads the flag and the list replaces this prompt.
                OutlinedButton(
                    onClick = {
                        val intent = Intent()
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                        context.startActivity(intent)
                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 10.dp),
                    shape = RectangleShape,
                    border = BorderStroke(1.dp, LocalCustomColorPalette.current.textColor)) {
                    Text("TURN ON")
                }
            }
        }
    }
}
/**
 * Renders a topic label with the part before the first dash in bold and the rest in normal weight,
 * joined by " - ". With limit 2, "Sports-News-Daily" splits into "Sports" and "News-Daily". Text
 * with no dash comes out fully bold. Spaces around the dash are kept, so "A - B" becomes "A " + "
 * - " + " B". Because Kotlin's split always returns at least one element, the first check always
 * passes, even for an empty string.
 */
@Composable
fun BoldBeforeDashItalicAfterText(text: String, modifier: Modifier = Modifier) {
    val splitText = text.split("-", limit = 2)
    val annotatedString = buildAnnotatedString {
        if (splitText.isNotEmpty()) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(splitText[0])
            }
        }
        if (splitText.size > 1) {
            append(" - ")
            withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                append(splitText[1])
            }
        }
    }
    Text(annotatedString, modifier, fontSize = 16.sp)
}
