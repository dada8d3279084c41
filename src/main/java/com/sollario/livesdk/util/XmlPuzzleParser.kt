/*
 * Parses puzzle RSS XML, optionally against known puzzles, and the result is nullable.
 */
package com.sollario.livesdk.util

import com.sollario.livesdk.data.model.Puzzle

interface XmlPuzzleParser {
    fun parseFeed(rssXml: String, existingPuzzles: HashMap<String, Puzzle>?): List<Puzzle>?
}
