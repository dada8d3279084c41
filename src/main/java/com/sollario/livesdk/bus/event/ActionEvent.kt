package com.sollario.livesdk.bus.event

/**
 * An app-wide action such as "MYACCOUNT", "BOOKMARK_UPDATED" or "LOGIN_UPDATED", with its
 * parameters.
 */
data class ActionEvent(val event: String, val params: Map<String, Any?> = emptyMap())
