/*
 * Shows a dimmed full-screen overlay whose bottom panel offers audio actions for the view model's
 * last audio item. The overlay is visible only while the observed banner state equals
 * AudioBannerOverLay. On each composition the panel reads lastAudioItem for its length and title.
 * Its rows call back into AudioSheetsViewModel to queue the item, play it now or open the queue.
 * The close icon switches the state to AudioBannerPlaying, which hides the overlay again.
 * StringToColor turns the configured "r,g,b" brand colour into a Compose Color.
 */
package com.sollario.livesdk.ui.audio

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sollario.livesdk.R
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.enums.AudioBannerStates
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.ui.theme.localCustomColorPalette
import com.sollario.livesdk.util.translation.TranslateString
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel
import com.sollario.reader_sdk.component.text_to_speech.TTSData

/**
 * Recomposes whenever the banner-state LiveData emits. The panel content is built only while
 * AnimatedVisibility is showing or animating it.
 */
@Composable
internal fun AudioOverlay(config: AppConfig,audioViewModel: AudioSheetsViewModel, audioHelper:SDKAudioHelper) {
   // Starting from Disabled keeps the overlay hidden until the LiveData emits its first value.
   val audioBannerState =    audioViewModel.audioBannerState.observeAsState(initial = AudioBannerStates.Disabled)

    // Both offsets return the full content height, so the overlay rises from just below its bounds
    // and leaves the same way.
    AnimatedVisibility(
        visible = audioBannerState.value == AudioBannerStates.AudioBannerOverLay,
        enter = slideInVertically(
            initialOffsetY = { fullHeight -> fullHeight  }
        ),
        exit = slideOutVertically(
            targetOffsetY = { fullHeight -> fullHeight }
        )
    ) {
        // Use a remembered MutableInteractionSource for the clickable modifier
        val interactionSource = remember { MutableInteractionSource() }

        // A clickable with an empty handler and no indication takes taps on the dimmed backdrop,
        // so they do not reach content beneath it. Tapping the backdrop does not dismiss the
        // overlay; only the close icon does.
        Box(
            Modifier
                .clickable(
                    indication = null, // No ripple
                    interactionSource = interactionSource, // Remember it
                    onClick = { }
                )
                .fillMaxSize()
                .background(colorResource(id = R.color.darkGreyTransparent)),
            contentAlignment = Alignment.BottomStart
        ) {

            // Light theme takes the brand colour from the app config as an "r,g,b" string, or the
            // fixed dark grey when none is set. Dark
            // theme always uses the fixed dark grey instead.
            val bgColor : Color
            if(!isSystemInDarkTheme()){

                // A missing app, theme or brandcolor anywhere in the chain collapses to an empty
                // string, which then selects the fallback grey.
                val brandcolor = config.app?.theme?.brandcolor ?:""
                // A non-blank value goes straight to StringToColor. For example, "30,144,255"
                // gives Color(30, 144, 255), while a malformed value throws during composition.
                bgColor =  if (brandcolor.isBlank()) colorResource(R.color.ps_theme_darkerGrey) else StringToColor(brandcolor)
            }else{
                bgColor =  colorResource(R.color.ps_theme_darkerGrey)
            }

            val currentAudioItem = audioViewModel.lastAudioItem
            val sdkAudioController = audioHelper.getAudioController(currentAudioItem)
            val currentDuration = sdkAudioController?.currentDuration

            // The shown length depends on the item's runtime type. AudioItem supplies
            // audioLengthString and TTSData supplies duration. Any other value, including a null
            // lastAudioItem, shows a single space.
            val totalDuration =  when(currentAudioItem){
                is AudioItem -> {
                    "${currentAudioItem.audioLengthString}"
                }
                is TTSData -> {
                    "${currentAudioItem.duration}"
                }

                else -> " "
            }

            Column(
                Modifier
                    .fillMaxWidth()
                    .background(bgColor)
            ){
                // The inner row takes 0.9 of the width for the icon and length, leaving 0.1 for
                // the close icon on the right.
                Row(Modifier.padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top ) {
                    Row( Modifier
                        .weight(0.9f)
                        .fillMaxWidth()

                        .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp), verticalAlignment = Alignment.Top) {
                        Icon(
                            painter = painterResource(R.drawable.headphones),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                                .size(16.dp),
                            tint = Color.White
                        )
                        // In light theme the text uses the palette's inverse colour so it
                        // contrasts with the brand background. Dark theme uses the Material
                        // primary colour instead, and every label below repeats this rule.
                        Text(
                            text = totalDuration,
                            modifier = Modifier.weight(1f),
                            color = if (!isSystemInDarkTheme()) localCustomColorPalette.current.inverseTextColor else MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }

                    Icon(painter = painterResource(id = R.drawable.icon_material_close), contentDescription ="", modifier = Modifier
                        .clickable {
                            // Changing the state away from AudioBannerOverLay makes visible false,
                            // so the overlay slides out through the exit animation.
                            audioViewModel.setAudioBannerState(AudioBannerStates.AudioBannerPlaying)
                        }
                        .weight(0.1f)
                        .size(16.dp), tint = Color.White)

                }
                // When getTranslation returns null, this label is left out entirely and the rows
                // below move up.
                TranslateString.getTranslation( stringResource(id = R.string.ps_news)) ?.let {
                    Text(
                        text =  it,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 8.dp
                        ),
                        color = if (!isSystemInDarkTheme()) localCustomColorPalette.current.inverseTextColor else MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp, style = MaterialTheme.typography.bodyLarge
                    )
                }


                    // With no last item the title is empty, but the Text still occupies its bottom
                    // padding.
                    var title = audioViewModel.lastAudioItem?.title ?: ""
                    Text(
                        text =  title,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 8.dp
                        ),
                        color = if (!isSystemInDarkTheme()) localCustomColorPalette.current.inverseTextColor else MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp, style = MaterialTheme.typography.bodyLarge
                    )

                // Padding is applied before clickable, so only the area inside the padding
                // responds to taps.
                Row(Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp).clickable { audioViewModel.addToQueue() }, verticalAlignment = Alignment.CenterVertically){
                    Icon(painter = painterResource(id = R.drawable.add_icon), contentDescription = "", modifier = Modifier
                        .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                        .size(16.dp), tint = Color.White)
                    TranslateString.getTranslation( stringResource(id = R.string.ps_add_to_queue)) ?.let {
                        Text( text = it,
                            color = if (!isSystemInDarkTheme()) localCustomColorPalette.current.inverseTextColor else MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp, style = MaterialTheme.typography.bodyLarge)
                    }

                }
                // Same layout as the queue row, but it calls playNow on the view model.
                Row(Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp).clickable { audioViewModel.playNow() },verticalAlignment = Alignment.CenterVertically){
                    Icon(painter = painterResource(id = R.drawable.play), contentDescription = "", modifier = Modifier
                        .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                        .size(16.dp), tint = Color.White)
                    TranslateString.getTranslation( stringResource(id = R.string.ps_play_now)) ?.let {
                        Text( text =  it,
                            color = if (!isSystemInDarkTheme()) localCustomColorPalette.current.inverseTextColor else MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp, style = MaterialTheme.typography.bodyLarge)
                    }

                }

                // The 16dp bottom padding on this last row spaces the panel's final action from
                // the screen edge.
                Row(Modifier.padding(start = 8.dp, top = 8.dp, end = 0.dp, bottom = 16.dp).clickable { audioViewModel.goToQueue() }, verticalAlignment = Alignment.CenterVertically){
                    Icon(painter = painterResource(id = R.drawable.queue_icon), contentDescription = "", modifier = Modifier
                        .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                        .size(16.dp), tint = Color.White)
                    TranslateString.getTranslation( stringResource(id = R.string.ps_go_to_queue)) ?.let {
                        Text( text = it,
                            color = if (!isSystemInDarkTheme()) localCustomColorPalette.current.inverseTextColor else MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp, style = MaterialTheme.typography.bodyLarge)
                    }

                }

            }

        }

    }
}


// Parses an "r,g,b" string into an opaque Color
fun StringToColor(rgbString: String): Color {
    // Each comma-separated part is parsed with toInt, which does not trim. An input such as "30,
    // 144, 255" therefore throws NumberFormatException.
    val rgbValues = rgbString.split(",").map { it.toInt() }
    // Destructuring reads the first three elements. Fewer than three values throws
    // IndexOutOfBoundsException, and any values after the third are ignored.
    val (r, g, b) = rgbValues
    // The Int constructor is used without an alpha argument, so the colour keeps its default full
    // opacity.
    return Color(r, g, b)

}
