/*
 * Holds R.color ids under the names the code reads. They are resource ids, not color values, and
 * need a Context or Resources to resolve.
 */
package app.res;

import nl.obleria.npo.R;

// Color resource ids by the names the code reads.
public abstract class ColorResources {
    public static int cardBackground = R.color.card_background;
    public static int iconBackground = R.color.icon_background;
    public static int iconTint = R.color.icon_tint;
    public static int blur_overlay = R.color.blur_overlay;
    public static int selected_preset_background = R.color.selected_preset_background;
    public static int pieProgressBackground = nl.obleria.npo.R.color.pie_progress_background;
    /**
     * statusError and error hold the same id, so both resolve to one color.
     */
    public static int statusError = R.color.message_status_error;
    public static int error = R.color.message_status_error;
}
