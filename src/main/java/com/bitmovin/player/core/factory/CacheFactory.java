/*
 * Provides CacheSession objects, a new one per get or createSession call; getInstance returns one
 * shared factory, created when the Holder class is first loaded.
 */
package com.bitmovin.player.core.factory;

import di.Provider;

public final class CacheFactory implements Provider<CacheSession> {
    private static final class Holder {
        private static final CacheFactory instance = new CacheFactory();
    }

    public static CacheFactory getInstance() {
        return Holder.instance;
    }

    public static CacheSession createSession() {
        return new CacheSession();
    }

    @Override
    public CacheSession get() {
        return createSession();
    }
}
