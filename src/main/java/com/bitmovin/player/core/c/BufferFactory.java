/*
 * Creates a Buffer from a PlayerContext and a BufferApi. get() reads both values from the two
 * stored a_2 references in field order and passes them to the static create, which builds a new
 * Buffer. The other static create only stores the two references and never calls get() on them.
 */
package com.bitmovin.player.core.c;

import Q6.b_2;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.core.playback.PlayerContext;
import r7.a_2;

public final class BufferFactory implements b_2 {
    private final a_2 provider;
    private final a_2 bufferProvider;

    public BufferFactory(a_2 provider, a_2 bufferProvider) {
        this.provider = provider;
        this.bufferProvider = bufferProvider;
    }

    @Override
    public Buffer get() {
        return create((PlayerContext) provider.get(), (BufferApi) bufferProvider.get());
    }

    public static BufferFactory create(a_2 provider, a_2 bufferProvider) {
        return new BufferFactory(provider, bufferProvider);
    }

    public static Buffer create(PlayerContext playerContext, BufferApi bufferApi) {
        return new Buffer(playerContext, bufferApi);
    }
}
