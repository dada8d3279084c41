/*
 * Drives the SDK's audio helper through its view model and the overlay and sheet composables,
 * under Robolectric's media-player and text-to-speech shadows. Each episode's length, or its
 * failure to open, is registered on the media-player shadow by URL. Each test then idles the main
 * looper to move playback along on simulated time, and reads the helper's queue, its playing flag
 * and its completion flag.
 */
package com.sollario.livesdk.ui.audio

import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.Theme
import com.sollario.livesdk.data.model.ExtendedTtsData
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.media.SDKAudioHelperImpl
import com.sollario.livesdk.ui.shared.AudioSheets
import com.sollario.livesdk.viewmodels.AudioSheetsViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

/** The audio options sheet and the playing banner over the SDK's audio queue. */
@RunWith(RobolectricTestRunner::class)
class AudioSheetsTest {

    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own helper.
     */
    private val helper = SDKAudioHelperImpl(app)

    /** A three-second episode; the player stand-in knows its length (or fails to open it). */
    private fun episode(name: String, title: String, failing: Boolean = false): AudioItem {
        val url = "http://localhost/audio/$name.wav"
        // For a failing episode the shadow throws this IOException when the player is given the
        // URL; otherwise MediaInfo sets a 3000 ms duration with no preparation delay.
        if (failing) ShadowMediaPlayer.addException(DataSource.toDataSource(url), IOException("gone"))
        else ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        return AudioItem(title, 3, "00:03", url, "Host", null, "Morning Briefing", "audio_podcast")
    }

    private fun titles() = helper.getQueue().map { it.title }

    @Test
    fun playNowThenAddToQueue_playsTheQueueInTurn_seeksAndEnds() {
        val viewModel = AudioSheetsViewModel(helper, false)
        val config = AppConfig(app = App(theme = Theme(brandcolor = "42,111,151")))
        compose.setContent {
            AudioOverlay(config, viewModel, helper)
            AudioSheets(viewModel, helper, true, PaddingValues()) {}
        }
        viewModel.updateAudioSelection(episode("storm", "Storm week"))
        compose.onNodeWithText("Play now").performClick()
        // Idling lets the player's queued callbacks run before the playback state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, helper.isAudioPlaying().value)
        compose.onNodeWithText("Storm week").assertExists()

        viewModel.updateAudioSelection(episode("bridge", "Bridge reopens"))
        // Add to queue appends behind the playing item, which stays first.
        compose.onNodeWithText("Add to queue").performClick()
        assertEquals(listOf("Storm week", "Bridge reopens"), titles())

        helper.getAudioController().seekTo(2500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2500L, helper.getAudioController().getCurrentPosition())
        // After the seek, 500 of the 3000 ms remain, so idling 600 ms passes the end: the first
        // item completes and leaves the queue, and the second starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf("Bridge reopens"), titles())
        assertEquals(true, helper.isAudioPlaying().value)

        // The second item starts from 0, so 3100 ms covers its 3000 ms; its end empties the queue
        // and sets the completed flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertEquals(emptyList<String>(), titles())
        assertEquals(false, helper.isAudioPlaying().value)
        assertEquals(true, helper._audiCompleted.value)
    }

    @Test
    fun theOptionsOverlayOpensWhenTheConfigHasNoBrandColour() {
        val viewModel = AudioSheetsViewModel(helper, false)
        compose.setContent { AudioOverlay(AppConfig(), viewModel, helper) }
        viewModel.updateAudioSelection(episode("storm", "Storm week"))
        compose.onNodeWithText("Play now").assertExists()
    }

    @Test
    fun anEpisodeThatCannotBeOpened_isPassedOver_andSkipDropsTheCurrentOne() {
        // The unopenable item is placed first; play passes over it when its data source throws,
        // and it drops out of the queue.
        helper.addItemToQueue(0, episode("lost", "Lost episode", failing = true))
        helper.addItemToQueue(1, episode("one", "First"))
        helper.addItemToQueue(2, episode("two", "Second"))
        helper.play()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("First", "Second"), titles())
        assertEquals(true, helper.getAudioController().isPlaying())

        // skip(1) drops the current item and plays the next, leaving only Second.
        helper.skip(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Second"), titles())
        assertEquals(true, helper.isAudioPlaying().value)
    }

    @Test
    fun aReadAloudArticle_isSpokenParagraphByParagraph_thenLeavesTheQueue() {
        // The text holds two paragraphs split by a blank line; the helper speaks each on its own
        // and counts them as the duration, hence 2f and the 1 / 2 timer.
        helper.addItemToQueue(0, ExtendedTtsData("n1", "Bridge reopens\n\nThe harbour bridge is open again.", "Bridge reopens", null, "News", 0, "News", null))
        helper.play()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(2f, helper.currentItem!!.duration)
        assertEquals("1 / 2", helper.getAudioController().formattedTimer())

        // Idling lets both utterances finish, after which the article leaves the queue and the
        // completed flag is set.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Bridge reopens", "The harbour bridge is open again."), speech.spokenTextList)
        assertEquals(0, helper.itemCount)
        assertEquals(true, helper._audiCompleted.value)
    }
}
