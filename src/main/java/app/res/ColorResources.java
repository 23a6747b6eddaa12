package app.res;

// Color resource ids by the names the code reads.
public abstract class ColorResources {
    public static int iconBackground = nl.obleria.npo.R.color.icon_background;
    public static int iconTint = nl.obleria.npo.R.color.icon_tint;
    public static int selected_preset_background = nl.obleria.npo.R.color.selected_preset_background;
}
