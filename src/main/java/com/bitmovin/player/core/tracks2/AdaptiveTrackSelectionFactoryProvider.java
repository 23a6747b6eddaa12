/*
 * Hands out new AdaptiveTrackSelection.Factory objects. The provider itself is a single shared
 * instance created on first use, but every get() call builds a fresh factory.
 */
package com.bitmovin.player.core.tracks2;

public final class AdaptiveTrackSelectionFactoryProvider implements Q6.b_2 {

    /**
     * The holder class is initialized only on the first getInstance() call, and JVM class
     * initialization makes that creation happen once, even across threads.
     */
    private static final class InstanceHolder {

        private static final AdaptiveTrackSelectionFactoryProvider INSTANCE = new AdaptiveTrackSelectionFactoryProvider();
    }

    public static AdaptiveTrackSelectionFactoryProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static AdaptiveTrackSelection.Factory createFactory() {
        return new AdaptiveTrackSelection.Factory();
    }

    @Override
    public AdaptiveTrackSelection.Factory get() {
        return createFactory();
    }
}
