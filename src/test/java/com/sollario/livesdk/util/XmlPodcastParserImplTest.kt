/*
 * Checks that parseFeed turns an RSS document into one flat list: the first entry is the channel's
 * header, and the later entries are its items in document order. It also checks what happens with
 * a cut-off document and with one that has no channel.
 */
package com.sollario.livesdk.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmlPodcastParserImplTest {

    private val feed = """<?xml version="1.0" encoding="UTF-8"?>
        <rss version="2.0" xmlns:itunes="http://www.itunes.com/dtds/podcast-1.0.dtd">
          <channel>
            <title>Morning Briefing</title>
            <description>The day's news in ten minutes</description>
            <image><title>Morning Briefing logo</title><url>https://img.example.test/show.jpg?w=3000&amp;h=3000</url></image>
            <item>
              <title>Episode one</title>
              <pubDate>Mon, 14 Dec 2026 06:00:00 +0000</pubDate>
              <itunes:duration>00:10:05</itunes:duration>
              <itunes:author>Ann Reporter</itunes:author>
              <itunes:subtitle>The short version</itunes:subtitle>
              <enclosure url="https://media.example.test/one.mp3" type="audio/mpeg"/>
              <guid> ep-1 </guid>
            </item>
            <item>
              <title>Episode two</title>
              <enclosure url="https://media.example.test/two.mp3" type="audio/mpeg"/>
              <guid>ep-2</guid>
            </item>
          </channel>
        </rss>"""

    @Test
    fun channelComesFirstThenEachItem() {
        val items = XmlPodcastParserImpl().parseFeed(feed)

        // Three entries: the channel plus its two items.
        assertEquals(3, items.size)
        assertEquals("Morning Briefing", items[0].title)
        assertEquals("The day's news in ten minutes", items[0].description)
        // The &amp; in the feed's image URL must come back as a plain &.
        assertEquals("https://img.example.test/show.jpg?w=300&h=300", items[0].image)
        assertEquals("Episode one", items[1].title)
        assertEquals("00:10:05", items[1].itunesDuration)
        assertEquals("Ann Reporter", items[1].itunesAuthor)
        assertEquals("The short version", items[1].itunesSubtitle)
        assertEquals("https://media.example.test/one.mp3", items[1].enclosure)
        // The guid is stored with its surrounding spaces removed.
        assertEquals("ep-1", items[1].guid)
        assertEquals("Episode two", items[2].title)
    }

    @Test
    fun truncatedLastItemIsDroppedAndNoChannelThrows() {
        // Cutting before the second item's title leaves an item element that is never closed; it
        // is left out rather than returned half filled.
        val truncated = feed.substringBefore("<title>Episode two</title>")
        val items = XmlPodcastParserImpl().parseFeed(truncated)
        assertEquals(listOf("Morning Briefing", "Episode one"), items.map { it.title })

        // A document with items but no channel element makes parseFeed throw NullPointerException
        // instead of returning a list.
        val noChannel = "<rss><item><title>x</title></item></rss>"
        val thrown = runCatching { XmlPodcastParserImpl().parseFeed(noChannel) }.exceptionOrNull()
        assertEquals(NullPointerException::class.java, thrown?.javaClass)
    }
}
