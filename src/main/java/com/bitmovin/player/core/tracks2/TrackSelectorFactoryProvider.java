/*
 * Creates a new CustomTrackSelector on every get(). Its selection factory is resolved from the
 * stored dependency at that moment.
 */
package com.bitmovin.player.core.tracks2;

import com.google.android.exoplayer2.trackselection.z_2;

public final class TrackSelectorFactoryProvider implements Q6.b_2 {
    private final r7.a_2 factoryProvider;

    public TrackSelectorFactoryProvider(r7.a_2 factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static TrackSelectorFactoryProvider create(r7.a_2 factoryProvider) {
        return new TrackSelectorFactoryProvider(factoryProvider);
    }

    /**
     * Static helper used by get(). It can also be called directly with any selection factory.
     */
    public static CustomTrackSelector create(z_2.b_2 selectionFactory) {
        return new CustomTrackSelector(selectionFactory);
    }

    @Override
    public CustomTrackSelector get() {
        // The dependency must yield a z_2.b_2, or the cast throws ClassCastException.
        return create((z_2.b_2) factoryProvider.get());
    }
}
