package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Clicks on the mini player, for whoever opens the player controls.
 */
class PlayerControlsEvents private constructor() {
    private val clickEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val clicks: SharedFlow<Unit> = clickEvents.asSharedFlow()

    fun onClick() {
        clickEvents.tryEmit(Unit)
    }

    companion object {
        val instance = PlayerControlsEvents()
    }
}
