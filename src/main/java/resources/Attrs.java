package resources;

// Theme attribute ids by the names the code reads.
public abstract class Attrs {
    public static int card_background = com.google.android.material.R.attr.colorSurface;
}
