/*
 * Implements JsonParser by handing both directions to the injected Gson with the given reflective
 * Type.
 */
package com.sollario.livesdk.util

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonParser(private val gson: Gson) : JsonParser {
    override fun <T> fromJson(json: String, type: Type): T? = gson.fromJson(json, type)

    override fun <T> toJson(obj: T, type: Type): String? = gson.toJson(obj, type)
}
