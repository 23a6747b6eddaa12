/*
 * Emits an IncorrectApiUsage warning event with a fixed message when a player API call cannot take
 * effect.
 */
package com.bitmovin.player.core.deficiency

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.events.EventEmitter

/**
 * apiName appears verbatim inside the emitted message text.
 */
internal fun EventEmitter.emitInactiveSessionWarning(apiName: String) {
    emit(
        PlayerEvent.Warning(
            code = PlayerWarningCode.IncorrectApiUsage,
            message = "There is no active playback session, therefore $apiName has no effect.",
        ),
    )
}

internal fun EventEmitter.emitSeekWarning() {
    emit(
        PlayerEvent.Warning(
            code = PlayerWarningCode.IncorrectApiUsage,
            message = "Seeking is only allowed in VoD sources.",
        ),
    )
}
