package com.sollario.livesdk.data.entity

/**
 * How a puzzle runs, filled tag by tag by XmlPuzzleParserImpl.
 */
class Technology {
    var programmingTechnology: String? = null
    var arenaUrl: String? = null
    var width: Int = 0
    var height: Int = 0
    var url: String? = null
}
