/*
 * Provides EventHelper objects, a new one per get or createHelper call; getInstance returns one
 * shared factory, built on first access through the nested Holder class.
 */
package com.bitmovin.player.core.factory;

import di.Provider;

public final class EventHelperFactory implements Provider<EventHelper> {
    private static final class Holder {
        private static final EventHelperFactory instance = new EventHelperFactory();
    }

    public static EventHelperFactory getInstance() {
        return Holder.instance;
    }

    public static EventHelper createHelper() {
        return new EventHelper();
    }

    @Override
    public EventHelper get() {
        return createHelper();
    }
}
