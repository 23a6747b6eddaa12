/*
 * Builds a TrackSelector on demand: both dependencies are stored at construction and resolved only
 * in get(). Each call to get() returns a new TrackSelector built from whatever the dependencies
 * yield at that moment.
 */
package com.bitmovin.player.core.deficiency;

import android.content.Context;

import com.bitmovin.player.core.events.SelectorConfig;

public final class TrackSelectorProvider implements Q6.b_2 {
    private final r7.a_2 factoryProvider;
    private final r7.a_2 configProvider;

    public TrackSelectorProvider(r7.a_2 factoryProvider, r7.a_2 configProvider) {
        this.factoryProvider = factoryProvider;
        this.configProvider = configProvider;
    }

    public static TrackSelectorProvider create(r7.a_2 factoryProvider, r7.a_2 configProvider) {
        return new TrackSelectorProvider(factoryProvider, configProvider);
    }

    /**
     * Static helper used by get(). It can also be called directly with a Context and a
     * SelectorConfig.
     */
    public static TrackSelector create(Context context, SelectorConfig selectorConfig) {
        return new TrackSelector(context, selectorConfig);
    }

    @Override
    public TrackSelector get() {
        // The first dependency must yield a Context and the second a SelectorConfig, or the casts
        // throw ClassCastException.
        return create((Context) factoryProvider.get(), (SelectorConfig) configProvider.get());
    }
}
