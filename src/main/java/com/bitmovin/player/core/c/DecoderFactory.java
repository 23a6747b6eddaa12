/*
 * Makes a Decoder from a PlayerContext: get() reads the stored a_2, casts its value and calls the
 * static create, which returns a new Decoder on every call.
 */
package com.bitmovin.player.core.c;

import Q6.b_2;
import com.bitmovin.player.core.playback.PlayerContext;
import r7.a_2;

public final class DecoderFactory implements b_2 {
    private final a_2 provider;

    public DecoderFactory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public Decoder get() {
        return create((PlayerContext) provider.get());
    }

    public static DecoderFactory create(a_2 provider) {
        return new DecoderFactory(provider);
    }

    public static Decoder create(PlayerContext playerContext) {
        return new Decoder(playerContext);
    }
}
