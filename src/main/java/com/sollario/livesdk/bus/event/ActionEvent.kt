package com.sollario.livesdk.bus.event

open class ActionEvent(val event: String, val params: Map<String, Any?> = emptyMap())
