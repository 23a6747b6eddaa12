package app.res;

import nl.obleria.npo.R;

// Drawable resource ids by the names the code reads.
public abstract class DrawableResources {
    public static int ic_primary_button_active = R.drawable.ic_primary_button_active;
    public static int ic_primary_button_inactive = R.drawable.ic_primary_button_inactive;
    public static int radioLogo = R.drawable.radio1_logo;
    public static int notificationIcon = R.drawable.ic_notification;
    public static int ic_notification = R.drawable.ic_notification;
    public static int programFeedIcon = R.drawable.ic_feed_program;
    public static int concertFeedIcon = R.drawable.ic_feed_concert;
    public static int playlistFeedIcon = R.drawable.ic_feed_playlist;
    public static int defaultFeedIcon = R.drawable.ic_feed_default;
    public static int icDownload = R.drawable.ic_download;
    public static int icDownloaded = R.drawable.ic_downloaded;
    public static int icDownloading = R.drawable.ic_downloading;
    public static int icFavorite = R.drawable.ic_favorite;
    public static int icFavoriteFilled = R.drawable.ic_favorite_filled;
    public static int icLive = R.drawable.ic_live;
    public static int icMessage = R.drawable.ic_message;
    public static int icMoreInfo = R.drawable.ic_more_info;
    public static int icNos = R.drawable.ic_nos;
    public static int icPlayed = R.drawable.ic_played;
    public static int icShare = R.drawable.ic_share;
    public static int icSleepTimer = R.drawable.ic_sleep_timer;
    public static int icSpeed = R.drawable.ic_speed;
    public static int icThemeChannel = R.drawable.ic_theme_channel;
    public static int icVisualRadio = R.drawable.ic_visual_radio;
    public static int placeholder = R.drawable.ic_row_placeholder;
    public static int backgroundIcon = R.drawable.background_icon;
    public static int pauseIcon = nl.obleria.npo.R.drawable.ic_sheet_pause;
    public static int playIcon = nl.obleria.npo.R.drawable.ic_sheet_play;
    public static int playIconAlt = nl.obleria.npo.R.drawable.ic_sheet_play_alternative;
    public static int ic_pause_alternative = nl.obleria.npo.R.drawable.ic_sheet_pause_alternative;
    public static int ic_pause = nl.obleria.npo.R.drawable.ic_sheet_pause;
    public static int ic_play = nl.obleria.npo.R.drawable.ic_sheet_play;
    public static int icPlay = R.drawable.ic_play;
    public static int icPause = R.drawable.ic_pause;
    public static int icProgram = R.drawable.ic_feed_program;
    public static int icPlaylist = R.drawable.ic_feed_playlist;
    public static int icConcert = R.drawable.ic_feed_concert;
    public static int icPodcast = R.drawable.ic_feed_podcast;
    public static int icQueued = R.drawable.ic_queued;
    public static int icQueueAdd = R.drawable.ic_queue_add;
    public static int outline_arrow_circle_down_40 = R.drawable.ic_download;
    public static int outline_download_24 = R.drawable.ic_downloading;
    public static int ic_listen_new_18 = R.drawable.ic_play;
    public static int ic_fluent_play_list_remove_24_regular = R.drawable.ic_queued;
    public static int ic_fluent_play_list_add_24_regular = R.drawable.ic_queue_add;
    public static int icNew = R.drawable.ic_new;
    public static int icQueueRemove = R.drawable.ic_queued;
    public static int ic_selected = R.drawable.ic_selected;
    public static int ic_unselected = R.drawable.ic_unselected;
    public static int headerBackground = R.drawable.more_header_background;
}
