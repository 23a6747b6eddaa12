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

    // Home feed switch; HomeViewModel combines these switches into its rows.
    public static boolean isScreenTwoEnabled() {
        return true;
    }

    // Home feed switch (see isScreenTwoEnabled).
    public static boolean isTenoScreenEnabled() {
        return true;
    }

    // Home feed switch (see isScreenTwoEnabled).
    public static boolean isStreamingEnabled() {
        return true;
    }

    // Whether home shows classical concerts and playlists.
    public static boolean isConcertsAndPlaylistsEnabled() {
        return true;
    }

    // Home feed switch (see isScreenTwoEnabled).
    public static boolean isTenoApiEnabled() {
        return true;
    }

    // Whether home shows the theme channels of this build's channel.
    public static boolean isThemeChannelsEnabled() {
        return true;
    }

    // Home feed switch (see isScreenTwoEnabled).
    public static boolean isFirstTimeOpenedFeedEnabled() {
        return true;
    }

    // Home feed switch for the classical rows; off like isConcertsAndPlaylistsEnabled.
    public static boolean isTenoConcertsAndPlaylistsEnabled() {
        return false;
    }

    // Whether headline and news cards name the radio programme (this is a radio build).
    public static boolean isRadioEnabled() {
        return true;
    }

    // The More menu's variants: MoreFragment shows the list of the first switch that is on.
    // This build shows the standard menu.
    public static boolean isWideMenu() {
        return false;
    }

    public static boolean isCompactMenu() {
        return false;
    }

    public static boolean isShortMenu() {
        return false;
    }

    public static boolean isNarrowMenu() {
        return false;
    }

    public static boolean isFullMenu() {
        return false;
    }

    public static boolean isStandardMenu() {
        return true;
    }

    public static boolean isBroadMenu() {
        return false;
    }

    public static boolean isReorderedMenu() {
        return false;
    }

    // Whether settings hide the polls notification toggle (this build has the studio polls).
    public static boolean isPollsAlertHidden() {
        return false;
    }

    // Whether the guide's live row hides its play-from-start button (the player can seek to the
    // programme's start, so it is shown).
    public static boolean isPlayFromStartDisabled() {
        return false;
    }

    // As isPlayFromStartDisabled: no channel of this build lacks the live window to start from.
    public static boolean isPlayFromStartUnavailable() {
        return false;
    }

    // Whether a chart track's sheet leaves out the artist line (this build shows it).
    public static boolean hasShowArtistTitle() {
        return false;
    }
}
