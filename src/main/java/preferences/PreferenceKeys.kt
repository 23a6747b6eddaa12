package preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Keys of the app's preferences DataStore. Flags and dates are stored as booleans and strings;
 * the review request and the messenger profile are stored as JSON strings.
 */
object PreferenceKeys {
    fun appInBackgroundDate(): Preferences.Key<String> = stringPreferencesKey("app_in_background_date")

    fun firstTimeOpened(): Preferences.Key<Boolean> = booleanPreferencesKey("first_time_opened")

    /**
     * The dark theme choice, stored as the name of a DarkThemeOption.
     */
    fun darkTheme(): Preferences.Key<String> = stringPreferencesKey("dark_theme")

    /**
     * The favorite ids, each a type prefix followed by the id ("program_12").
     */
    fun favorites(): Preferences.Key<Set<String>> = stringSetPreferencesKey("favorites")

    /**
     * The favorite ids in their order, one a line: sets that differ only in order compare equal,
     * so a new order alone would not be written.
     */
    fun favoritesOrder(): Preferences.Key<String> = stringPreferencesKey("favorites_order")

    fun inAppReviewRequest(): Preferences.Key<String> = stringPreferencesKey("in_app_review_request")

    fun rejectedPowerSavingExemption(): Preferences.Key<Boolean> =
        booleanPreferencesKey("rejected_power_saving_exemption")

    fun profileSheetShown(): Preferences.Key<Boolean> = booleanPreferencesKey("profile_sheet_shown")

    fun resetPushSettings(): Preferences.Key<Boolean> = booleanPreferencesKey("reset_push_settings")

    /**
     * The set of push topics the app is subscribed to.
     */
    fun topicsKey(): Preferences.Key<Set<String>> = stringSetPreferencesKey("topics")

    fun generalKey(): Preferences.Key<Boolean> = booleanPreferencesKey("notifications_general")

    fun notificationsKey(): Preferences.Key<Boolean> = booleanPreferencesKey("notifications")

    fun newEpisodesKey(): Preferences.Key<Boolean> = booleanPreferencesKey("notifications_new_episodes")

    fun pollsKey(): Preferences.Key<Boolean> = booleanPreferencesKey("notifications_polls")

    fun hasAskedForUpdate(): Preferences.Key<Boolean> = booleanPreferencesKey("has_asked_for_update")

    fun profileKey(): Preferences.Key<String> = stringPreferencesKey("messenger_profile")

    fun messengerTokenKey(): Preferences.Key<String> = stringPreferencesKey("messenger_token")

    /**
     * The id of the maintenance message the user dismissed.
     */
    fun dismissedMaintenanceMessageId(): Preferences.Key<String> =
        stringPreferencesKey("dismissed_maintenance_message_id")

    /**
     * Whether episodes may be downloaded while on mobile data.
     */
    fun canDownloadEpisodesOverMobileData(): Preferences.Key<Boolean> =
        booleanPreferencesKey("can_download_episodes_over_mobile_data")
}
