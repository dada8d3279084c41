// Replacement for the maker's config library (com.sollario.configlib): reads the settings menu
// asset {"items": [{"type", "title"}]}.
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Settings
import org.json.JSONObject

class SettingsConfigParser<T>(val instance: T) {
    fun parseSettings(json: JSONObject): Settings? {
        val items = json.optJSONArray("items") ?: return null
        return Settings(List(items.length()) {
            val item = items.getJSONObject(it)
            item.getString("type") to item.optString("title")
        })
    }
}
