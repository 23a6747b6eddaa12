package nl.obleria.npo.domain.model

import java.time.ZonedDateTime

/**
 * One track of a chart. trackId is its stable key; broadcastTime is when it will be played, if
 * known. chartIsLive tells whether the chart itself is on air, isLive whether this track is;
 * isSubscribed whether the user asked to be alerted before it is broadcast.
 */
data class ChartItem(
    val position: Int? = null,
    val trackId: String,
    val chartTitle: String = "",
    val title: String? = null,
    val artist: String? = null,
    val lastPosition: Int? = null,
    val showPreviousPositions: Boolean = true,
    val broadcastTime: ZonedDateTime? = null,
    val radioTrack: RadioTrack? = null,
    val chartIsLive: Boolean = false,
    val isLive: Boolean = false,
    val isSubscribed: Boolean = false
) : BaseChartItem
