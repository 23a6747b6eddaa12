/*
 * Makes a Track from an ExoPlayerWrapper and a MediaSourceProvider. get() reads the two a_2
 * fields, the player first, casts them and calls the static create for a new Track. The create
 * that takes a_2 values returns a factory that reads nothing until get() is called.
 */
package com.bitmovin.player.core.c1;

import Q6.b_2;
import com.bitmovin.player.core.r1.MediaSourceProvider;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import r7.a_2;

public final class TrackFactory implements b_2 {
    private final a_2 playerProvider;
    private final a_2 mediaSourceProvider;

    public TrackFactory(a_2 playerProvider, a_2 mediaSourceProvider) {
        this.playerProvider = playerProvider;
        this.mediaSourceProvider = mediaSourceProvider;
    }

    @Override
    public Track get() {
        return create((ExoPlayerWrapper) playerProvider.get(), (MediaSourceProvider) mediaSourceProvider.get());
    }

    public static TrackFactory create(a_2 playerProvider, a_2 mediaSourceProvider) {
        return new TrackFactory(playerProvider, mediaSourceProvider);
    }

    public static Track create(ExoPlayerWrapper exoPlayerWrapper, MediaSourceProvider mediaSourceProvider) {
        return new Track(exoPlayerWrapper, mediaSourceProvider);
    }
}
