/*
 * Makes a TextTrack from an id String, a SourceStore2 and a MediaFormat. get() reads idProvider,
 * sourceProvider and formatProvider in that order, casts each value and passes them to the static
 * create, which returns a new TextTrack per call. The create that takes a_2 values only stores the
 * three references.
 */
package com.bitmovin.player.core.c;

import Q6.b_2;
import com.bitmovin.player.core.mediasource.MediaFormat;
import com.bitmovin.player.core.h.SourceStore2;
import r7.a_2;

public final class TextTrackFactory implements b_2 {
    private final a_2 idProvider;
    private final a_2 sourceProvider;
    private final a_2 formatProvider;

    public TextTrackFactory(a_2 idProvider, a_2 sourceProvider, a_2 formatProvider) {
        this.idProvider = idProvider;
        this.sourceProvider = sourceProvider;
        this.formatProvider = formatProvider;
    }

    @Override
    public TextTrack get() {
        return create((String) idProvider.get(), (SourceStore2) sourceProvider.get(), (MediaFormat) formatProvider.get());
    }

    public static TextTrackFactory create(a_2 idProvider, a_2 sourceProvider, a_2 formatProvider) {
        return new TextTrackFactory(idProvider, sourceProvider, formatProvider);
    }

    public static TextTrack create(String id, SourceStore2 sourceStore, MediaFormat mediaFormat) {
        return new TextTrack(id, sourceStore, mediaFormat);
    }
}
