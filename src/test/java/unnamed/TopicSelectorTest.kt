/*
 * Exercises the topic selector screen and its view model against the local content server's DAILY
 * sections. Results are read back from the topic preference as a JSON array of
 * FollowingSectionData, whose order and following flags the tests check. Before each test the SDK
 * is pointed at the server, the config is fetched and the preference is set to an empty string.
 * After each test the preference is emptied again and the server is stopped.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.bus.TopicSelectorEventBus
import com.sollario.livesdk.data.FollowingSectionData
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.util.shared.SdkSdkSharedPrefsHelperImpl
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import contentserver.ContentServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The topic selector on the content server's DAILY sections; its saved order is what the live front reads. */
@RunWith(RobolectricTestRunner::class)
class TopicSelectorTest {

    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createComposeRule(Dispatchers.Main)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ContentServer().start()
    private val prefs = SdkSdkSharedPrefsHelperImpl(app)
    /**
     * The same key is used to seed, clear and read the saved order.
     */
    private val key = stringPreferencesKey(SharedPrefsConstants.TOPIC_PREFS_KEY.name)

    @Before
    fun storeDailyConfig() {
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        runBlocking { SollaRioSdk.sollaRioSdkContainer.getAppConfigUseCase("DAILY", lastSynchronised = 1).toList() }
        // the store's file is there before a test reads it while the page writes: a read that meets the file's first write fails
        runBlocking { prefs.putPreference(key, "") }
    }

    @After
    fun clearSavedOrder() {
        runBlocking { prefs.putPreference(key, "") }
        server.stop()
    }

    /**
     * An empty string means nothing has been saved yet and gives an empty list; anything else is
     * parsed as a JSON array.
     */
    private fun savedOrder(): List<FollowingSectionData> = runBlocking { prefs.getPreference(key, "").first() }
        .let { if (it.isEmpty()) emptyList() else Gson().fromJson(it, Array<FollowingSectionData>::class.java).toList() }

    @Test
    fun unfollowingATopicSavesTheFollowedTopicsFirst() {
        compose.setContent { TopicSelector(true, null) }
        // Waits up to ten seconds for a node whose text contains Top stories, which shows the
        // sections have loaded.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Top stories", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The first Unfollow button belongs to Top stories, as the saved order below shows.
        compose.onAllNodesWithText("Unfollow")[0].performClick()
        // Saving happens in the background, so the test polls the store until a non-empty list
        // appears.
        compose.waitUntil(5_000) { savedOrder().isNotEmpty() }
        assertEquals(listOf("Sport" to true, "Culture" to true, "Top stories" to false),
            savedOrder().map { it.subSectionName to it.following })
        // a collector that starts after the topics (as the live front does when composed again) still gets the change
        runBlocking { withTimeout(5_000) { TopicSelectorEventBus.topicSelectorUpdateEvents().first() } }
    }

    @Test
    fun savedOrderLeavesUnsavedTopicsUnfollowed_searchAndFollowAll() {
        runBlocking {
            // Seeds an order in which Culture is followed and Sport is not; Top stories is left
            // out.
            prefs.putPreference(key, Gson().toJson(listOf(
                FollowingSectionData(true, "Culture", "Culture"), FollowingSectionData(false, "News", "Sport"))))
        }
        val model = SollaRioSdk.sollaRioSdkContainer.topicSelectorViewModelFactory.create()
        runBlocking {
            // Sections come from the config first, then the saved order is applied to them.
            model.getSectionsFromConfig()
            model.loadFollowedSections(app)
        }
        assertEquals(listOf("Culture"), model.followingList.map { it?.subSectionName })
        // Top stories, which is missing from the saved order, lands among the unfollowed sections.
        assertEquals(listOf("Top stories", "Sport"), model.unFollowingList.map { it?.subSectionName })
        // An upper-case query still finds Sport, so matching ignores case.
        model.searchItems("SPO")
        assertEquals(listOf("Sport"), model.searchList.map { it?.subSectionName })
        // A blank query gives no results rather than every section.
        model.searchItems(" ")
        assertEquals(0, model.searchList.size)
        model.followAllSections(app)
        compose.waitUntil(5_000) { savedOrder().all { it.following } }
        // Culture, already followed, keeps first place; the others follow in their unfollowed
        // order.
        assertEquals(listOf("Culture", "Top stories", "Sport"), savedOrder().map { it.subSectionName })
    }
}
