/*
 * Builds a CacheFactory on demand: the two dependencies are only stored at construction and are
 * resolved in get(), which creates a new CacheFactory from their current values on every call.
 */
package com.bitmovin.player.core.deficiency;

import android.content.Context;

import com.bitmovin.player.core.events.EventEmitter2;

public final class CacheFactoryProvider implements Q6.b_2 {
    private final r7.a_2 contextProvider;
    private final r7.a_2 configProvider;

    public CacheFactoryProvider(r7.a_2 contextProvider, r7.a_2 configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    public static CacheFactoryProvider create(r7.a_2 contextProvider, r7.a_2 configProvider) {
        return new CacheFactoryProvider(contextProvider, configProvider);
    }

    /**
     * Static helper used by get(). Callers that already hold a Context and an EventEmitter2 can
     * use it directly.
     */
    public static CacheFactory create(Context context, EventEmitter2 eventEmitter) {
        return new CacheFactory(context, eventEmitter);
    }

    @Override
    public CacheFactory get() {
        // The first dependency must yield a Context and the second an EventEmitter2, or the casts
        // throw ClassCastException.
        return create((Context) contextProvider.get(), (EventEmitter2) configProvider.get());
    }
}
