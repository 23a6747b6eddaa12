package com.bitmovin.player.core.events

import kotlin.reflect.KClass

internal interface PrivateEventEmitter<I : PrivateEvent> {
    fun <E : I> emit(event: E)
    /**
     * Registers an event listener only for the provided type. If you want to register a listener for any event, use
     * [on] instead.
     */
    fun <E : I> on(eventClass: Class<E>, eventListener: PrivateEventListener<E>) {
        onType(eventClass.kotlin, eventListener::onEvent)
    }
    /**
     * Registers without a class filter, so every emitted event is forwarded to this listener.
     */
    fun <E : I> on(eventListener: PrivateEventListener<E>) {
        // E is not checked here, so the listener must be able to accept any event the emitter
        // emits.
        onAll(eventListener::onEvent)
    }
    fun <E : I> onAll(action: (E) -> Unit)
    fun <E : I> onType(eventClass: KClass<E>, action: (E) -> Unit)
}
