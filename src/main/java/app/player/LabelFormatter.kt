/*
 * Builds accessibility label strings for player rows, episodes, broadcasts, tracks, podcasts and
 * headlines by concatenating formatted string resources. Most builders first test their key field,
 * usually the title, and return a fixed untitled resource when it is blank, ignoring every other
 * argument. Otherwise each optional part becomes an empty string when its input is null or blank,
 * so it drops out of the concatenation. The parts are joined in a fixed order, typically a status
 * prefix, the item kind, the title, then details. Two private helpers join broadcaster and
 * presenter names with commas, and the LabelFormatter object exposes several builders to callers
 * that pass the Context explicitly.
 */
package app.player

import android.content.Context
import app.extensions.getLabelResId
import app.extensions.isThisYear
import app.res.Strings
import app.time.DateFormats
import java.time.ZonedDateTime
import kotlin.math.abs
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.RadioPresenter
import nl.obleria.npo.domain.model.SearchFilterType

/**
 * Builds a formatted broadcast description label
 */
fun Context.buildBroadcastDescription(title: String,
                                      broadcasters: List<Broadcaster>? = null,
                                      presenters: List<RadioPresenter>? = null,
                                      start: ZonedDateTime? = null,
                                      end: ZonedDateTime? = null): String {
    // A blank title short-circuits, so broadcasters, presenters and times are never formatted.
    if (title.isBlank()) {
        return getString(Strings.untitledBroadcast)
    }

    // A null start or end yields empty strings here, and the isNotBlank checks below turn those
    // into omitted labels.
    val startTime = start?.format(DateFormats.timeFormatter()) ?: ""
    val startDate = start?.format(DateFormats.dateFormatter()) ?: ""
    val endDate = end?.format(DateFormats.dateFormatter()) ?: ""
    val presenterNames = presenters?.let { joinPresenterNames(it) } ?: ""
    val broadcasterNames = broadcasters?.let { joinBroadcasterNames(it) } ?: ""

    val now = ZonedDateTime.now(DateFormats.zoneId())
    // The broadcast is live only when now lies strictly between start and end: with 14:00 to
    // 15:00, now at 14:30 gives liveLabel, while now at exactly 14:00 or 15:00 gives nothing.
    val liveLabel = if (start != null && end != null && start.isBefore(now) && end.isAfter(now)) {
        getString(Strings.liveLabel)
    } else {
        ""
    }

    val broadcastersLabel = if (broadcasterNames.isNotBlank()) {
        getString(Strings.broadcastersFormat, broadcasterNames)
    } else {
        ""
    }

    val presentersLabel = if (presenterNames.isNotBlank()) {
        getString(Strings.presentersFormat, presenterNames)
    } else {
        ""
    }

    // Built from the start time, not the date, and wrapped in the dateFormat resource.
    val startLabel = if (startTime.isNotBlank()) {
        getString(Strings.dateFormat, startTime)
    } else {
        ""
    }

    // The range needs both start and end; if either is missing, the whole range is dropped.
    val durationLabel = if (startDate.isNotBlank() && endDate.isNotBlank()) {
        getString(Strings.timeRangeFormat, startDate, endDate)
    } else {
        ""
    }

    // Order: live prefix, broadcast kind, title, broadcasters, presenters, start time, date range.
    return "$liveLabel${getString(Strings.broadcastType)}" +
           getString(Strings.titleFormat, title) +
           broadcastersLabel + presentersLabel + startLabel + durationLabel
}

/**
 * Builds a formatted track label
 */
fun Context.buildTrackLabel(track: String, artist: String, position: Int, total: Int): String {
    // Both track and artist must be non-blank; once they are, position and total are always used.
    if (track.isBlank() || artist.isBlank()) {
        return getString(Strings.untitledTrack)
    }

    val trackLabel = getString(Strings.titleByFormat, track, artist)
    // The position label is always present, even for position 0.
    val positionLabel = getString(Strings.positionFormat, position.toString())
    // Worked case: position 3 and total 7 give "4", and since 3 < 7 the positionDownFormat label
    // is chosen; position 9 gives "2" with positionUpFormat; position 7 gives no comparison.
    val diffFromAvgOfTotal = abs(position - total).toString()
    // A total of 0 suppresses the comparison regardless of position.
    val comparisonLabel = if (total == 0) "" else if (position > total) {
        getString(Strings.positionUpFormat, diffFromAvgOfTotal)
    } else if (position < total) {
        getString(Strings.positionDownFormat, diffFromAvgOfTotal)
    } else ""

    // The position label leads, before the title-by-artist text.
    return "$positionLabel$trackLabel$comparisonLabel"
}

/**
 * Builds a formatted episode label
 */
fun Context.buildEpisodeLabel(type: String,
                              title: String,
                              broadcasters: List<Broadcaster>? = null,
                              publisher: String? = null): String {
    if (title.isBlank()) {
        return getString(Strings.untitledItem)
    }

    // The title is wrapped by titleFormat only when a type prefix exists; with a blank type the
    // raw title stands alone.
    val titleLabel = if (type.isNotBlank()) getString(Strings.titleFormat, title) else title
    // Unlike joinBroadcasterNames, this joins each Broadcaster's string form, and a non-null empty
    // list still yields the namesFormat wrapper around an empty string.
    val broadcastersLabel = broadcasters?.let { getString(Strings.namesFormat, it.joinToString(separator = ", ")) } ?: ""
    val publisherLabel = publisher?.let { getString(Strings.detailFormat, it) } ?: ""

    // type is prepended as the caller supplied it, not looked up as a resource.
    return "$type$titleLabel$broadcastersLabel$publisherLabel"
}

/**
 * Builds a formatted episode description label
 */
fun Context.buildEpisodeDescription(type: EpisodeType,
                                    title: String,
                                    broadcasters: List<Broadcaster>? = null,
                                    subtitle: String? = "",
                                    date: ZonedDateTime? = null,
                                    isNew: Boolean = false,
                                    isLast: Boolean = false): String {

    if (title.isBlank()) {
        return getString(Strings.untitledEpisode)
    }

    val broadcasterNames = broadcasters?.let { joinBroadcasterNames(it) } ?: ""
    // Dates in the current year use the shorter thisYearDateFormatter and others the full
    // formatter; null gives an empty string and so no date label.
    val dateFormatted = when {
        date != null && date.isThisYear() -> date.format(DateFormats.thisYearDateFormatter())
        date != null && !date.isThisYear() -> date.format(DateFormats.fullDateFormatter())
        else -> ""
    }

    val newEpisodeLabel = if (isNew) getString(Strings.newLabel) else ""
    // isLast selects lastLabel, which is placed before the new label in the result.
    val secondToLastEpisodeLabel = if (isLast) getString(Strings.lastLabel) else ""

    val broadcastersLabel = if (broadcasterNames.isNotBlank()) {
        getString(Strings.broadcastersFormat, broadcasterNames)
    } else {
        ""
    }

    val dateLabel = if (dateFormatted.isNotBlank()) {
        getString(Strings.dateFormat, dateFormatted)
    } else {
        ""
    }

    // Null and blank subtitles both drop out.
    val subtitleLabel = if (subtitle.isNullOrBlank()) ""
        else getString(Strings.detailFormat, subtitle)

    // The episode kind comes from the EpisodeType's own resource id, after the last and new
    // prefixes.
    return "$secondToLastEpisodeLabel$newEpisodeLabel${getString(type.getLabelResId())}" +
           getString(Strings.titleFormat, title) + broadcastersLabel + dateLabel + subtitleLabel
}


/**
 * Helper to join broadcaster names
 */
private fun joinBroadcasterNames(broadcasters: List<Broadcaster>): String {
    // An empty list gives an empty string, which callers treat as no broadcasters.
    return broadcasters.map { it.name }.joinToString(", ")
}

/**
 * Helper to join presenter names
 */
private fun joinPresenterNames(presenters: List<RadioPresenter>): String {
    // Same joining as for broadcasters; an empty list yields an empty string.
    return presenters.map { it.name }.joinToString(", ")
}

fun Context.buildCmsHeadline(
    headlineType: String?,
    title: String
): String {
    if (title.isBlank()) {
        return getString(Strings.untitledItem)
    }

    // Known headline type keys map to their type resource; null or any unrecognised key falls back
    // to defaultType.
    val typeLabel: Int = when (headlineType) {
        "cms_app_headline_news_overview" -> Strings.newsOverviewType
        "cms_app_headline_programme" -> Strings.programmeType
        "cms_app_headline_article" -> Strings.articleType
        "cms_app_headline_landing_page" -> Strings.landingPageType
        "cms_app_headline_custom_url" -> Strings.customUrlType
        "cms_app_headline_guide" -> Strings.guideType
        "cms_app_headline_podcast_overview" -> Strings.podcastOverviewType
        "cms_app_headline_podcast_feed" -> Strings.podcastFeedType
        "cms_app_headline_app_de_studio" -> Strings.appDeStudioType
        "cms_app_headline_chart" -> Strings.chartType
        else -> Strings.defaultType
    }

        // The headline prefix always leads, followed by the kind and the formatted title.
        return getString(Strings.headlineLabel) + getString(typeLabel) + getString(Strings.titleFormat, title)
}

fun Context.buildTextWithTime(
    text: String,
    time: String
): String {
    // No blank check: empty text or time are passed into the format unchanged.
    return getString(Strings.textWithTimeFormat, text, time)
}

fun Context.buildTitleLabel(
    title: String,
    subtitle: String?
): String {
    if (title.isBlank()) {
        return getString(Strings.untitledTitleLabel)
    }

    // The subtitle, when present, is appended raw without a format resource.
    return getString(Strings.titleLabelType) + getString(Strings.titleFormat, title) + (subtitle ?: "")
}

fun Context.buildNewsLabel(
    title: String,
    subtitle: String?,
    broadcasters: List<Broadcaster>?
): String {
    if (title.isBlank()) {
        return getString(Strings.untitledNews)
    }

    val broadcastersText = if (broadcasters != null) joinBroadcasterNames(broadcasters) else ""

    val broadcastersLabel = if (broadcastersText.isNotBlank()) {
        getString(Strings.broadcastersFormat, broadcastersText)
    } else {
        ""
    }

    // Only this builder runs the subtitle through subtitleFormat.
    val subtitleLabel = if (subtitle.isNullOrBlank()) {
        ""
    } else {
        getString(Strings.subtitleFormat, subtitle)
    }

    // News items reuse the article type resource as their kind.
    return getString(Strings.articleType) + getString(Strings.titleFormat, title) + broadcastersLabel + subtitleLabel
}

fun Context.buildPlayerItemLabel(
    type: PlayerItemType,
    title: String,
    subtitle: String? = null,
    extra: String? = null,
    isPlaying: Boolean? = null
): String {
    if (title.isBlank()) {
        return getString(Strings.untitledItem)
    }

    // Three states: true and false give the playing or not-playing prefix, and null gives none.
    val isPlayingLabel = when (isPlaying) {
        true -> getString(Strings.playingLabel)
        false -> getString(Strings.notPlayingLabel)
        else -> ""
    }

    val subtitleLabel = if (subtitle != null && subtitle.isNotBlank()) {
        // Both classical performance types use performanceSubtitleFormat; every other type uses
        // itemSubtitleFormat.
        if (type != PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE && type != PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE) {
            getString(Strings.itemSubtitleFormat, subtitle)
        } else {
            getString(Strings.performanceSubtitleFormat, subtitle)
        }
    } else {
        ""
    }

    // extra is wrapped in detailFormat and placed last.
    val extraLabel = if (extra == null || extra.isBlank()) "" else getString(Strings.detailFormat, extra)
    return isPlayingLabel + getString(type.getLabelResId()) + getString(Strings.titleFormat, title) + subtitleLabel + extraLabel
}

fun Context.buildStatusText(
    text: String,
    time: String,
    status: String
): String {
    // As with buildTextWithTime, the arguments go into the format without checks.
    return getString(Strings.statusTextFormat, text, time, status)
}

fun Context.buildPerformanceLabel(composer: String?,
                                  composition: String?,
                                  orchestra: String?,
                                  conductor: String?) : String {

    // Composition is the key field; composer, orchestra and conductor are all optional.
    if (composition == null || composition.isBlank()) {
        return getString(Strings.untitledPerformance)
    }

    val composerLabel = if (composer == null || composer.isBlank()) "" else getString(Strings.composerFormat, composer)

    var performanceLabel = composition

    // Four cases: an orchestra alone gives composition by orchestra; orchestra and conductor
    // together give the full performance form with kind, names and conductor; a conductor alone,
    // or neither, leaves the bare composition, so a conductor without an orchestra is not shown.
    if (conductor.isNullOrBlank() && !orchestra.isNullOrBlank()) {
        performanceLabel = getString(Strings.titleByFormat, composition, orchestra)
    } else if (!conductor.isNullOrBlank() && !orchestra.isNullOrBlank()) {
        performanceLabel = getString(Strings.performanceType) +
            getString(Strings.titleFormat, composition) + getString(Strings.namesFormat, orchestra) + getString(Strings.conductorFormat, conductor)
    }

    // The composer label, when present, precedes the performance text.
    return composerLabel + performanceLabel
}

fun Context.buildPlayerItemDescription(
    type: PlayerItemType,
    title: String,
    broadcasters: List<Broadcaster>? = null,
    subtitle: String? = "",
    isPlaying: Boolean? = null
) : String {
    if (title.isBlank()) {
        return getString(Strings.untitledEpisode)
    }

    // Only true adds liveLabel; false and null both add nothing, unlike buildPlayerItemLabel.
    val isPlayingLabel = if (isPlaying == true) getString(Strings.liveLabel) else ""
    val broadcastersLabel = broadcasters?.let {
        val broadcastersText = joinBroadcasterNames(it)
        if (broadcastersText.isNotBlank()) {
            getString(Strings.broadcastersFormat, broadcastersText)
        } else {
            ""
        }
    } ?: ""

    // A null subtitle gives an empty string, but a non-null blank one such as " " is appended as
    // is; a non-blank subtitle uses descriptionFormat.
    val subtitleLabel = if (subtitle.isNullOrBlank()) subtitle.orEmpty()
    else getString(Strings.descriptionFormat, subtitle)
    return isPlayingLabel + getString(type.getLabelResId()) +
            getString(Strings.titleFormat, title) +
            broadcastersLabel + subtitleLabel
}

fun Context.buildPodcastLabel(
    title: String,
    broadcasters: List<Broadcaster>?
): String {
    if (title.isBlank()) {
        return getString(Strings.untitledPodcast)
    }

    val broadcastersText = if (broadcasters != null) joinBroadcasterNames(broadcasters) else ""

    val broadcastersLabel = if (broadcastersText.isNotBlank()) {
        getString(Strings.broadcastersFormat, broadcastersText)
    } else {
        ""
    }

    // Podcasts reuse the podcast feed type resource as their kind.
    return getString(Strings.podcastFeedType) + getString(Strings.titleFormat, title) + broadcastersLabel
}

fun Context.buildLiveBroadcastLabel(title: String,
                                    broadcasters: List<Broadcaster>? = null,
                                    presenters: List<RadioPresenter>? = null,
                                    isLive: Boolean = false,
                                    isNext: Boolean = false
                                    ): String {
    if (title.isBlank()) {
        return getString(Strings.untitledBroadcast)
    }

    val presentersText = if (presenters != null) joinPresenterNames(presenters) else ""
    val broadcastersText = if (broadcasters != null) joinBroadcasterNames(broadcasters) else ""

    // isLive takes precedence over isNext; with neither set, notNextLabel is used, so some status
    // prefix is always present.
    val isLiveLabel = when {
        isLive -> getString(Strings.liveLabel)
        !isNext -> getString(Strings.notNextLabel)
        else -> getString(Strings.nextLabel)
    }

    val broadcastersLabel = if (broadcastersText.isNotBlank()) {
        getString(Strings.broadcastersFormat, broadcastersText)
    } else {
        ""
    }

    val presentersLabel = if (presentersText.isNotBlank()) {
        getString(Strings.presentersFormat, presentersText)
    } else {
        ""
    }

    // The programme type resource names the kind for every live broadcast label.
    return isLiveLabel + getString(Strings.programmeType) + getString(Strings.titleFormat, title) + broadcastersLabel + presentersLabel
}

fun Context.buildFollowLabel(title: String,
                             isFollowing: Boolean
                             ): String {
    if (title.isBlank()) {
        return getString(Strings.untitledFollow)
    }

    // The following state selects between two formats, each embedding the title.
    return if (isFollowing) getString(Strings.followingFormat, title) else getString(Strings.notFollowingFormat, title)
}

fun Context.buildSearchFilterLabel(
    type: SearchFilterType?,
    title: String,
    subtitle: String?
): String {
    if (title.isBlank()) {
        return getString(Strings.untitledSearchResult)
    }

    // A null type gives no type label, and then the title is left unwrapped.
    val typeLabel: String = type?.let { getString(it.getLabelResId()) } ?: ""
    val titleLabel = if (typeLabel.isNotBlank()) getString(Strings.titleFormat, title) else title
    val subtitleLabel = if (subtitle.isNullOrBlank()) "" else getString(Strings.descriptionFormat, subtitle)

    return typeLabel + titleLabel + subtitleLabel
}

/**
 * Spoken labels of list rows, for callers that pass the context.
 */
object LabelFormatter {
    /**
     * The row's kind and title as [buildEpisodeLabel] writes them, then the names (for example the
     * composers) and the duration; an empty list or a blank duration is left out.
     */
    fun buildEpisodeLabel(
        context: Context,
        label: String,
        showTitle: String,
        broadcaster: List<String>,
        duration: String,
    ): String {
        // An empty list is dropped instead of yielding an empty namesFormat label.
        val names = broadcaster.takeIf { it.isNotEmpty() }
            ?.let { context.getString(Strings.namesFormat, it.joinToString(separator = ", ")) }
            .orEmpty()
        // A blank duration is omitted; otherwise it goes through detailFormat.
        val durationLabel = duration.takeIf { it.isNotBlank() }?.let { context.getString(Strings.detailFormat, it) }.orEmpty()
        // label serves as the extension's type prefix, with no broadcasters or publisher passed; a
        // blank showTitle yields untitledItem, yet names and duration are still appended after it.
        return context.buildEpisodeLabel(label, showTitle) + names + durationLabel
    }

    /**
     * This member and the following ones delegate straight to the Context extensions of the same
     * name.
     */
    fun buildStatusText(context: Context, text: String, time: String, status: String): String =
        context.buildStatusText(text, time, status)

    fun buildFollowLabel(context: Context, title: String, isFollowing: Boolean): String =
        context.buildFollowLabel(title, isFollowing)

    fun buildSearchFilterLabel(context: Context, type: SearchFilterType?, title: String, subtitle: String?): String =
        context.buildSearchFilterLabel(type, title, subtitle)

    /**
     * A CMS headline's kind and title, as [Context.buildCmsHeadline] writes them.
     */
    fun buildCmsHeadline(context: Context, headlineType: String?, title: String): String =
        context.buildCmsHeadline(headlineType, title)
}
