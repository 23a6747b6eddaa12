package theme;

// Theme attributes by the names the custom views read (resolved with getThemeColor).
public final class AttrIds {
    public static int accentColor = android.R.attr.colorAccent;

    private AttrIds() {
    }
}
