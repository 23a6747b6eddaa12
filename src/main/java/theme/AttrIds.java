package theme;

// Theme attribute ids by the names the code reads.
public abstract class AttrIds {
    public static int accentColor = android.R.attr.colorAccent;
}
