package app.res;

import nl.obleria.npo.R;

// Drawable resource ids by the names the code reads.
public abstract class DrawableResources {
    public static int ic_primary_button_active = R.drawable.ic_primary_button_active;
    public static int ic_primary_button_inactive = R.drawable.ic_primary_button_inactive;
    public static int radioLogo = R.drawable.radio1_logo;
    public static int notificationIcon = R.drawable.ic_notification;
    public static int programFeedIcon = R.drawable.ic_feed_program;
    public static int concertFeedIcon = R.drawable.ic_feed_concert;
    public static int playlistFeedIcon = R.drawable.ic_feed_playlist;
    public static int defaultFeedIcon = R.drawable.ic_feed_default;
}
