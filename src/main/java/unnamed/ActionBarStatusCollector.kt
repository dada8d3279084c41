/*
 * Listens to screen events and copies the status of each SendActionBarStatus event into the shared
 * action-bar visibility state, ignoring every other event.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.sollario.livesdk.presentation.ScreenEvents
import kotlinx.coroutines.flow.FlowCollector

internal class ActionBarStatusCollector(
    private val showActionBar: MutableState<Boolean>,
) : FlowCollector<ScreenEvents> {
    override suspend fun emit(value: ScreenEvents) {
        when (value) {
            is ScreenEvents.SendActionBarStatus -> {
                showActionBar.value = value.status
            }

            else -> {}
        }
    }

}
