package app.res;

import nl.obleria.npo.R;

// Drawable resource ids by the names the code looks up.
public abstract class DrawableResources {
    public static int radioLogo = R.drawable.radio1_logo;
    public static int notificationIcon = R.drawable.ic_notification;
    public static int programFeedIcon = R.drawable.ic_feed_program;
    public static int concertFeedIcon = R.drawable.ic_feed_concert;
    public static int playlistFeedIcon = R.drawable.ic_feed_playlist;
    public static int defaultFeedIcon = R.drawable.ic_feed_default;
}
