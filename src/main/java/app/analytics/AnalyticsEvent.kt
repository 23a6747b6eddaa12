/*
 * Defines the closed set of user-interaction analytics events as a sealed hierarchy, where each
 * event carries up to four strings: category, subcategory, detail and action. Each subclass fixes
 * those strings in its superclass call, built from the shared Chapter and Click constants and from
 * titles the caller passes in. Argument-free events are singleton objects. Events that depend on
 * content are classes whose strings are built per instance. Composite strings join their parts
 * with hyphens in a fixed order, usually parent title, then a constant naming the item kind, then
 * the item's own title. A caller constructs an event and reads the four properties.
 */
package app.analytics

import nl.obleria.npo.domain.model.Chapter
import nl.obleria.npo.domain.model.Click

/**
 * Base of every event. Because it is sealed, a when expression over AnalyticsEvent must name every
 * subclass in this file or add an else branch, so adding an event can break such expressions
 * elsewhere. All four properties are read-only and default to null when a subclass omits them. No
 * event in this hierarchy sets detail, so it reads null on all of them. Events such as the in-app
 * review and messenger ones leave subcategory null too.
 */
sealed class AnalyticsEvent(
    val category: String? = null,
    val subcategory: String? = null,
    val detail: String? = null,
    val action: String? = null
) {
    /**
     * As an object, its strings are evaluated once, when the singleton is first used, and every
     * use shares that instance. It shares category and subcategory with BroadcastItemsDateFilter,
     * so clearing and choosing a date filter fall under the same subcategory and differ only in
     * action.
     */
    object BroadcastItemsClearFilter : AnalyticsEvent(
        category = Chapter.BROADCAST_ITEMS.value,
        subcategory = Chapter.DATE_FILTER.value,
        action = Chapter.CLEAR_FILTER.value
    )

    /**
     * The caller's title is sent unchanged as the action, so the action string is exactly the
     * filter label passed in.
     */
    class BroadcastItemsDateFilter(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.BROADCAST_ITEMS.value,
        subcategory = Chapter.DATE_FILTER.value,
        action = title
    )

    /**
     * The subcategory joins three parts with hyphens. For parentTitle "Morning Show" and title
     * "Episode 3" it becomes "Morning Show-", then the value of Click.BROADCAST_ITEM, then
     * "-Episode 3". The action is the fixed card-pause constant.
     */
    class BroadcastItemCardPause(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.BROADCAST_ITEMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD_PAUSE.value
    )

    /**
     * Builds the same subcategory as BroadcastItemCardPause for the same arguments. Only the
     * action differs, so play and pause on one card can be grouped by subcategory.
     */
    class BroadcastItemCardPlay(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.BROADCAST_ITEMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD_PLAY.value
    )

    /**
     * Program filtering mirrors BroadcastItemsDateFilter. The chosen filter title becomes the
     * action, under the program-filter subcategory.
     */
    class BroadcastItemsProgramFilter(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.BROADCAST_ITEMS.value,
        subcategory = Chapter.PROGRAM_FILTER.value,
        action = title
    )

    /**
     * Unlike most events, the category is not a Chapter constant but the chart string the caller
     * supplies, so each chart reports under its own top-level category.
     */
    class ChartFilterAll(
        chart: String
    ) : AnalyticsEvent(
        category = chart,
        subcategory = Chapter.CHART.value,
        action = Chapter.FILTER_ALL.value
    )

    /**
     * Same caller-chosen category as ChartFilterAll, with the notifications-enabled constant as
     * the action.
     */
    class ChartNotificationsEnabled(
        chart: String
    ) : AnalyticsEvent(
        category = chart,
        subcategory = Chapter.CHART.value,
        action = Chapter.FILTER_NOTIFICATIONS_ENABLED.value
    )

    /**
     * The action is artist and track joined by a hyphen, artist first. For artist "Band" and track
     * "Song" the action is "Band-Song". The chart argument fills category, even though it is
     * declared last.
     */
    class ChartTrack(
        artist: String,
        track: String,
        chart: String
    ) : AnalyticsEvent(
        category = chart,
        subcategory = Chapter.CHART.value,
        action = "$artist-$track"
    )

    /**
     * Produces the same category and action as ChartTrack for the same arguments. Only the
     * subcategory, the notification constant rather than the chart constant, tells the two apart.
     */
    class NotificationTrack(
        artist: String,
        track: String,
        chart: String
    ) : AnalyticsEvent(
        category = chart,
        subcategory = Chapter.NOTIFICATION.value,
        action = "$artist-$track"
    )

    /**
     * First of the concert card events. Each one uses "parentTitle-PERFORMANCE-title" as the
     * subcategory and varies only the card action: download, menu, pause, play, add to queue or
     * info block.
     */
    class ConcertCardDownload(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_DOWNLOAD.value
    )

    /**
     * Same subcategory shape as ConcertCardDownload, with the card-menu action.
     */
    class ConcertCardMenu(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_MENU.value
    )

    /**
     * Same subcategory as ConcertCardPlay for matching arguments, so pause and play on one card
     * pair up.
     */
    class ConcertCardPause(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_PAUSE.value
    )

    /**
     * Card play on a concert performance. The subcategory is built in the same way as for the
     * other concert card events.
     */
    class ConcertCardPlay(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_PLAY.value
    )

    /**
     * Add-to-queue from a concert card. Only the action constant differs from its siblings.
     */
    class ConcertCardAddToQueue(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_ADD_TO_QUEUE.value
    )

    /**
     * Concert-level actions such as favorite, play all, read more and share use the bare concert
     * title as the subcategory, with no parent title or item-kind constant.
     */
    class ConcertFavorite(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = title,
        action = Click.FAVORITE.value
    )

    /**
     * The filter label becomes the action, under the shared filtering subcategory. Guide, podcast,
     * played-tracks and search filtering use that same subcategory.
     */
    class ConcertFiltering(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = Chapter.FILTERING.value,
        action = title
    )

    /**
     * Info-block tap on a performance card. It uses the same hyphenated subcategory as the concert
     * card events.
     */
    class ConcertInfoBlock(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.INFO_BLOCK.value
    )

    /**
     * Play-all on a concert page. The concert title is the subcategory.
     */
    class ConcertPlayAll(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = title,
        action = Click.PLAY_BUTTON_ALL.value
    )

    /**
     * Read-more on a concert page. The title goes straight into subcategory.
     */
    class ConcertReadMore(title: String) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = title,
        action = Click.READ_MORE.value
    )

    /**
     * Share on a concert page, keyed by the bare title.
     */
    class ConcertShare(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = title,
        action = Click.SHARE.value
    )

    /**
     * The sort option title becomes the action, under the shared sort subcategory.
     */
    class ConcertSort(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.CONCERTS.value,
        subcategory = Chapter.SORT.value,
        action = title
    )

    /**
     * For the same title this builds exactly the same three strings as ProgramSort, so a receiver
     * reading only the properties cannot tell the two apart.
     */
    class ProgramsSort(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = Chapter.SORT.value,
        action = title
    )

    /**
     * Category is fixed to downloads, the parent title alone is the subcategory, and the action is
     * "type-title". For type "episode" and title "Intro" the action is "episode-Intro".
     */
    class DownloadsItem(
        title: String,
        parentTitle: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.DOWNLOADS.value,
        subcategory = parentTitle,
        action = "$type-$title"
    )

    /**
     * First of the TypeItem family. Category comes from the caller's type, and the subcategory is
     * "parentTitle-itemType-title", so no Chapter or Click constant appears except in the action.
     * For parentTitle "Show", itemType "episode" and title "Part 1" the subcategory is
     * "Show-episode-Part 1". Every family member builds that subcategory identically and changes
     * only the action.
     */
    class TypeItemDownload(
        title: String,
        parentTitle: String,
        type: String,
        itemType: String
    ) : AnalyticsEvent(
        category = type,
        subcategory = "$parentTitle-$itemType-$title",
        action = Click.DOWNLOAD.value
    )

    /**
     * The type appears twice, as the category and again after the go-to constant in the action.
     * For type "podcast" the action is the value of Click.GO_TO followed by "-podcast".
     */
    class TypeItemGoTo(
        title: String,
        parentTitle: String,
        type: String,
        itemType: String
    ) : AnalyticsEvent(
        category = type,
        subcategory = "$parentTitle-$itemType-$title",
        action = "${Click.GO_TO.value}-$type"
    )

    /**
     * Plain pause action, as distinct from the CARD_PAUSE constant that the card events use.
     */
    class TypeItemPause(
        title: String,
        parentTitle: String,
        type: String,
        itemType: String
    ) : AnalyticsEvent(
        category = type,
        subcategory = "$parentTitle-$itemType-$title",
        action = Click.PAUSE.value
    )

    /**
     * Plain play action for a typed item.
     */
    class TypeItemPlay(
        title: String,
        parentTitle: String,
        type: String,
        itemType: String
    ) : AnalyticsEvent(
        category = type,
        subcategory = "$parentTitle-$itemType-$title",
        action = Click.PLAY.value
    )

    /**
     * Uses the PLAY_BUTTON constant, which is a different constant from PLAY in TypeItemPlay.
     */
    class TypeItemPlayButton(
        title: String,
        parentTitle: String,
        type: String,
        itemType: String
    ) : AnalyticsEvent(
        category = type,
        subcategory = "$parentTitle-$itemType-$title",
        action = Click.PLAY_BUTTON.value
    )

    /**
     * Add to queue for a typed item, using ADD_TO_QUEUE rather than CARD_ADD_TO_QUEUE.
     */
    class TypeItemAddToQueue(
        title: String,
        parentTitle: String,
        type: String,
        itemType: String
    ) : AnalyticsEvent(
        category = type,
        subcategory = "$parentTitle-$itemType-$title",
        action = Click.ADD_TO_QUEUE.value
    )

    /**
     * Mark-as-played action with the shared TypeItem subcategory.
     */
    class TypeItemMarkAsPlayed(
        title: String,
        parentTitle: String,
        type: String,
        itemType: String
    ) : AnalyticsEvent(
        category = type,
        subcategory = "$parentTitle-$itemType-$title",
        action = Click.MARK_AS_PLAYED.value
    )

    /**
     * Share action for a typed item.
     */
    class TypeItemShare(
        title: String,
        parentTitle: String,
        type: String,
        itemType: String
    ) : AnalyticsEvent(
        category = type,
        subcategory = "$parentTitle-$itemType-$title",
        action = Click.SHARE.value
    )

    /**
     * Removal from the queue is reported with the REMOVE_ITEM constant.
     */
    class TypeItemRemoveFromQueue(
        title: String,
        parentTitle: String,
        type: String,
        itemType: String
    ) : AnalyticsEvent(
        category = type,
        subcategory = "$parentTitle-$itemType-$title",
        action = Click.REMOVE_ITEM.value
    )

    /**
     * Guide broadcast events put Click.BROADCAST between parent title and title. For parentTitle
     * "Monday" and title "News Hour" the subcategory is "Monday-", the BROADCAST value, then
     * "-News Hour".
     */
    class GuideBroadcastCard(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.GUIDE.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.CARD.value
    )

    /**
     * Guide filter choice, where the label is the action.
     */
    class GuideFiltering(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.GUIDE.value,
        subcategory = Chapter.FILTERING.value,
        action = title
    )

    /**
     * On-demand audio chosen from a guide broadcast.
     */
    class GuideBroadcastOndemandAudio(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.GUIDE.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.ONDEMAND_AUDIO.value
    )

    /**
     * Live audio from the start, chosen from a guide broadcast. It shares the subcategory shape of
     * the other guide broadcast events.
     */
    class GuideBroadcastLiveAudioFromStart(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.GUIDE.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.LIVE_AUDIO_FROM_START.value
    )

    /**
     * Live audio chosen from a guide broadcast.
     */
    class GuideBroadcastLiveAudio(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.GUIDE.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.LIVE_AUDIO.value
    )

    /**
     * The home see-all objects each pair a home-section category with the matching section's
     * chapter as subcategory, and all use the SEE_ALL action.
     */
    object HomeNewBroadcastItemsSeeAll : AnalyticsEvent(
        category = Chapter.HOME_NEW_BROADCAST_ITEMS.value,
        subcategory = Chapter.BROADCAST_ITEMS.value,
        action = Click.SEE_ALL.value
    )

    /**
     * Concerts see-all from the home screen.
     */
    object HomeConcertsSeeAll : AnalyticsEvent(
        category = Chapter.HOME_CONCERTS.value,
        subcategory = Chapter.CONCERTS.value,
        action = Click.SEE_ALL.value
    )

    object HomeNewsSeeAll : AnalyticsEvent(
        category = Chapter.HOME_NEWS.value,
        subcategory = Chapter.NEWS.value,
        action = Click.SEE_ALL.value
    )

    object HomePlaylistsSeeAll : AnalyticsEvent(
        category = Chapter.HOME_PLAYLISTS.value,
        subcategory = Chapter.PLAYLISTS.value,
        action = Click.SEE_ALL.value
    )

    object HomePodcastsSeeAll : AnalyticsEvent(
        category = Chapter.HOME_PODCASTS.value,
        subcategory = Chapter.PODCASTS.value,
        action = Click.SEE_ALL.value
    )

    /**
     * Programs see-all, with the HOME_PROGRAMS category and the PROGRAMS subcategory.
     */
    object HomeProgramsSeeAll : AnalyticsEvent(
        category = Chapter.HOME_PROGRAMS.value,
        subcategory = Chapter.PROGRAMS.value,
        action = Click.SEE_ALL.value
    )

    /**
     * Same subcategory shape as BroadcastItemCardPause, but the home new-broadcast-items category
     * separates home-screen taps from the broadcast items screen.
     */
    class HomeNewBroadcastItemCardPause(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_NEW_BROADCAST_ITEMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD_PAUSE.value
    )

    /**
     * Play counterpart of HomeNewBroadcastItemCardPause.
     */
    class HomeNewBroadcastItemCardPlay(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_NEW_BROADCAST_ITEMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD_PLAY.value
    )

    /**
     * Navigation from the home concerts row, keyed by the bare title.
     */
    class HomeConcertsNavigate(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_CONCERTS.value,
        subcategory = title,
        action = Click.NAVIGATE.value
    )

    /**
     * Continue-listening events join only two parts, "type-title", with no item-kind constant in
     * the middle. For type "podcast" and title "Ep 1" the subcategory is "podcast-Ep 1".
     */
    class HomeContinueListeningCardPause(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_CONTINUE_LISTENING.value,
        subcategory = "$type-$title",
        action = Click.CARD_PAUSE.value
    )

    /**
     * Play counterpart of HomeContinueListeningCardPause, with the same subcategory.
     */
    class HomeContinueListeningCardPlay(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_CONTINUE_LISTENING.value,
        subcategory = "$type-$title",
        action = Click.CARD_PLAY.value
    )

    /**
     * Home events navigation also uses the two-part "type-title" subcategory.
     */
    class HomeEventsNavigate(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_EVENTS.value,
        subcategory = "$type-$title",
        action = Click.NAVIGATE.value
    )

    /**
     * Navigation from featured podcasts, keyed by the bare title.
     */
    class HomeFeaturedPodcastsNavigate(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_FEATURED_PODCASTS.value,
        subcategory = title,
        action = Click.NAVIGATE.value
    )

    /**
     * A blank title is left out instead of producing a trailing hyphen. For type "article" and
     * title "Storm" the subcategory is "article-Storm". For title "" or "   " isNotBlank is false,
     * so the subcategory is just "article".
     */
    class HomeHeadlinesNavigate(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_HEADLINES.value,
        subcategory = if (title.isNotBlank()) "$type-$title" else type,
        action = Click.NAVIGATE.value
    )

    /**
     * Live audio and live video play from home share the HOME category and PLAY action. Only the
     * subcategory differs.
     */
    object HomeLiveAudioPlay : AnalyticsEvent(
        category = Chapter.HOME.value,
        subcategory = Chapter.LIVE_AUDIO.value,
        action = Click.PLAY.value
    )

    object HomeLiveVideoPlay : AnalyticsEvent(
        category = Chapter.HOME.value,
        subcategory = Chapter.LIVE_VIDEO.value,
        action = Click.PLAY.value
    )

    class HomeNewsNavigate(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_NEWS.value,
        subcategory = title,
        action = Click.NAVIGATE.value
    )

    /**
     * Allowed and not-allowed share category and subcategory, so the action alone records the
     * user's choice on the notification prompt.
     */
    object HomeNotificationsAllowed : AnalyticsEvent(
        category = Chapter.HOME.value,
        subcategory = Chapter.NOTIFICATIONS.value,
        action = Click.ALLOWED.value
    )

    object HomeNotificationsNotAllowed : AnalyticsEvent(
        category = Chapter.HOME.value,
        subcategory = Chapter.NOTIFICATIONS.value,
        action = Click.NOT_ALLOWED.value
    )

    /**
     * Navigation to played tracks from home, with no caller data.
     */
    object HomePlayedTracksNavigate : AnalyticsEvent(
        category = Chapter.HOME.value,
        subcategory = Chapter.PLAYED_TRACKS.value,
        action = Click.NAVIGATE.value
    )

    /**
     * Navigation to the overview from home, with no caller data.
     */
    object HomeOverviewNavigate : AnalyticsEvent(
        category = Chapter.HOME.value,
        subcategory = Chapter.OVERVIEW.value,
        action = Click.NAVIGATE.value
    )

    /**
     * Playlist navigation from home, keyed by the bare title.
     */
    class HomePlaylistsNavigate(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_PLAYLISTS.value,
        subcategory = title,
        action = Click.NAVIGATE.value
    )

    class HomePodcastsNavigate(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_PODCASTS.value,
        subcategory = title,
        action = Click.NAVIGATE.value
    )

    /**
     * Home new-episode cards use Click.EPISODE as the middle part of the subcategory. That is the
     * same shape as the podcast episode card events, but under a different category.
     */
    class HomeNewEpisodeCardPause(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_NEW_EPISODES.value,
        subcategory = "$parentTitle-${Click.EPISODE.value}-$title",
        action = Click.CARD_PAUSE.value
    )

    /**
     * Play counterpart of HomeNewEpisodeCardPause, with the same subcategory.
     */
    class HomeNewEpisodeCardPlay(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_NEW_EPISODES.value,
        subcategory = "$parentTitle-${Click.EPISODE.value}-$title",
        action = Click.CARD_PLAY.value
    )

    /**
     * Program navigation from home, keyed by the bare title.
     */
    class HomeProgramsNavigate(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_PROGRAMS.value,
        subcategory = title,
        action = Click.NAVIGATE.value
    )

    /**
     * Here a home-prefixed Chapter constant fills the subcategory rather than the category, under
     * the plain HOME category.
     */
    object HomeRadioNewsPlay : AnalyticsEvent(
        category = Chapter.HOME.value,
        subcategory = Chapter.HOME_RADIO_NEWS.value,
        action = Click.PLAY.value
    )

    /**
     * Removal from continue listening uses REMOVE_ITEM with the same "type-title" subcategory as
     * the card play and pause events.
     */
    class HomeContinueListeningRemove(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.HOME_CONTINUE_LISTENING.value,
        subcategory = "$type-$title",
        action = Click.REMOVE_ITEM.value
    )

    /**
     * A generic play from home, with the caller's title as the subcategory.
     */
    class HomePlay(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.HOME.value,
        subcategory = title,
        action = Click.PLAY.value
    )

    /**
     * The in-app review events set only category and action, so subcategory stays null. The four
     * buttons are told apart by action alone.
     */
    object InAppReviewNegative : AnalyticsEvent(
        category = Chapter.IN_APP_REVIEW.value,
        action = Click.NEGATIVE_BUTTON.value
    )

    object InAppReviewPositive : AnalyticsEvent(
        category = Chapter.IN_APP_REVIEW.value,
        action = Click.POSITIVE_BUTTON.value
    )

    object InAppReviewSendFeedback : AnalyticsEvent(
        category = Chapter.IN_APP_REVIEW.value,
        action = Click.SEND_FEEDBACK_BUTTON.value
    )

    object InAppReviewWriteReview : AnalyticsEvent(
        category = Chapter.IN_APP_REVIEW.value,
        action = Click.WRITE_REVIEW_BUTTON.value
    )

    /**
     * Live player objects mostly set only category and action, so their subcategory is null.
     */
    object LivePlayerCasting : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        action = Click.CASTING.value
    )

    object LivePlayerLiveAudio : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        action = Click.LIVE_AUDIO.value
    )

    object LivePlayerLiveVideo : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        action = Click.LIVE_VIDEO.value
    )

    object LivePlayerMessenger : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        action = Click.MESSENGER.value
    )

    object LivePlayerPlay : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        action = Click.PLAY.value
    )

    object LivePlayerPause : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        action = Click.PAUSE.value
    )

    /**
     * The info button, image and title share the more-information subcategory. The action names
     * which element was tapped.
     */
    object LivePlayerInfoButton : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        subcategory = Chapter.MORE_INFORMATION.value,
        action = Click.BUTTON.value
    )

    object LivePlayerInfoImage : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        subcategory = Chapter.MORE_INFORMATION.value,
        action = Click.IMAGE.value
    )

    object LivePlayerInfoTitle : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        subcategory = Chapter.MORE_INFORMATION.value,
        action = Click.TITLE.value
    )

    object LivePlayerPlayedTracks : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        action = Click.PLAYED_TRACKS.value
    )

    /**
     * Radio news in the live player sits under the ONDEMAND subcategory rather than a live-player
     * one.
     */
    object LivePlayerRadioNews : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        subcategory = Chapter.ONDEMAND.value,
        action = Click.RADIO_NEWS.value
    )

    /**
     * The channel string supplied by the caller becomes the action, under the theme-channel
     * subcategory.
     */
    class LivePlayerThemeChannel(
        channel: String
    ) : AnalyticsEvent(
        category = Chapter.LIVE_PLAYER.value,
        subcategory = Chapter.THEME_CHANNEL.value,
        action = channel
    )

    /**
     * The maintenance message title is the subcategory, so close and read-more can be grouped per
     * message.
     */
    class MaintenanceClose(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.MAINTENANCE_MESSAGE.value,
        subcategory = title,
        action = Click.CLOSE_BUTTON.value
    )

    /**
     * Read-more link on a maintenance message, paired by title with MaintenanceClose.
     */
    class MaintenanceReadMoreLink(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.MAINTENANCE_MESSAGE.value,
        subcategory = title,
        action = Click.READ_MORE_LINK.value
    )

    /**
     * The messenger events are objects with only category and action, so their subcategory is
     * null.
     */
    object MessengerCreateNpoId : AnalyticsEvent(
        category = Chapter.MESSENGER.value,
        action = Click.CREATE_NPO_ID.value
    )

    object MessengerEditNpoId : AnalyticsEvent(
        category = Chapter.MESSENGER.value,
        action = Click.EDIT_NPO_ID.value
    )

    object MessengerLoginNpoId : AnalyticsEvent(
        category = Chapter.MESSENGER.value,
        action = Click.LOGIN_NPO_ID.value
    )

    object MessengerLogoutNpoId : AnalyticsEvent(
        category = Chapter.MESSENGER.value,
        action = Click.LOGOUT_NPO_ID.value
    )

    object MessengerMoreInfoNpoId : AnalyticsEvent(
        category = Chapter.MESSENGER.value,
        action = Click.MORE_INFO_NPO_ID.value
    )

    object MessengerRemoveProfile : AnalyticsEvent(
        category = Chapter.MESSENGER.value,
        action = Click.REMOVE_PROFILE.value
    )

    /**
     * End-of-life button under the migration category, with no subcategory.
     */
    object MigrationEndOfLife : AnalyticsEvent(
        category = Chapter.MIGRATION.value,
        action = Click.END_OF_LIFE_BUTTON.value
    )

    /**
     * The miniplayer objects set only category and action. Each action constant names the control
     * used.
     */
    object MiniplayerCollapseLivePlayer : AnalyticsEvent(
        category = Chapter.MINIPLAYER.value,
        action = Click.COLLAPSE_LIVE_PLAYER.value
    )

    object MiniplayerCollapseOndemandPlayer : AnalyticsEvent(
        category = Chapter.MINIPLAYER.value,
        action = Click.COLLAPSE_ONDEMAND_PLAYER.value
    )

    object MiniplayerPauseOndemandAudio : AnalyticsEvent(
        category = Chapter.MINIPLAYER.value,
        action = Click.PAUSE_ONDEMAND_AUDIO.value
    )

    object MiniplayerLiveAudio : AnalyticsEvent(
        category = Chapter.MINIPLAYER.value,
        action = Click.LIVE_AUDIO.value
    )

    object MiniplayerOndemandAudio : AnalyticsEvent(
        category = Chapter.MINIPLAYER.value,
        action = Click.ONDEMAND_AUDIO.value
    )

    object MiniplayerStopLiveAudio : AnalyticsEvent(
        category = Chapter.MINIPLAYER.value,
        action = Click.STOP_LIVE_AUDIO.value
    )

    /**
     * Navigation from the update message in the menu.
     */
    object MenuUpdateMessageNavigate : AnalyticsEvent(
        category = Chapter.MENU.value,
        subcategory = Chapter.UPDATE_MESSAGE.value,
        action = Click.NAVIGATE.value
    )

    /**
     * The new channel slug is sent as the action, and the subcategory is left null.
     */
    class RadioStationsChannel(
        newChannelSlug: String
    ) : AnalyticsEvent(
        category = Chapter.RADIO_STATIONS.value,
        action = newChannelSlug
    )

    /**
     * The notification title is the subcategory and the action is the fixed interaction constant.
     */
    class NotificationsInteraction(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.NOTIFICATIONS.value,
        subcategory = title,
        action = Click.NOTIFICATION_INTERACTION.value
    )

    /**
     * On-demand player events that take a title use the two-part "type-title" subcategory, as the
     * continue-listening events do.
     */
    class OndemandPlayerAddToQueue(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = "$type-$title",
        action = Click.ADD_TO_QUEUE.value
    )

    /**
     * Casting from the on-demand player, with no subcategory.
     */
    object OndemandPlayerCasting : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        action = Click.CASTING.value
    )

    class OndemandPlayerDownload(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = "$type-$title",
        action = Click.DOWNLOAD.value
    )

    class OndemandPlayerFavorite(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = "$type-$title",
        action = Click.FAVORITE.value
    )

    /**
     * As in TypeItemGoTo, the type is repeated, here inside both the subcategory and the action.
     */
    class OndemandPlayerGoTo(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = "$type-$title",
        action = "${Click.GO_TO.value}-$type"
    )

    /**
     * These on-demand player objects set only category and action, with a null subcategory.
     */
    object OndemandPlayerLiveAudio : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        action = Click.LIVE_AUDIO.value
    )

    object OndemandPlayerLiveVideo : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        action = Click.LIVE_VIDEO.value
    )

    object OndemandPlayerMessenger : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        action = Click.MESSENGER.value
    )

    object OndemandPlayerPlay : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        action = Click.PLAY.value
    )

    object OndemandPlayerPause : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        action = Click.PAUSE.value
    )

    /**
     * Mirrors the live player info trio, but under the on-demand player category.
     */
    object OndemandPlayerInfoButton : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = Chapter.MORE_INFORMATION.value,
        action = Click.BUTTON.value
    )

    object OndemandPlayerInfoImage : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = Chapter.MORE_INFORMATION.value,
        action = Click.IMAGE.value
    )

    object OndemandPlayerInfoTitle : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = Chapter.MORE_INFORMATION.value,
        action = Click.TITLE.value
    )

    /**
     * The speed string is appended after a hyphen. For speed "1.5" the action is the value of
     * Click.SPEED followed by "-1.5".
     */
    class OndemandPlayerSpeed(
        speed: String
    ) : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = Chapter.PLAYBACK_SPEED.value,
        action = "${Click.SPEED.value}-$speed"
    )

    /**
     * Share from the on-demand player, using the "type-title" subcategory.
     */
    class OndemandPlayerShare(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = "$type-$title",
        action = Click.SHARE.value
    )

    /**
     * Song information from played tracks, keyed by the bare title.
     */
    class PlayedTracksSongInformation(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYED_TRACKS.value,
        subcategory = title,
        action = Click.SONG_INFORMATION.value
    )

    /**
     * Played-tracks filter choice, where the label is the action.
     */
    class PlayedTracksFiltering(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYED_TRACKS.value,
        subcategory = Chapter.FILTERING.value,
        action = title
    )

    /**
     * The action is the SLEEP_TIMER constant, a hyphen, then the value. For value "30" it ends in
     * "-30". The same action format appears in SleepTimerValue.
     */
    class PlayerSleepTimer(
        value: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYER.value,
        subcategory = Chapter.SLEEP_TIMER.value,
        action = "${Click.SLEEP_TIMER.value}-$value"
    )

    /**
     * Playlist cards reuse Click.PERFORMANCE as the middle part, exactly like the concert card
     * events. Only the PLAYLISTS category separates them.
     */
    class PlaylistCardDownload(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_DOWNLOAD.value
    )

    /**
     * Menu tap on a playlist card.
     */
    class PlaylistCardMenu(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_MENU.value
    )

    class PlaylistCardPause(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_PAUSE.value
    )

    /**
     * Play on a playlist card. It has the same subcategory as PlaylistCardPause for matching
     * arguments.
     */
    class PlaylistCardPlay(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_PLAY.value
    )

    class PlaylistCardAddToQueue(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.CARD_ADD_TO_QUEUE.value
    )

    /**
     * Playlist-level favorite, keyed by the bare title.
     */
    class PlaylistFavorite(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = title,
        action = Click.FAVORITE.value
    )

    class PlaylistInfoBlock(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = "$parentTitle-${Click.PERFORMANCE.value}-$title",
        action = Click.INFO_BLOCK.value
    )

    /**
     * Play-all on a playlist, keyed by the bare title.
     */
    class PlaylistPlayAll(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = title,
        action = Click.PLAY_BUTTON_ALL.value
    )

    class PlaylistReadMore(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = title,
        action = Click.READ_MORE.value
    )

    class PlaylistShare(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = title,
        action = Click.SHARE.value
    )

    /**
     * Playlist sort choice, where the label is the action.
     */
    class PlaylistSort(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PLAYLISTS.value,
        subcategory = Chapter.SORT.value,
        action = title
    )

    /**
     * Podcast-level favorite, keyed by the bare title.
     */
    class PodcastFavorite(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = title,
        action = Click.FAVORITE.value
    )

    class PodcastReadMore(title: String) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = title,
        action = Click.READ_MORE.value
    )

    /**
     * The sort constant leads the subcategory and the podcast title follows. For title "Daily" and
     * sortOption "newest" the subcategory is the SORT value plus "-Daily" and the action is
     * "newest". PodcastSortOption instead uses the bare sort subcategory.
     */
    class PodcastSortByTitle(
        title: String,
        sortOption: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = "${Chapter.SORT.value}-$title",
        action = sortOption
    )

    /**
     * Podcast episode cards use Click.EPISODE as the middle part. The siblings that follow change
     * only the action.
     */
    class PodcastEpisodeCard(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = "$parentTitle-${Click.EPISODE.value}-$title",
        action = Click.CARD.value
    )

    class PodcastEpisodeCardDownload(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = "$parentTitle-${Click.EPISODE.value}-$title",
        action = Click.CARD_DOWNLOAD.value
    )

    class PodcastEpisodeCardMenu(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = "$parentTitle-${Click.EPISODE.value}-$title",
        action = Click.CARD_MENU.value
    )

    class PodcastEpisodeCardPause(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = "$parentTitle-${Click.EPISODE.value}-$title",
        action = Click.CARD_PAUSE.value
    )

    /**
     * Same strings as the other podcast episode card events, with the card-play action.
     */
    class PodcastEpisodeCardPlay(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value, subcategory = "$parentTitle-${Click.EPISODE.value}-$title",
        action = Click.CARD_PLAY.value
    )

    class PodcastEpisodeCardAddToQueue(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = "$parentTitle-${Click.EPISODE.value}-$title",
        action = Click.CARD_ADD_TO_QUEUE.value
    )

    /**
     * Podcast share, keyed by the bare title.
     */
    class PodcastShare(title: String) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = title,
        action = Click.SHARE.value
    )

    class PodcastFiltering(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = Chapter.FILTERING.value,
        action = title
    )

    /**
     * The sort label is the action under the plain sort subcategory, with no podcast title
     * included.
     */
    class PodcastSortOption(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PODCASTS.value,
        subcategory = Chapter.SORT.value,
        action = title
    )

    /**
     * Program cards come in two kinds. Broadcast cards put Click.BROADCAST in the middle of the
     * subcategory, while broadcast-item cards put Click.BROADCAST_ITEM there.
     */
    class ProgramBroadcastCard(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.CARD.value
    )

    class ProgramBroadcastCardDownload(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.CARD_DOWNLOAD.value
    )

    /**
     * The broadcast-item variant of the program card events.
     */
    class ProgramBroadcastItemCard(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD.value
    )

    class ProgramBroadcastItemCardDownload(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD_DOWNLOAD.value
    )

    class ProgramBroadcastItemCardMenu(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD_MENU.value
    )

    class ProgramBroadcastItemCardPause(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD_PAUSE.value
    )

    class ProgramBroadcastItemCardPlay(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD_PLAY.value
    )

    /**
     * Add to queue from a program broadcast-item card.
     */
    class ProgramBroadcastItemCardAddToQueue(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST_ITEM.value}-$title",
        action = Click.CARD_ADD_TO_QUEUE.value
    )

    /**
     * Menu tap on a program broadcast card.
     */
    class ProgramBroadcastCardMenu(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.CARD_MENU.value
    )

    class ProgramBroadcastCardPause(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.CARD_PAUSE.value
    )

    /**
     * For the same arguments this builds exactly the same strings as ProgramBroadcastCardMenu,
     * including the CARD_MENU action, so only the subclass type differs.
     */
    class ProgramBroadcastCardMenuRepeat(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.CARD_MENU.value
    )

    class ProgramBroadcastCardAddToQueue(
        title: String,
        parentTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "$parentTitle-${Click.BROADCAST.value}-$title",
        action = Click.CARD_ADD_TO_QUEUE.value
    )

    /**
     * The parameters cross over. programTitle goes after the sort constant in the subcategory,
     * while title becomes the action. For programTitle "Jazz" and title "oldest" the action is
     * "oldest".
     */
    class ProgramSortTitle(
        title: String,
        programTitle: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = "${Chapter.SORT.value}-$programTitle",
        action = title
    )

    /**
     * Program favorite, keyed by the bare title.
     */
    class ProgramFavorite(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = title,
        action = Click.FAVORITE.value
    )

    class ProgramReadMore(title: String) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = title,
        action = Click.READ_MORE.value
    )

    class ProgramShare(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = title,
        action = Click.SHARE.value
    )

    /**
     * Program sort choice, with the label as the action.
     */
    class ProgramSort(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.PROGRAMS.value,
        subcategory = Chapter.SORT.value,
        action = title
    )

    /**
     * The queue events put the caller's type alone in the subcategory. The action names the
     * button.
     */
    class QueueNextButton(
        type: String
    ) : AnalyticsEvent(
        category = Chapter.QUEUE.value,
        subcategory = type,
        action = Click.NEXT_BUTTON.value
    )

    class QueuePlayButton(
        type: String
    ) : AnalyticsEvent(
        category = Chapter.QUEUE.value,
        subcategory = type,
        action = Click.PLAY_BUTTON.value
    )

    /**
     * Previous button in the queue.
     */
    class QueuePreviousButton(
        type: String
    ) : AnalyticsEvent(
        category = Chapter.QUEUE.value,
        subcategory = type,
        action = Click.PREVIOUS_BUTTON.value
    )

    class QueueSkipBackButton(
        type: String
    ) : AnalyticsEvent(
        category = Chapter.QUEUE.value,
        subcategory = type,
        action = Click.SKIP_BACK_BUTTON.value
    )

    /**
     * Skip-forward button in the queue.
     */
    class QueueSkipForwardButton(
        type: String
    ) : AnalyticsEvent(
        category = Chapter.QUEUE.value,
        subcategory = type,
        action = Click.SKIP_FORWARD_BUTTON.value
    )

    /**
     * Set only category and action, so the subcategory is null.
     */
    object SearchPodcasts : AnalyticsEvent(
        category = Chapter.SEARCH.value,
        action = Click.PODCASTS.value
    )

    class SearchFiltering(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.SEARCH.value,
        subcategory = Chapter.FILTERING.value,
        action = title
    )

    /**
     * The search text inside podcasts is the action, under the PODCASTS subcategory.
     */
    class SearchInPodcasts(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.SEARCH.value,
        subcategory = Chapter.PODCASTS.value,
        action = title
    )

    /**
     * A recent query chosen again is sent as the action.
     */
    class SearchRecentQuery(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.SEARCH.value,
        subcategory = Chapter.RECENT_SEARCH_QUERY.value,
        action = title
    )

    /**
     * The action is "type-title". For type "program" and title "Jazz" it is "program-Jazz".
     */
    class SearchResult2(
        title: String,
        type: String
    ) : AnalyticsEvent(
        category = Chapter.SEARCH.value,
        subcategory = Chapter.SEARCH_RESULT.value,
        action = "$type-$title"
    )

    /**
     * The chosen audio quality label is the action.
     */
    class SettingsAudioQuality(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        subcategory = Chapter.AUDIO_QUALITY.value,
        action = title
    )

    /**
     * The boolean maps to one of two constants: true gives the value of Click.ON and false gives
     * Click.OFF. The new switch state is therefore the action.
     */
    class SettingsAutoplayNextEpisode(
        enabled: Boolean
    ) : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        subcategory = Chapter.AUTOPLAY_NEXT_EPISODE.value,
        action = if (enabled) Click.ON.value else Click.OFF.value
    )

    /**
     * Same on/off mapping for the mobile-data download switch.
     */
    class SettingsDownloadOverMobileData(
        enabled: Boolean
    ) : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        subcategory = Chapter.DOWNLOAD_OVER_MOBILE_DATA.value,
        action = if (enabled) Click.ON.value else Click.OFF.value
    )

    /**
     * Feedback entry in settings, with no subcategory.
     */
    object SettingsSendFeedback : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        action = Click.SEND_FEEDBACK.value
    )

    /**
     * Each notifications switch uses its own subcategory with the shared on/off action mapping.
     */
    class SettingsNotificationsGeneral(
        enabled: Boolean
    ) : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        subcategory = Chapter.NOTIFICATIONS_GENERAL.value,
        action = if (enabled) Click.ON.value else Click.OFF.value
    )

    class SettingsNotificationsPodcast(
        enabled: Boolean
    ) : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        subcategory = Chapter.NOTIFICATIONS_PODCAST.value,
        action = if (enabled) Click.ON.value else Click.OFF.value
    )

    class SettingsNotificationsPoll(
        enabled: Boolean
    ) : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        subcategory = Chapter.NOTIFICATIONS_POLL.value,
        action = if (enabled) Click.ON.value else Click.OFF.value
    )

    object SettingsPrivacy : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        action = Click.PRIVACY.value
    )

    /**
     * Covers the all-notifications switch, with the same true-to-ON and false-to-OFF mapping.
     */
    class SettingsNotificationsAll(
        enabled: Boolean
    ) : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        subcategory = Chapter.NOTIFICATIONS_ALL.value,
        action = if (enabled) Click.ON.value else Click.OFF.value
    )

    /**
     * Rate-app entry in settings, with no subcategory.
     */
    object SettingsRateApp : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        action = Click.RATE_APP.value
    )

    object SettingsStore : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        action = Click.STORE.value
    )

    /**
     * The chosen theme label is the action.
     */
    class SettingsTheme(
        title: String
    ) : AnalyticsEvent(
        category = Chapter.SETTINGS.value,
        subcategory = Chapter.THEME.value,
        action = title
    )

    /**
     * Builds the same action string as PlayerSleepTimer for the same value, but uses the
     * SLEEP_TIMER chapter as the category and leaves the subcategory null.
     */
    class SleepTimerValue(
        value: String
    ) : AnalyticsEvent(
        category = Chapter.SLEEP_TIMER.value,
        action = "${Click.SLEEP_TIMER.value}-$value"
    )

    /**
     * The playback speed objects share the on-demand player category and playback-speed
     * subcategory with OndemandPlayerSpeed. The action is one of the button constants that the
     * queue events also use.
     */
    object PlaybackSpeedNextButton : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = Chapter.PLAYBACK_SPEED.value,
        action = Click.NEXT_BUTTON.value
    )

    object PlaybackSpeedPlayButton : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = Chapter.PLAYBACK_SPEED.value,
        action = Click.PLAY_BUTTON.value
    )

    object PlaybackSpeedPreviousButton : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = Chapter.PLAYBACK_SPEED.value,
        action = Click.PREVIOUS_BUTTON.value
    )

    object PlaybackSpeedSkipBackButton : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = Chapter.PLAYBACK_SPEED.value,
        action = Click.SKIP_BACK_BUTTON.value
    )

    /**
     * Skip-forward counterpart, with the same category and subcategory as its siblings.
     */
    object PlaybackSpeedSkipForwardButton : AnalyticsEvent(
        category = Chapter.ONDEMAND_PLAYER.value,
        subcategory = Chapter.PLAYBACK_SPEED.value,
        action = Click.SKIP_FORWARD_BUTTON.value
    )
}
