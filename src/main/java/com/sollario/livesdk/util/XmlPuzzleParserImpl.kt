/*
 * Turns an XML feed of games into Puzzle objects in a single forward pass of a pull parser, then
 * drops entries whose platform does not match the current device. Start tags fill local variables
 * for the current game, and list containers are created when their opening tag is seen. End tags
 * close off a technology or build the Puzzle when the game element ends. Bookmark status is copied
 * from a caller-supplied map of earlier puzzles, and every puzzle gets the same date key.
 */
package com.sollario.livesdk.util

import android.text.TextUtils
import com.sollario.livesdk.data.entity.PuzzleImage
import com.sollario.livesdk.data.entity.Technology
import com.sollario.livesdk.data.model.Puzzle
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.utilities.DeviceUtils
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

open class XmlPuzzleParserImpl : XmlPuzzleParser {
    /**
     * Returns null only if parsing fails before the list is created. Any later Throwable is
     * printed, and the puzzles built up to that point are returned without the platform filter
     * having run.
     */
    override fun parseFeed(rssXml: String, existingPuzzles: HashMap<String, Puzzle>?): List<Puzzle>? {
        var puzzleList: MutableList<Puzzle>? = null
        try {
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            parser.setInput(StringReader(rssXml))
            var eventType = parser.eventType

            //Add a date key to each item
            val today = Calendar.getInstance()
            puzzleList = ArrayList<Puzzle>()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Computed once, so every puzzle from this call shares the same key, formatted as
            // year-month-day in the device's default locale.
            val todayKey = dateFormat.format(today.time)
            var thePuzzle: Puzzle? = null //Vars that are used in both handling of Start and End Tags
            var puzzleTechname: String? = null
            var puzzleType: String? = null
            var puzzleShortDesc: String? = null
            var puzzleLongDesc: String? = null
            var puzzlePlatform: String? = null
            // The list variables stay null until their container tag opens, so an image,
            // screenshot or category tag seen outside its container is skipped rather than added.
            var puzzleImages: ArrayList<PuzzleImage>? = null
            var puzzleScreenshots: ArrayList<PuzzleImage>? = null
            var puzzleCategories: ArrayList<String>? = null
            var puzzleTechnologies: ArrayList<Technology>? = null
            // Replaced by a new Technology on each technology start tag, and the child tags below
            // fill whichever instance is current.
            var aTechnology: Technology? = null
            var puzzleName: String? = null

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (parser.getName()) {
                        // Each game starts with none of the previous game's values.
                        TAG_START_END -> {
                            puzzleName = null; puzzleTechname = null; puzzleType = null; puzzleShortDesc = null; puzzleLongDesc = null
                            puzzlePlatform = null; puzzleImages = null; puzzleScreenshots = null; puzzleCategories = null; puzzleTechnologies = null
                        }
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the next() at the bottom of the loop moves past that element.
                        TAG_NAME -> puzzleName = parser.nextText()
                        TAG_KEY -> puzzleTechname = parser.nextText()
                        TAG_CONTENT_TYPE -> puzzleType = parser.nextText()
                        TAG_DESC_SHORT -> puzzleShortDesc = parser.nextText()
                        TAG_DESC_LONG -> puzzleLongDesc = parser.nextText()
                        TAG_PLATFORM -> puzzlePlatform = parser.nextText()
                        TAG_IMAGES -> puzzleImages = ArrayList<PuzzleImage>()
                        // parseImage only reads attributes, so the image tag's own end tag is
                        // handled by the normal loop.
                        TAG_IMAGE -> if (puzzleImages != null) puzzleImages.add(parseImage(parser))
                        TAG_SCREENSHOTS -> puzzleScreenshots = ArrayList<PuzzleImage>()
                        TAG_SCREENSHOT -> if (puzzleScreenshots != null) puzzleScreenshots.add(parseImage(parser))
                        TAG_CATEGORIES -> puzzleCategories = ArrayList<String>()
                        TAG_CATEGORY -> if (puzzleCategories != null) puzzleCategories.add(parser.nextText())
                        TAG_TECHNOLOGIES -> puzzleTechnologies = ArrayList<Technology>()
                        TAG_TECHNOLOGY -> {
                            aTechnology = Technology()
                        }

                        TAG_PROGRAMMING_TECH -> if (aTechnology != null) aTechnology.programmingTechnology = parser.nextText()
                        TAG_ARENA_URL -> if (aTechnology != null) aTechnology.arenaUrl = parser.nextText()
                        TAG_WIDTH -> {
                            val settingsWidth = parser.nextText()
                            // Only a non-empty, all-digit value is applied: "480" sets width 480,
                            // while "-1" or "auto" leaves the Technology's width as it was.
                            if (!TextUtils.isEmpty(settingsWidth) && TextUtils.isDigitsOnly(settingsWidth) && aTechnology != null) aTechnology.width = if (settingsWidth != null) settingsWidth.toInt() else -1
                        }

                        TAG_HEIGHT -> {
                            val settingsHeight = parser.nextText()
                            if (!TextUtils.isEmpty(settingsHeight) && TextUtils.isDigitsOnly(settingsHeight) && aTechnology != null) aTechnology.height = if (settingsHeight != null) settingsHeight.toInt() else -1
                        }

                        TAG_URL -> if (aTechnology != null) aTechnology.url = parser.nextText()
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    when (parser.getName()) {
                        // A technology is added when its end tag is reached, and only if the
                        // technologies list already exists.
                        TAG_TECHNOLOGY -> if (aTechnology != null) puzzleTechnologies?.add(aTechnology)
                        TAG_TECHNOLOGIES -> puzzleTechnologies?.trimToSize()
                        TAG_SCREENSHOTS -> puzzleScreenshots?.trimToSize()
                        TAG_IMAGES -> puzzleImages?.trimToSize()
                        // A game without a key yields no Puzzle, and its collected values are
                        // discarded at the next game start tag.
                        TAG_START_END -> if (puzzleTechname != null) {
                            val tmpExistingPuzzle: Puzzle? = existingPuzzles?.get(puzzleTechname)
                            // Bookmark status carries over only when the map holds an earlier
                            // puzzle under the same key. It is false when there is no such puzzle
                            // or the map is null.
                            val tmpBookmarkedStatus: Boolean = tmpExistingPuzzle != null && tmpExistingPuzzle.bookmarkStatus
                            thePuzzle = Puzzle(
                                puzzleName, puzzleTechname, puzzleType, puzzleShortDesc,
                                puzzleLongDesc, puzzlePlatform, puzzleImages, puzzleScreenshots,
                                puzzleCategories, puzzleTechnologies, tmpBookmarkedStatus, todayKey
                            )
                            puzzleList.add(thePuzzle)
                        }
                    }
                }
                eventType = parser.next()
            }

            val isPhone: Boolean =
                DeviceUtils.isPhone(ReaderManagerInstance.getInstance().applicationContext)
            // On a phone, a puzzle is kept only if its platform text contains "phone". On other
            // devices, it is kept only if the text contains "tablet". For example, "phone,tablet"
            // stays on both kinds of device, while "tablet" is removed on a phone.
            puzzleList.removeIf { puzzle: Puzzle ->
                val platform = puzzle.platform
                if (platform != null && !platform.contains("phone") && isPhone) {
                    //Removing an item not meant for phones on phones
                    return@removeIf true
                } else if (platform != null && !platform.contains("tablet") && !isPhone) {
                    //Removing an item not meant for tablets on tablets
                    return@removeIf true
                }
                //Items without a platform are always kept
                false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return puzzleList
    }

    companion object {
        protected const val TAG_TECHNOLOGIES: String = "technologies"
        protected const val TAG_PROGRAMMING_TECH: String = "programming-technology"
        protected const val TAG_ARENA_URL: String = "arenaUrl"
        protected const val TAG_WIDTH: String = "width"
        protected const val TAG_HEIGHT: String = "height"
        protected const val TAG_TECHNOLOGY: String = "technology"
        protected const val TAG_URL: String = "url"
        protected const val TAG_SCREENSHOTS: String = "screenshots"
        protected const val TAG_SCREENSHOT: String = "screenshot"
        protected const val TAG_CATEGORIES: String = "categories"
        protected const val TAG_CATEGORY: String = "category"
        protected const val TAG_DESC_SHORT: String = "short-description"
        protected const val TAG_DESC_LONG: String = "long-description"
        protected const val TAG_CONTENT_TYPE: String = "content-type"
        /**
         * This element drives the loop at both ends: its start tag resets the per-game values and
         * its end tag builds the Puzzle.
         */
        protected const val TAG_START_END: String = "game"
        protected const val TAG_IMAGES: String = "images"
        protected const val TAG_IMAGE: String = "image"
        protected const val TAG_KEY: String = "key"
        protected const val TAG_NAME: String = "name"
        protected const val TAG_PLATFORM: String = "platform"
    }

    protected open fun parseImage(parser: XmlPullParser): PuzzleImage {
        // Reads attributes of the current start tag without advancing the parser, so the main loop
        // continues from the same position. The width and height attributes must hold integer
        // text.
        val width = parser.getAttributeValue(null, "width").toInt()
        val height = parser.getAttributeValue(null, "height").toInt()
        val url = parser.getAttributeValue(null, "url")
        val imageKey = parser.getAttributeValue(null, "key")
        val title = parser.getAttributeValue(null, "name")
        return PuzzleImage(width, height, url, imageKey, title)
    }
}
