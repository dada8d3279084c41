package com.app.parentapp.bus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** An app-level event: the route the shell moved to, or a named event such as "DATEPICKER_UPDATED". */
class AppUpdateEvent(val appEvent: String)

/** Carries app-level events from the shell to whoever collects them, and the edition to launch. */
object AppEventBus {
    private val events = MutableSharedFlow<AppUpdateEvent>(extraBufferCapacity = 64)

    /** The edition waiting to be opened; null once it has been handled. */
    var pendingEdition: Any? = null
        private set

    fun sendActionEvent(event: AppUpdateEvent) {
        events.tryEmit(event)
    }

    fun actionUpdateEvent(): Flow<AppUpdateEvent> = events.asSharedFlow()

    fun launchEdition(edition: Any?) {
        pendingEdition = edition
    }
}
