/*
 * Holds a private-event callback together with a removal flag that defaults to false.
 */
package com.bitmovin.player.core.events

internal data class PrivateSubscription<E : PrivateEvent>(
    val action: (E) -> Unit,
    val removeAfterExecution: Boolean = false,
)
