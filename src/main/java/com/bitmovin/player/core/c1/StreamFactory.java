/*
 * Makes a Stream from a StreamSource, an EventEmitter2 and a PlayerContext. get() reads
 * streamSourceProvider, eventEmitterProvider and playerContextProvider in that order, casts each
 * value and hands them to the static create, which builds a new Stream on each call. The create
 * that takes a_2 values only stores the references.
 */
package com.bitmovin.player.core.c1;

import Q6.b_2;
import com.bitmovin.player.core.d.StreamSource;
import com.bitmovin.player.core.playback.PlayerContext;
import com.bitmovin.player.core.events.EventEmitter2;
import r7.a_2;

public final class StreamFactory implements b_2 {
    private final a_2 streamSourceProvider;
    private final a_2 eventEmitterProvider;
    private final a_2 playerContextProvider;

    public StreamFactory(a_2 streamSourceProvider, a_2 eventEmitterProvider, a_2 playerContextProvider) {
        this.streamSourceProvider = streamSourceProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.playerContextProvider = playerContextProvider;
    }

    @Override
    public Stream get() {
        // A value of the wrong type stops the call with a ClassCastException before the Stream
        // constructor runs.
        return create((StreamSource) streamSourceProvider.get(), (EventEmitter2) eventEmitterProvider.get(), (PlayerContext) playerContextProvider.get());
    }

    public static StreamFactory create(a_2 streamSourceProvider, a_2 eventEmitterProvider, a_2 playerContextProvider) {
        return new StreamFactory(streamSourceProvider, eventEmitterProvider, playerContextProvider);
    }

    public static Stream create(StreamSource streamSource, EventEmitter2 eventEmitter, PlayerContext playerContext) {
        return new Stream(streamSource, eventEmitter, playerContext);
    }
}
