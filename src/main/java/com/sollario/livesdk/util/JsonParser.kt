package com.sollario.livesdk.util

import java.lang.reflect.Type

/** Reads and writes JSON text; Room's Converters store the config sections and lists with it. */
interface JsonParser {
    fun <T> fromJson(json: String, type: Type): T?

    fun <T> toJson(obj: T, type: Type): String?
}
