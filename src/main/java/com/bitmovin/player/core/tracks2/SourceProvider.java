/*
 * Builds a SourceTrackParametersProvider on demand from a SourceStore and a PlayerContext. Both
 * are taken from the stored dependencies at the moment get() is called, and each call returns a
 * new instance.
 */
package com.bitmovin.player.core.tracks2;

import com.bitmovin.player.core.playback.PlayerContext;
import com.bitmovin.player.core.state.SourceStore;

public final class SourceProvider implements Q6.b_2 {
    private final r7.a_2 firstProvider;
    private final r7.a_2 secondProvider;

    public SourceProvider(r7.a_2 firstProvider, r7.a_2 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static SourceProvider create(r7.a_2 firstProvider, r7.a_2 secondProvider) {
        return new SourceProvider(firstProvider, secondProvider);
    }

    /**
     * Static helper used by get(). It can also be called directly when a SourceStore and a
     * PlayerContext are already at hand.
     */
    public static SourceTrackParametersProvider create(SourceStore store, PlayerContext playerContext) {
        return new SourceTrackParametersProvider(store, playerContext);
    }

    @Override
    public SourceTrackParametersProvider get() {
        // The first dependency must yield a SourceStore and the second a PlayerContext, or the
        // casts throw ClassCastException.
        return create((SourceStore) firstProvider.get(), (PlayerContext) this.secondProvider.get());
    }
}
