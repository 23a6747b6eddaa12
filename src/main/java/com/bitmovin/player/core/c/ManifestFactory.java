/*
 * Assembles a Manifest from seven inputs: a String id, a SourceStore2, a ScopeProvider, a
 * FormatSource, an ExoPlayerWrapper, a SelectorConfig and a TimeProvider. Each input is held in an
 * a_2 field. get() reads all seven and forwards them to the static create, which builds a new
 * Manifest. The static create that takes a_2 values only wraps them in a factory and reads none of
 * them.
 */
package com.bitmovin.player.core.c;

import Q6.b_2;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.h.SourceStore2;
import com.bitmovin.player.core.r1.TimeProvider;
import com.bitmovin.player.core.events.SelectorConfig;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import r7.a_2;

public final class ManifestFactory implements b_2 {
    private final a_2 idProvider;
    private final a_2 sourceProvider;
    private final a_2 scopeProvider;
    private final a_2 formatSourceProvider;
    private final a_2 playerProvider;
    private final a_2 selectorConfigProvider;
    private final a_2 timeProvider;

    public ManifestFactory(a_2 idProvider, a_2 sourceProvider, a_2 scopeProvider, a_2 formatSourceProvider, a_2 playerProvider, a_2 selectorConfigProvider, a_2 timeProvider) {
        this.idProvider = idProvider;
        this.sourceProvider = sourceProvider;
        this.scopeProvider = scopeProvider;
        this.formatSourceProvider = formatSourceProvider;
        this.playerProvider = playerProvider;
        this.selectorConfigProvider = selectorConfigProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public Manifest get() {
        // Java evaluates arguments left to right, so the a_2 values are read in field order, from
        // id to time. A value of the wrong type stops the call with a ClassCastException before
        // any Manifest is built.
        return create((String) idProvider.get(), (SourceStore2) sourceProvider.get(), (ScopeProvider) scopeProvider.get(), (FormatSource) formatSourceProvider.get(), (ExoPlayerWrapper) playerProvider.get(), (SelectorConfig) selectorConfigProvider.get(), (TimeProvider) timeProvider.get());
    }

    public static ManifestFactory create(a_2 idProvider, a_2 sourceProvider, a_2 scopeProvider, a_2 formatSourceProvider, a_2 playerProvider, a_2 selectorConfigProvider, a_2 timeProvider) {
        return new ManifestFactory(idProvider, sourceProvider, scopeProvider, formatSourceProvider, playerProvider, selectorConfigProvider, timeProvider);
    }

    public static Manifest create(String id, SourceStore2 sourceStore, ScopeProvider scopeProvider, FormatSource formatSource, ExoPlayerWrapper exoPlayerWrapper, SelectorConfig selectorConfig, TimeProvider timeProvider) {
        return new Manifest(id, sourceStore, scopeProvider, formatSource, exoPlayerWrapper, selectorConfig, timeProvider);
    }
}
