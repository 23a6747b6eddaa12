package app.res;

import nl.obleria.npo.R;

// String resource ids by the names the code reads.
public abstract class Strings {
    public static int primary_button_active = R.string.primary_button_active;
    public static int primary_button_inactive = R.string.primary_button_inactive;
    public static int power_saving_exemption_title = R.string.power_saving_exemption_title;
    public static int power_saving_exemption_message = R.string.power_saving_exemption_message;
    public static int power_saving_exemption_allow = R.string.power_saving_exemption_allow;
    public static int power_saving_exemption_reject = R.string.power_saving_exemption_reject;
    public static int back = R.string.back;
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
    public static int downloadErrorInsufficientStorage = R.string.download_error_insufficient_storage;
    public static int downloadErrorGeneral = R.string.download_error_general;
    public static int mobileDataDisabledTitle = R.string.mobile_data_disabled_title;
    public static int mobileDataDisabledMessage = R.string.mobile_data_disabled_message;
    public static int mobileDataDisabledNegativeButton = R.string.mobile_data_disabled_negative;
    public static int mobileDataDisabledPositiveButton = R.string.mobile_data_disabled_positive;
    public static int noConnectionTitle = R.string.no_connection_title;
    public static int noConnectionMessage = R.string.no_connection_message;
    public static int noConnectionNegativeButton = R.string.no_connection_negative;
    public static int noConnectionPositiveButton = R.string.no_connection_positive;
    public static int download = R.string.download;
    public static int downloadDefault = R.string.download_default;
    public static int downloaded = R.string.downloaded;
    public static int downloadingProgress = R.string.downloading_progress;
    public static int favorite = R.string.favorite;
    public static int live = R.string.live;
    public static int message = R.string.message;
    public static int moreInfo = R.string.more_info;
    public static int nos = R.string.nos;
    public static int played = R.string.played;
    public static int share = R.string.share;
    public static int sleepTimer = R.string.sleep_timer;
    public static int speed = R.string.speed;
    public static int themeChannel = R.string.theme_channel;
    public static int visualRadio = R.string.visual_radio;
    public static int endOfLifeTitle = R.string.end_of_life_title;
    public static int endOfLifeDescription = R.string.end_of_life_description;
    public static int openApp = R.string.open_app;
    public static int downloadApp = R.string.download_app;
    public static int notificationChannelName = R.string.notification_channel_name;
    public static int defaultNotificationTitle = R.string.app_name;
}
