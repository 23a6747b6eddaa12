package events

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app's player events ("playerservice_unload_player", "playerservice_reload_player"), sent
 * by the player service and the timers and handled by the main activity.
 */
@Singleton
class PlayerEvents @Inject constructor() {
    internal val events = MutableSharedFlow<String>(extraBufferCapacity = 16)
}

/**
 * Sends a player event to whoever collects [PlayerEventReceiver].
 */
class PlayerEventSender @Inject constructor(private val playerEvents: PlayerEvents) {
    fun send(event: String) {
        playerEvents.events.tryEmit(event)
    }
}

/**
 * The player events sent from now on.
 */
class PlayerEventReceiver @Inject constructor(private val playerEvents: PlayerEvents) {
    operator fun invoke(): SharedFlow<String> = playerEvents.events.asSharedFlow()
}
