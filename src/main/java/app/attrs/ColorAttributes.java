package app.attrs;

// Colour attributes by the names the code reads (resolved with getThemeColor).
public abstract class ColorAttributes {
    public static int selectionColor = nl.obleria.npo.R.attr.colorSecondary;
}
