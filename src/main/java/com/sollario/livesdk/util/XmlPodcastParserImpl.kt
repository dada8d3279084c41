/*
 * Reads an RSS podcast feed in one forward pass of an XmlPullParser, building one RssFeedModel for
 * the channel and one for each item. Start tags are routed by state: while an item is open, its
 * child elements fill that item, and otherwise recognised tags fill the channel model. Each item
 * is appended when its end tag is seen. The channel model is inserted at index 0 at the end, so
 * callers get the channel first and then the episodes in document order.
 */
package com.sollario.livesdk.util

import android.util.Log
import com.sollario.livesdk.data.model.RssFeedModel
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class XmlPodcastParserImpl : XmlPodcastParser {

    /**
     * Takes the whole feed as one string, and parser errors are not caught here, so they reach the
     * caller.
     */
    override fun parseFeed(rssXml:String): List<RssFeedModel> {

        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()

        parser.setInput(StringReader(rssXml))

        var event = parser.eventType
        var currentItem: RssFeedModel? = null
        var feedChannelItem: RssFeedModel? = null
        // Holds the depth of the channel start tag, which is used to tell the channel's direct
        // title from titles nested deeper.
        var channelDepth = 0
        val feedItems = mutableListOf<RssFeedModel>()

        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                        if(parser.name == "channel"){
                            feedChannelItem = RssFeedModel()
                            channelDepth = parser.depth
                        }
                    // An item start tag begins a fresh currentItem, so every tag until its end tag
                    // is written to that item rather than to the channel.
                    if (parser.name == "item") {
                        currentItem = RssFeedModel()
                    } else if (currentItem != null) {
                        val feed = currentItem

                        when (parser.name) {
                            "title" -> {
                                feed?.title = parser.nextText()
                            }
                            "link" -> {
                                feed?.link = parser.nextText()
                            }
                            "description" -> {
                                feed?.description = parser.nextText()
                            }
                            "pubDate" -> {
                                feed?.pubdate = parser.nextText()
                            }
                            "itunes:summary" -> {
                                feed?.itunesSummary = parser.nextText()
                            }
                            "itunes:episodeType" -> {
                                feed?.itunesEpisodeType = parser.nextText()
                            }
                            "itunes:author" -> {
                                feed?.itunesAuthor = parser.nextText()
                            }
                            "itunes:duration" -> {
                                feed?.itunesDuration = parser.nextText()
                            }
                            "enclosure" -> {
                                // The enclosure is read from its url attribute rather than its
                                // text, which leaves the parser on the start tag.
                                feed?.enclosure = parser.getAttributeValue(null, "url")
                            }
                            "itunes:subtitle" ->{
                                feed?.itunesSubtitle = parser.nextText()
                            }
                            "guid" -> {
                                feed?.guid = parser.nextText().trim()
                            }
                            "content:encoded" -> {
                                feed?.contentEncoded = parser.nextText()
                            }

                        }
                    }else if (feedChannelItem != null){
                        // This branch is reached only while no item is open, so channel fields
                        // that appear between or after items still update the channel model.
                        when (parser.name) {
                            "title" -> {
                                // the channel's own title, not its image's
                                if (parser.depth == channelDepth + 1) feedChannelItem.title = parser.nextText()
                            }
                            "url" -> {
                               // Any url element outside an item is taken as the channel image,
                               // and a later one replaces an earlier one. Size parameters are
                               // rewritten, so w=3000 becomes w=300.
                               val imageUrl = parser.nextText()
                                feedChannelItem.image = imageUrl.replace("w=3000", "w=300")
                                    .replace("h=3000", "h=300")
                            }
                            "description" -> {
                                feedChannelItem.description = parser.nextText()
                            }

                        }
                    }
                }

                XmlPullParser.END_TAG -> {
                    // The closing item tag appends the item and clears currentItem, so the tags
                    // that follow go to the channel again.
                    if (parser.name == "item" && currentItem != null) {
                        feedItems.add(currentItem)
                        currentItem = null
                    }
                }
            }
            event = parser.next()
        }
        Log.d("Items", feedItems.size.toString())
        // A feed with no channel element leaves feedChannelItem null, and this line throws.
        feedItems.add(0, feedChannelItem!!)
        return feedItems
    }

}
