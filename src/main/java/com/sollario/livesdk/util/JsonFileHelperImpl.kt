/*
 * Implements the member-less JsonFileHelper, keeping the Context it is built with.
 */
package com.sollario.livesdk.util

import android.content.Context

class JsonFileHelperImpl(private val context: Context) : JsonFileHelper
