package app.res;

import nl.obleria.npo.R;

// String resource ids by the names the code looks up.
public abstract class Strings {
    public static int applicationName = R.string.app_name;
    public static int programFeedButton = R.string.program_feed_button;
    public static int concertFeedButton = R.string.concert_feed_button;
    public static int playlistFeedButton = R.string.playlist_feed_button;
    public static int defaultFeedButton = R.string.default_feed_button;
    public static int linkOpenError = R.string.link_open_error;
    public static int apiErrorTitle = R.string.api_error_title;
    public static int apiErrorMessage = R.string.api_error_message;
    public static int apiErrorPositiveButton = R.string.api_error_positive;
    public static int apiErrorNegativeButton = R.string.api_error_negative;
}
