package app.res;

// Feature switches of this build.
public abstract class FeatureFlags {
    // Whether now playing asks for the classical data (concert performances) as well.
    public static boolean isEnabled() {
        return false;
    }

    // Whether the live player hides the message button.
    public static boolean hidesMessageButton() {
        return false;
    }

    // Whether the live player shows the news bulletin button instead of the played tracks one.
    public static boolean showsNosButton() {
        return true;
    }
}
