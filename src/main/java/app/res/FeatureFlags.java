package app.res;

// Feature switches of this build.
public abstract class FeatureFlags {
    // Whether now playing asks for the classical data (concert performances) as well.
    public static boolean isEnabled() {
        return false;
    }
}
