package style;

// Style attributes of the message input by the names the code reads (resolved with getThemeColor).
public abstract class StyleAttributes {
    public static int balloonBackgroundColor = android.R.attr.colorForeground;
}
