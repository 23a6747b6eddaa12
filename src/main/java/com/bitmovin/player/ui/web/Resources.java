/*
 * Holds integer resource identifiers in nested id and layout classes; their private constructors,
 * like the outer one, keep any of these holders from being instantiated.
 */
package com.bitmovin.player.ui.web;

public final class Resources {

    private Resources() {
    }

    public static final class id {
        public static int ad_container = 2131361939;
        public static int bmp_content_frame = 2131362025;
        public static int bmp_shutter = 2131362026;
        public static int poster_image = 2131362845;

        private id() {
        }
    }

    public static final class layout {
        public static int view_bitmovin_player = 2131558704;

        private layout() {
        }
    }
}
