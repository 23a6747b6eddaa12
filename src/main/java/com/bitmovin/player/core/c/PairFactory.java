/*
 * Makes a Pair from a SourceStore2 and a Quality. get() casts the value of provider to
 * SourceStore2 and the value of sourceProvider to Quality, then calls the static create, which
 * returns a new Pair on every call.
 */
package com.bitmovin.player.core.c;

import Q6.b_2;
import com.bitmovin.player.core.h.SourceStore2;
import r7.a_2;

public final class PairFactory implements b_2 {
    private final a_2 provider;
    private final a_2 sourceProvider;

    public PairFactory(a_2 provider, a_2 sourceProvider) {
        this.provider = provider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Pair get() {
        return create((SourceStore2) provider.get(), (Quality) sourceProvider.get());
    }

    public static PairFactory create(a_2 provider, a_2 sourceProvider) {
        return new PairFactory(provider, sourceProvider);
    }

    public static Pair create(SourceStore2 sourceStore, Quality quality) {
        return new Pair(sourceStore, quality);
    }
}
