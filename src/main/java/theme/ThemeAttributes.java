package theme;

// Theme attributes of the message input by the names the code reads (resolved with getThemeColor).
public abstract class ThemeAttributes {
    public static int balloonTextColor = android.R.attr.textColorPrimaryInverse;
    public static int recordIconColor = android.R.attr.colorAccent;
}
