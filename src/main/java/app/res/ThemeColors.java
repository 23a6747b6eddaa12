/*
 * Maps each role name the UI code reads to a theme attribute id, not to a color. The value becomes
 * a color only when it is resolved against a Context's theme, so one name can give different
 * colors under different themes. Many names share an attribute. For example, playingTrackColor,
 * defaultBackground, DEFAULT_ITEM, DEFAULT_BACKGROUND, playingProgressTrack and optionBackground
 * all point at colorBackground, so in one theme they resolve to the same color.
 */
package app.res;

// Theme color attributes by the names the code reads (resolved with getThemeColor).
public abstract class ThemeColors {
    public static int playingTrackColor = android.R.attr.colorBackground;
    public static int trackColor = android.R.attr.colorControlHighlight;
    public static int draggingBackground = android.R.attr.colorControlHighlight;
    public static int defaultBackground = android.R.attr.colorBackground;
    /**
     * SELECTED_ITEM and DEFAULT_ITEM differ only as colorControlHighlight against colorBackground.
     * SELECTED_BACKGROUND and DEFAULT_BACKGROUND repeat that same pair.
     */
    public static int SELECTED_ITEM = android.R.attr.colorControlHighlight;
    public static int DEFAULT_ITEM = android.R.attr.colorBackground;
    public static int inactiveIndicatorColor = android.R.attr.colorControlNormal;
    public static int colorDefault = android.R.attr.colorControlNormal;
    public static int balloonText = android.R.attr.textColorPrimaryInverse;
    public static int balloonBackground = android.R.attr.colorForeground;
    public static int progressTrack = android.R.attr.colorControlHighlight;
    public static int playingProgressTrack = android.R.attr.colorBackground;
    public static int SELECTED_BACKGROUND = android.R.attr.colorControlHighlight;
    public static int DEFAULT_BACKGROUND = android.R.attr.colorBackground;
    /**
     * This is the app's own attribute, unlike the android.R.attr ids around it. It resolves only
     * in a theme that defines colorPrimary.
     */
    public static int headerBackground = nl.obleria.npo.R.attr.colorPrimary;
    public static int unselectedTextColor = android.R.attr.textColorSecondary;
    public static int slideToCancelColor = android.R.attr.textColorSecondary;
    public static int counterTimeColor = android.R.attr.textColorPrimary;
    public static int selectedContent = nl.obleria.npo.R.attr.colorSecondary;
    public static int inactive = android.R.attr.textColorSecondary;
    public static int optionBackground = android.R.attr.colorBackground;
    public static int statusText = android.R.attr.textColorSecondary;
    public static int secondaryText = android.R.attr.textColorSecondary;
}
