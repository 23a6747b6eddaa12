package analytics

import nl.obleria.npo.domain.model.Chapter

/**
 * The page a view or click is reported for: its name, up to three chapters and the optional
 * content fields of the tag SDK. Each screen has its own subtype; a field a subtype does not pass
 * stays null and is left out of the report.
 */
sealed class PageContext(
    val pageName: String? = null,
    val chapter1: String? = null,
    val chapter2: String? = null,
    val chapter3: String? = null,
    val contentContextId: String? = null,
    val queryContext: String? = null,
    val broadcasters: String? = null,
    val program: String? = null,
    val primaryLabel: String? = null,
    val secondaryLabel: String? = null,
) {
    object Home : PageContext(pageName = Chapter.HOME.value, chapter1 = Chapter.HOME.value)

    object Menu : PageContext(pageName = Chapter.MENU.value, chapter1 = Chapter.MENU.value)

    object Settings : PageContext(pageName = Chapter.SETTINGS.value, chapter1 = Chapter.SETTINGS.value)

    object GUIDE : PageContext(pageName = Chapter.GUIDE.value, chapter1 = Chapter.GUIDE.value)

    object Programs : PageContext(pageName = Chapter.PROGRAMS.value, chapter1 = Chapter.PROGRAMS.value)

    object BroadcastItems : PageContext(pageName = Chapter.BROADCAST_ITEMS.value, chapter1 = Chapter.BROADCAST_ITEMS.value)

    object InAppReview : PageContext(pageName = Chapter.IN_APP_REVIEW.value, chapter1 = Chapter.IN_APP_REVIEW.value)

    object Live : PageContext(
        pageName = Chapter.LIVE_PLAYER.value,
        chapter1 = Chapter.PLAYER.value,
        chapter2 = Chapter.LIVE_PLAYER.value,
    )

    object Ondemand : PageContext(
        pageName = Chapter.ONDEMAND_PLAYER.value,
        chapter1 = Chapter.PLAYER.value,
        chapter2 = Chapter.ONDEMAND_PLAYER.value,
    )

    /**
     * A null query reports the search page without a query context.
     */
    class Search(query: String? = null) : PageContext(
        pageName = Chapter.SEARCH.value,
        chapter1 = Chapter.SEARCH.value,
        queryContext = query,
    )

    /**
     * The home page as loaded; loadState, when given, is reported as the primary label
     * ("true"/"false").
     */
    class PageLoad(loadState: Boolean? = null) : PageContext(
        pageName = Chapter.HOME.value,
        chapter1 = Chapter.HOME.value,
        primaryLabel = loadState?.toString(),
    )

    class ChartPage(chartId: String) : PageContext(
        pageName = Chapter.CHART.value,
        chapter1 = Chapter.CHART.value,
        contentContextId = chartId,
    )

    /**
     * A chart track's info sheet: the chart's title, the track's artist and name.
     */
    class TrackInfo(chartTitle: String, artist: String, trackName: String) : PageContext(
        pageName = Chapter.CHART.value,
        chapter1 = Chapter.CHART.value,
        chapter2 = chartTitle,
        primaryLabel = artist,
        secondaryLabel = trackName,
    )

    object EndOfLife : PageContext(pageName = Chapter.MIGRATION.value, chapter1 = Chapter.MIGRATION.value)

    object Queue : PageContext(pageName = Chapter.QUEUE.value, chapter1 = Chapter.QUEUE.value)

    object SleepTimer : PageContext(pageName = Chapter.SLEEP_TIMER.value, chapter1 = Chapter.SLEEP_TIMER.value)

    object Downloads : PageContext(pageName = Chapter.DOWNLOADS.value, chapter1 = Chapter.DOWNLOADS.value)

    /**
     * A programme's detail page: its title, its broadcasters joined with "_|_" and its mid.
     */
    class ProgramPage(title: String, coreBroadcasters: String?, mid: String?) : PageContext(
        pageName = Chapter.PROGRAM.value,
        chapter1 = Chapter.PROGRAMS.value,
        chapter2 = title,
        contentContextId = mid,
        broadcasters = coreBroadcasters,
        program = title,
    )

    /**
     * A classical playlist's detail page; the title is its content context.
     */
    class PlaylistTrackingState(playlistTitle: String) : PageContext(
        pageName = Chapter.PLAYLISTS.value,
        chapter1 = Chapter.PLAYLISTS.value,
        contentContextId = playlistTitle,
    )

    /**
     * A performance opened from a classical playlist: the performance and its playlist by title,
     * and the performance's media id when it has one.
     */
    class PerformanceTrackingState(performanceTitle: String, playlistTitle: String, performanceId: String?) : PageContext(
        pageName = Chapter.PLAYLIST_PERFORMANCE.value,
        chapter1 = Chapter.PLAYLISTS.value,
        chapter2 = Chapter.PLAYLIST_PERFORMANCE.value,
        contentContextId = performanceId,
        primaryLabel = performanceTitle,
        secondaryLabel = playlistTitle,
    )

    /**
     * A podcast's detail page: its name as page name and third chapter, its broadcasters joined
     * with "_|_" and its mid as content id.
     */
    class PodcastPage(title: String, broadcasters: String?, mid: String?) : PageContext(
        pageName = title,
        chapter1 = Chapter.PODCASTS.value,
        chapter2 = Chapter.PODCAST_FEED.value,
        chapter3 = title,
        contentContextId = mid,
        broadcasters = broadcasters,
    )

    /**
     * A classical concert's detail page; its title is reported as the second chapter.
     */
    class ClassicalConcert(title: String) : PageContext(
        pageName = Chapter.CONCERTS.value,
        chapter1 = Chapter.CONCERTS.value,
        chapter2 = title,
    )

    /**
     * The favourites edit screen opened (start) and left (done).
     */
    object FavoriteEditStart : PageContext(
        pageName = Chapter.FAVORITES_EDIT.value,
        chapter1 = Chapter.FAVORITES.value,
        chapter2 = Chapter.FAVORITES_EDIT.value,
        primaryLabel = "start",
    )

    object FavoriteEditDone : PageContext(
        pageName = Chapter.FAVORITES_EDIT.value,
        chapter1 = Chapter.FAVORITES.value,
        chapter2 = Chapter.FAVORITES_EDIT.value,
        primaryLabel = "done",
    )

    /**
     * A news article opened from the news overview: its title as page name, its broadcasters
     * joined with "_|_", its programme, category and id.
     */
    class NewsArticlePage(
        trackingInfo: String,
        broadcasterNames: String?,
        radioProgramme: String?,
        contentId: String?,
        category: String?,
    ) : PageContext(
        pageName = trackingInfo,
        chapter1 = Chapter.NEWS.value,
        chapter2 = Chapter.NEWS_ARTICLE.value,
        contentContextId = contentId,
        broadcasters = broadcasterNames,
        program = radioProgramme,
        primaryLabel = category,
    )

    object NewsArticleOverviewPage : PageContext(pageName = Chapter.NEWS.value, chapter1 = Chapter.NEWS.value)

    object PlayedTrackOverview : PageContext(pageName = Chapter.PLAYED_TRACKS.value, chapter1 = Chapter.PLAYED_TRACKS.value)

    object Messenger : PageContext(pageName = Chapter.MESSENGER.value, chapter1 = Chapter.MESSENGER.value)

    object MessengerAccount : PageContext(pageName = Chapter.MESSENGER.value, chapter1 = Chapter.MESSENGER.value, chapter2 = "account")

    object Profile : PageContext(pageName = "profile", chapter1 = Chapter.MESSENGER.value, chapter2 = "profile")

    object ProfileLoad : PageContext(pageName = "profile", chapter1 = Chapter.MESSENGER.value, chapter2 = "profile")

    object Register : PageContext(pageName = "register", chapter1 = Chapter.MESSENGER.value, chapter2 = "register")
}
