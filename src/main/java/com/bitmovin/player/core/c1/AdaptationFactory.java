/*
 * Makes an Adaptation from a ScopeProvider, a SourceStore2 and a SelectorConfig. get() reads the
 * three a_2 fields, casts each value and passes them to the static create, which returns a new
 * Adaptation on every call. The create that takes a_2 values only wraps the references in a new
 * factory.
 */
package com.bitmovin.player.core.c1;

import Q6.b_2;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.h.SourceStore2;
import com.bitmovin.player.core.events.SelectorConfig;
import r7.a_2;

public final class AdaptationFactory implements b_2 {
    private final a_2 scopeProvider;
    private final a_2 sessionProvider;
    private final a_2 settingsProvider;

    public AdaptationFactory(a_2 scopeProvider, a_2 sessionProvider, a_2 settingsProvider) {
        this.scopeProvider = scopeProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Adaptation get() {
        // sessionProvider yields the SourceStore2 and settingsProvider the SelectorConfig; a value
        // of another type throws a ClassCastException.
        return create((ScopeProvider) scopeProvider.get(), (SourceStore2) sessionProvider.get(), (SelectorConfig) settingsProvider.get());
    }

    public static AdaptationFactory create(a_2 scopeProvider, a_2 sessionProvider, a_2 settingsProvider) {
        return new AdaptationFactory(scopeProvider, sessionProvider, settingsProvider);
    }

    public static Adaptation create(ScopeProvider scopeProvider, SourceStore2 sourceStore, SelectorConfig selectorConfig) {
        return new Adaptation(scopeProvider, sourceStore, selectorConfig);
    }
}
