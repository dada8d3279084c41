package com.sollario.livesdk.util

import java.lang.reflect.Type

/**
 * Turns objects into JSON text and back; Room's type converters store config parts this way.
 */
interface JsonParser {
    fun <T> fromJson(json: String, type: Type): T?

    fun <T> toJson(obj: T, type: Type): String?
}
