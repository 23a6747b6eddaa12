/*
 * Extends the internal and Java emitter contracts with adding and removing listeners by event
 * class, plus an on/off pair that takes a function of T.
 */
package com.bitmovin.player.core.events

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.JavaEventEmitter
import com.bitmovin.player.core.internal.InternalEventEmitter
import kotlin.reflect.KClass

internal interface EventEmitter3<T : Event> : InternalEventEmitter<T>, JavaEventEmitter {
    fun <E : T> onType(eventClass: KClass<E>, action: (E) -> Unit)
    fun <E : T> offType(eventClass: KClass<E>, action: (E) -> Unit)
    fun onWhere(predicate: (T) -> Unit)
    fun offWhere(predicate: (T) -> Unit)
}
