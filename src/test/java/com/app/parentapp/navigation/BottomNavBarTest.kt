/*
 * Tests that createBottomBarMenu keeps, for each feed tab and in input order, a route built from
 * that tab's own feed guid and section name, its tab name as title and its icon as icon URL.
 */
package com.app.parentapp.navigation

import com.sollario.livesdk.appconfig.TabObject
import com.sollario.livesdk.appconfig.TabsItem
import org.junit.Assert.assertEquals
import org.junit.Test

/** The bottom bar's items as createBottomBarMenu builds them from the config's tabs. */
class BottomNavBarTest {

    @Test
    fun eachFeedTabKeepsItsOwnFeedTitleAndIcon() {
        val items = createBottomBarMenu(listOf(
            TabsItem(type = "feed", tabname = "Culture", tabicon = "culture.png", `object` = TabObject(feedguid = "feed-culture", sectionname = "Arts")),
            TabsItem(type = "feed", tabname = "Sport", tabicon = "sport.png", `object` = TabObject(feedguid = "feed-sport", sectionname = "Sport"))
        ), null)
        // Route is "feed_screen/", the feed guid, a space and a slash, then the section name;
        // feed-culture with Arts gives the first entry.
        assertEquals(listOf("feed_screen/feed-culture /Arts", "feed_screen/feed-sport /Sport"), items.map { it.route })
        assertEquals(listOf("Culture", "Sport"), items.map { it.title })
        assertEquals(listOf("culture.png", "sport.png"), items.map { it.iconUrl })
    }
}
