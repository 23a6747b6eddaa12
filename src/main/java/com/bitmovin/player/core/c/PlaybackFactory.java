/*
 * Makes a Playback from a ScopeProvider, a PlayerStore and a BufferLoadControl. get() reads the
 * three stored a_2 references and casts their values in that order. The static create then builds
 * a new Playback, while the static create that takes a_2 values only returns a factory holding
 * them.
 */
package com.bitmovin.player.core.c;

import Q6.b_2;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.h.PlayerStore;
import com.bitmovin.player.core.exoplayer.BufferLoadControl;
import r7.a_2;

public final class PlaybackFactory implements b_2 {
    private final a_2 scopeProvider;
    private final a_2 playbackProvider;
    private final a_2 sessionProvider;

    public PlaybackFactory(a_2 scopeProvider, a_2 playbackProvider, a_2 sessionProvider) {
        this.scopeProvider = scopeProvider;
        this.playbackProvider = playbackProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public Playback get() {
        // As the casts show, playbackProvider yields the PlayerStore and sessionProvider yields
        // the BufferLoadControl.
        return create((ScopeProvider) scopeProvider.get(), (PlayerStore) playbackProvider.get(), (BufferLoadControl) sessionProvider.get());
    }

    public static PlaybackFactory create(a_2 scopeProvider, a_2 playbackProvider, a_2 sessionProvider) {
        return new PlaybackFactory(scopeProvider, playbackProvider, sessionProvider);
    }

    public static Playback create(ScopeProvider scopeProvider, PlayerStore playbackStore, BufferLoadControl bufferLoadControl) {
        return new Playback(scopeProvider, playbackStore, bufferLoadControl);
    }
}
