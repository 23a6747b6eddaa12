/*
 * Makes a Source from an id String, a PlayerContext, a TrackFilter and a SourceErrorReporter.
 * get() reads the four a_2 fields in that order, casts each result and calls the static create,
 * which builds a new Source per call. The static create over a_2 values returns a factory without
 * reading them.
 */
package com.bitmovin.player.core.c1;

import Q6.b_2;
import com.bitmovin.player.core.playback.PlayerContext;
import com.bitmovin.player.core.deficiency.SourceErrorReporter;
import com.bitmovin.player.core.quality.TrackFilter;
import r7.a_2;

public final class SourceFactory implements b_2 {
    private final a_2 idProvider;
    private final a_2 playerContextProvider;
    private final a_2 trackFilterProvider;
    private final a_2 errorReporterProvider;

    public SourceFactory(a_2 idProvider, a_2 playerContextProvider, a_2 trackFilterProvider, a_2 errorReporterProvider) {
        this.idProvider = idProvider;
        this.playerContextProvider = playerContextProvider;
        this.trackFilterProvider = trackFilterProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    @Override
    public Source get() {
        // Each get() reads every a_2 again, so each Source receives whatever the a_2 references
        // give at that moment.
        return create((String) idProvider.get(), (PlayerContext) playerContextProvider.get(), (TrackFilter) trackFilterProvider.get(), (SourceErrorReporter) errorReporterProvider.get());
    }

    public static SourceFactory create(a_2 idProvider, a_2 playerContextProvider, a_2 trackFilterProvider, a_2 errorReporterProvider) {
        return new SourceFactory(idProvider, playerContextProvider, trackFilterProvider, errorReporterProvider);
    }

    public static Source create(String id, PlayerContext playerContext, TrackFilter trackFilter, SourceErrorReporter sourceErrorReporter) {
        return new Source(id, playerContext, trackFilter, sourceErrorReporter);
    }
}
