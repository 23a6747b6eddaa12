package nl.obleria.npo.domain.model

import java.time.ZonedDateTime

/**
 * A track that was or is being played on a channel; chartItem is set when it is on the chart.
 */
data class PlayedTrack(
    val id: String? = null,
    val from: ZonedDateTime? = null,
    val until: ZonedDateTime? = null,
    val artist: String? = null,
    val song: String? = null,
    val radioTrack: RadioTrack? = null,
    val chartItem: ChartItem? = null
)
