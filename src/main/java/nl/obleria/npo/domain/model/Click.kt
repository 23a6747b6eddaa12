/*
 * Lists the click labels that can be attached to a user action, each constant carrying a fixed
 * lowercase, hyphen-separated string in value. The constant name and its value differ, so code
 * that sends or matches a click must use value, not name. The blank lines between groups are
 * layout only and change nothing at runtime.
 */
package nl.obleria.npo.domain.model

@Suppress("unused")
enum class Click(val value: String) {

    /**
     * Every value below is distinct, so a lookup by exact value finds at most one constant.
     * Changing a value changes the string read through value while the Kotlin name stays the same.
     */
    LIVE_AUDIO(value = "luister-live"),
    LIVE_AUDIO_FROM_START(value = "luister-vanaf-begin"),
    STOP_LIVE_AUDIO(value = "stop-live"),
    LIVE_VIDEO(value = "kijk-live"),
    ONDEMAND_AUDIO(value = "luister-ondemand"),
    PAUSE_ONDEMAND_AUDIO(value = "pauzeer-ondemand"),
    RADIO_NEWS(value = "nos-journaal"),
    PLAYED_TRACKS(value = "gedraaid"),

    PROGRAMS(value = "programmas"),
    BROADCAST(value = "uitzending"),
    BROADCAST_ITEM(value = "fragment"),
    PODCASTS(value = "podcasts"),
    EPISODE(value = "aflevering"),
    PODCAST_EPISODE(value = "podcast-aflevering"),
    CONCERT_PERFORMANCE(value = "concert-uitvoering"),
    PLAYLIST_PERFORMANCE(value = "speellijst-uitvoering"),
    /**
     * This value is the tail of the two values just above, so a suffix or contains test would
     * match three constants; compare whole strings.
     */
    PERFORMANCE(value = "uitvoering"),
    REMOVE_ITEM(value = "verwijder-item"),
    REMOVE_PROFILE(value = "verwijder-account"),
    FAVORITE(value = "favoriet"),
    NAVIGATE(value = "navigeer"),

    PLAY(value = "afspelen"),
    PAUSE(value = "pauzeren"),
    INFO_BLOCK(value = "blok-info"),
    PLAY_BUTTON(value = "knop-afspelen"),
    PLAY_BUTTON_ALL(value = "knop-alles-afspelen"),
    ADD_TO_QUEUE(value = "zet-in-wachtrij"),
    DOWNLOAD(value = "download"),
    SHARE(value = "delen"),

    MARK_AS_PLAYED(value = "markeer-afgespeeld"),
    GO_TO(value = "naar"),
    RATE_APP(value = "beoordeel-app"),

    STORE(value = "store"),
    PRIVACY(value = "voorwaarden-privacy"),
    SEND_FEEDBACK(value = "verstuur-feedback"),
    ON(value = "aan"),
    OFF(value = "uit"),

    SLEEP_TIMER(value = "slaaptimer"),
    SONG_INFORMATION(value = "nummer-informatie"),
    READ_MORE(value = "lees-meer"),
    SEE_ALL(value = "alles-zien"),

    PREVIOUS_BUTTON(value = "knop-vorige"),
    SKIP_BACK_BUTTON(value = "knop-terugspoelen"),
    SKIP_FORWARD_BUTTON(value = "knop-vooruitspoelen"),
    NEXT_BUTTON(value = "knop-volgende"),
    COLLAPSE_ONDEMAND_PLAYER(value = "open-ondemand"),
    COLLAPSE_LIVE_PLAYER(value = "open-live"),

    IMAGE(value = "afbeelding"),
    TITLE(value = "titel"),
    /**
     * This value is the start of every knop- value above, so a prefix test on it would also match
     * those constants.
     */
    BUTTON(value = "knop"),

    AUDIO_QUALITY(value = "audiokwaliteit"),
    MESSENGER(value = "appje"),
    SPEED(value = "snelheid"),
    CASTING(value = "casting"),

    /**
     * This value prefixes each of the five CARD_ values that follow, so matching must compare the
     * full string.
     */
    CARD(value = "card"),
    CARD_MENU(value = "card-menu"),
    CARD_PLAY(value = "card-afspelen"),
    CARD_PAUSE(value = "card-pauzeren"),
    CARD_ADD_TO_QUEUE(value = "card-zet-in-wachtrij"),
    CARD_DOWNLOAD(value = "card-download"),

    ALLOWED(value = "toestaan"),
    NOT_ALLOWED(value = "weigeren"),

    CLOSE_BUTTON(value = "sluit-knop"),
    /**
     * This value begins with the value of READ_MORE, another case where only an exact match picks
     * one constant.
     */
    READ_MORE_LINK(value = "lees-meer-link"),

    NOTIFICATION_INTERACTION(value = "notificatie-interactie"),
    POSITIVE_BUTTON(value = "knop-positief"),
    NEGATIVE_BUTTON(value = "knop-negatief"),

    SEND_FEEDBACK_BUTTON(value = "knop-stuur-feedback"),
    WRITE_REVIEW_BUTTON(value = "knop-schrijf-beoordeling"),

    LOGIN_NPO_ID(value = "login-npoid"),
    CREATE_NPO_ID(value = "nieuw-npoid"),
    MORE_INFO_NPO_ID(value = "info-npoid"),
    LOGOUT_NPO_ID(value = "uitloggen-npoid"),
    EDIT_NPO_ID(value = "wijzigen-npoid"),

    /**
     * Ordinals follow declaration order, so inserting a constant above this one shifts the ordinal
     * of every constant below it.
     */
    END_OF_LIFE_BUTTON(value = "end-of-life-button")
}
