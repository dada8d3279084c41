/*
 * Builds the topic selector's topics from the app config and splits them into followed and
 * unfollowed lists, which are saved as JSON in preferences. getSectionsFromConfig must run before
 * loadFollowedSections, because the second one re-maps whatever sectionsList already holds.
 * toggleFollowing, followAllSections and unFollowAllSections change the lists in place and then
 * call storeFollowedList, which writes the new order and posts an update event. Topics are matched
 * by their section and subsection names, never by object identity, so copies with a changed flag
 * still match. searchItems only reads sectionsList.
 */
package com.sollario.livesdk.viewmodels

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sollario.livesdk.bus.TopicSelectorEventBus
import com.sollario.livesdk.bus.event.TopicSelectorUpdateEvent
import com.sollario.livesdk.data.FollowingSectionData
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.util.shared.SdkSdkSharedPrefsHelperImpl
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The topics of the topic selector: one per subsection of each config section (one per section
 * without subsections). The followed topics, in the user's order, then the others are stored as
 * the saved topic order that the live front reads.
 */
class TopicSelectorViewModel(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ViewModel() {

    /** All topics, in config order. */
    val sectionsList = mutableStateListOf<FollowingSectionData?>()
    /**
     * Followed topics in the order they are stored; a topic that is newly followed goes to the
     * end.
     */
    val followingList = mutableStateListOf<FollowingSectionData?>()
    /**
     * Unfollowed topics. They are stored after the followed ones, each with its following flag set
     * to false.
     */
    val unFollowingList = mutableStateListOf<FollowingSectionData?>()
    /**
     * Refilled on each searchItems call and left empty for a blank query.
     */
    val searchList = mutableStateListOf<FollowingSectionData?>()

    /**
     * The same key is read in loadFollowedSections and written in storeFollowedList, so both work
     * on one JSON array.
     */
    private val topicKey = stringPreferencesKey(SharedPrefsConstants.TOPIC_PREFS_KEY.name)

    /**
     * Example: section News with subsections UK and World gives the topics (News, UK) and (News,
     * World); section Sport with no non-null subsections gives one topic, (Sport). A null config
     * response gives no topics.
     */
    suspend fun getSectionsFromConfig() {
        val topics = getAppConfigResponseUseCase()?.sections.orEmpty().filterNotNull().flatMap { section ->
            val subSections = section.data.orEmpty().filterNotNull()
            if (subSections.isEmpty()) listOf(FollowingSectionData(sectionName = section.name))
            else subSections.map { FollowingSectionData(sectionName = section.name, subSectionName = it.name) }
        }
        // Clears and refills the same state list rather than replacing it, so Compose readers of
        // sectionsList see the change.
        sectionsList.clear()
        sectionsList.addAll(topics)
    }

    /** Applies the saved order: saved followed topics first, in order; without one, all are followed. */
    suspend fun loadFollowedSections(context: Context) {
        // A missing value comes back as an empty string, which means nothing has been saved yet.
        val saved = SdkSdkSharedPrefsHelperImpl(context).getPreference(topicKey, "").first()
        val stored = if (saved.isEmpty()) emptyList()
            else Gson().fromJson(saved, Array<FollowingSectionData>::class.java).toList()
        // With nothing stored, every topic is followed. Otherwise a topic is followed only if a
        // stored entry with following = true has its names. For example, a topic added to the
        // config after the last save starts out unfollowed.
        val topics = sectionsList.filterNotNull().map { topic ->
            topic.copy(following = stored.isEmpty() || stored.any { it.following && sameTopic(it, topic) })
        }
        sectionsList.clear()
        sectionsList.addAll(topics)
        followingList.clear()
        // Stored followed entries keep their saved order and are mapped to the current topic
        // objects. Entries no longer in the config are dropped, and distinct removes repeats.
        followingList.addAll(stored.filter { it.following }.mapNotNull { s -> topics.firstOrNull { sameTopic(it, s) } }.distinct())
        // Appends any followed topic not yet listed. This covers the nothing-saved case, where
        // every topic ends up in config order.
        followingList.addAll(topics.filter { it.following && it !in followingList })
        unFollowingList.clear()
        unFollowingList.addAll(topics.filter { !it.following })
    }

    /**
     * An unknown topic returns without changing or storing anything. Otherwise the flipped copy is
     * removed from both lists by name and appended to the end of its new list, so re-following a
     * topic moves it last.
     */
    fun toggleFollowing(data: FollowingSectionData, context: Context) {
        val index = sectionsList.indexOfFirst { it != null && sameTopic(it, data) }
        if (index < 0) return
        val toggled = sectionsList[index]!!.copy(following = !sectionsList[index]!!.following)
        sectionsList[index] = toggled
        followingList.removeAll { it != null && sameTopic(it, data) }
        unFollowingList.removeAll { it != null && sameTopic(it, data) }
        (if (toggled.following) followingList else unFollowingList).add(toggled)
        storeFollowedList(context)
    }

    fun followAllSections(context: Context) = setAll(true, context)

    fun unFollowAllSections(context: Context) = setAll(false, context)

    /**
     * Example: following [A], unfollowing [B, C]; followAllSections gives following [A, B, C] and
     * unfollowing []. A null entry stays null when it is moved.
     */
    private fun setAll(following: Boolean, context: Context) {
        // The moved copies are built before the source list is cleared below.
        val moved = (if (following) unFollowingList else followingList).map { it?.copy(following = following) }
        (if (following) followingList else unFollowingList).addAll(moved)
        (if (following) unFollowingList else followingList).clear()
        sectionsList.replaceAll { it?.copy(following = following) }
        storeFollowedList(context)
    }

    /** Stores the followed topics in their order, then the others, and tells the live front. */
    fun storeFollowedList(context: Context) {
        // The JSON is built on the calling thread before the launch, so it captures the lists as
        // they are at this call.
        val json = Gson().toJson(followingList.filterNotNull() + unFollowingList.filterNotNull())
        // Runs on the IO dispatcher within viewModelScope, so clearing the view model before it
        // runs cancels the write.
        viewModelScope.launch(Dispatchers.IO) {
            SdkSdkSharedPrefsHelperImpl(context).putPreference(topicKey, json)
            // Sent only after putPreference returns, so a listener reacting to the event reads the
            // new order.
            TopicSelectorEventBus.sendTopicSelectorUpdateEvent(TopicSelectorUpdateEvent("UPDATED"))
        }
    }

    /** Topics whose section or subsection name contains the text; none for a blank text. */
    fun searchItems(text: String) {
        // The previous results are cleared first, so a blank query leaves an empty list.
        searchList.clear()
        if (text.isBlank()) return
        // The match is case-insensitive on either name. For example, "sp" matches a topic whose
        // section is Sport. Null entries and null names never match.
        searchList.addAll(sectionsList.filter {
            it?.sectionName?.contains(text, ignoreCase = true) == true ||
                it?.subSectionName?.contains(text, ignoreCase = true) == true
        })
    }

    /**
     * The following flag is ignored, so a stored entry matches the current topic whichever flag
     * each of them has.
     */
    private fun sameTopic(a: FollowingSectionData, b: FollowingSectionData) =
        a.sectionName == b.sectionName && a.subSectionName == b.subSectionName
}
