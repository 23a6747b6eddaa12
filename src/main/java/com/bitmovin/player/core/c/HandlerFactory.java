/*
 * Makes an EventHandler from a SourceStore: get() reads the stored a_2, casts the result to
 * SourceStore and passes it to the static create, which builds a new EventHandler each time.
 */
package com.bitmovin.player.core.c;

import Q6.b_2;
import com.bitmovin.player.core.h.SourceStore;
import r7.a_2;

public final class HandlerFactory implements b_2 {
    private final a_2 provider;

    public HandlerFactory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public EventHandler get() {
        return create((SourceStore) provider.get());
    }

    public static HandlerFactory create(a_2 provider) {
        return new HandlerFactory(provider);
    }

    public static EventHandler create(SourceStore sourceStore) {
        return new EventHandler(sourceStore);
    }
}
