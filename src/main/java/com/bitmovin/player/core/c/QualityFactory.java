/*
 * Makes a Quality from an id String, a SourceStore2 and a BufferLoadControl. get() reads the three
 * a_2 fields in order and casts each value, and the static create builds a new Quality from them.
 * The create that takes a_2 values returns a factory and reads nothing.
 */
package com.bitmovin.player.core.c;

import Q6.b_2;
import com.bitmovin.player.core.h.SourceStore2;
import com.bitmovin.player.core.exoplayer.BufferLoadControl;
import r7.a_2;

public final class QualityFactory implements b_2 {
    private final a_2 idProvider;
    private final a_2 sourceProvider;
    private final a_2 settingsProvider;

    public QualityFactory(a_2 idProvider, a_2 sourceProvider, a_2 settingsProvider) {
        this.idProvider = idProvider;
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Quality get() {
        // settingsProvider must yield a BufferLoadControl, or the cast throws a
        // ClassCastException.
        return create((String) idProvider.get(), (SourceStore2) sourceProvider.get(), (BufferLoadControl) settingsProvider.get());
    }

    public static QualityFactory create(a_2 idProvider, a_2 sourceProvider, a_2 settingsProvider) {
        return new QualityFactory(idProvider, sourceProvider, settingsProvider);
    }

    public static Quality create(String id, SourceStore2 sourceStore, BufferLoadControl bufferLoadControl) {
        return new Quality(id, sourceStore, bufferLoadControl);
    }
}
