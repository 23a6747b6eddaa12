/*
 * Chooses a subtitle decoder by MIME type. SubRip and TTML get this package's own decoders, and
 * the TTML decoder is given the stored a_2. Every other type is passed to b. supportsFormat
 * accepts the same two types before it consults b.
 */
package com.bitmovin.player.core.c0;

import E7.a_2;
import com.bitmovin.player.core.m0.SubRipDecoder;
import com.bitmovin.player.core.n0.TtmlDecoder;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.bitmovin.player.core.c0.SubtitleDecoderFactory;

public class CustomSubtitleDecoderFactory implements SubtitleDecoderFactory {
    private final a_2 ttmlProvider;

    public CustomSubtitleDecoderFactory(a_2 ttmlKeyProvider) {
        this.ttmlProvider = ttmlKeyProvider;
    }

    @Override
    public SubtitleDecoder createDecoder(Format format) {
        // format.s is compared against exact MIME strings, so any variant in case or with added
        // parameters falls through to the default branch.
        String str = format.s;
        switch (str) {
            case "application/x-subrip":
                return new SubRipDecoder();
            case "application/ttml+xml":
                return new TtmlDecoder(ttmlProvider);
            default:
                return b.createDecoder(format);
        }
    }

    @Override
    public boolean supportsFormat(Format format) {
        String mimeType = format.s;
        // The constant is on the left of each equals call, so a null mimeType gives false for both
        // literals and the check moves on to b.
        return "application/ttml+xml".equals(mimeType) || "application/x-subrip".equals(mimeType) || b.supportsFormat(format);
    }
}
