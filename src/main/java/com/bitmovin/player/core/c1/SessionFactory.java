/*
 * Makes a Session from a SourceStore2, a SelectorConfig, a CustomTrackSelector and a
 * ScopeProvider. The four a_2 fields are read only in get() and never in the constructor, so each
 * get() takes the current values and builds a new Session through the static create. The static
 * create that takes a_2 arguments keeps them in a new factory.
 */
package com.bitmovin.player.core.c1;

import Q6.b_2;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.h.SourceStore2;
import com.bitmovin.player.core.tracks2.CustomTrackSelector;
import com.bitmovin.player.core.events.SelectorConfig;
import r7.a_2;

public final class SessionFactory implements b_2 {
    private final a_2 sourceStoreProvider;
    private final a_2 selectorConfigProvider;
    private final a_2 trackSelectorProvider;
    private final a_2 scopeProvider;

    public SessionFactory(a_2 sourceStoreProvider, a_2 selectorConfigProvider, a_2 trackSelectorProvider, a_2 scopeProvider) {
        this.sourceStoreProvider = sourceStoreProvider;
        this.selectorConfigProvider = selectorConfigProvider;
        this.trackSelectorProvider = trackSelectorProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public Session get() {
        // Here the ScopeProvider comes last, where the other factories in this code put it first.
        // The static create uses the same order, so callers must pass arguments in it.
        return create((SourceStore2) sourceStoreProvider.get(), (SelectorConfig) selectorConfigProvider.get(), (CustomTrackSelector) trackSelectorProvider.get(), (ScopeProvider) scopeProvider.get());
    }

    public static SessionFactory create(a_2 sourceStoreProvider, a_2 selectorConfigProvider, a_2 trackSelectorProvider, a_2 scopeProvider) {
        return new SessionFactory(sourceStoreProvider, selectorConfigProvider, trackSelectorProvider, scopeProvider);
    }

    public static Session create(SourceStore2 sourceStore, SelectorConfig selectorConfig, CustomTrackSelector customTrackSelector, ScopeProvider scopeProvider) {
        return new Session(sourceStore, selectorConfig, customTrackSelector, scopeProvider);
    }
}
