/*
 * Holds theme attribute ids for accent and playing states. highlightColor and colorPlaying share
 * colorAccent, and accentColor, activeIndicatorColor and selectedTextColor share the app's
 * colorSecondary.
 */
package app.theme;

// Theme attributes by the names the code reads (resolved with getThemeColor).
public abstract class ThemeAttributes {
    public static int highlightColor = android.R.attr.colorAccent;
    public static int notificationColor = nl.obleria.npo.R.attr.colorPrimary;
    public static int accentColor = nl.obleria.npo.R.attr.colorSecondary;
    public static int activeIndicatorColor = nl.obleria.npo.R.attr.colorSecondary;
    public static int colorPlaying = android.R.attr.colorAccent;
    public static int playingBackground = android.R.attr.colorControlHighlight;
    public static int selectedTextColor = nl.obleria.npo.R.attr.colorSecondary;
}
