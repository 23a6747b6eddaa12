/*
 * Holds a public-event callback together with a removal flag that is false by default.
 */
package com.bitmovin.player.core.events

import com.bitmovin.player.api.event.Event

internal data class Subscription<E : Event>(
    val action: (E) -> Unit,
    val removeAfterExecution: Boolean = false,
)
