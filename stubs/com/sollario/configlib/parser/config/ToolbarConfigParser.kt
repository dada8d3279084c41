// Replacement for the maker's config library (com.sollario.configlib): reads the toolbar asset
// {"headerLogo", "items": [{"type"}]}.
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Toolbar
import org.json.JSONObject

class ToolbarConfigParser<T>(val instance: T) {
    /** For the archive toolbar the brand colour is the background. */
    fun parseToolbar(json: JSONObject, isArchive: Boolean, brandColour: String?): Toolbar? {
        val items = json.optJSONArray("items") ?: return null
        return Toolbar(
            List(items.length()) { items.getJSONObject(it).getString("type") },
            if (isArchive) brandColour else null,
            json.optString("headerLogo").ifEmpty { null }
        )
    }
}
