package chartrows

import nl.obleria.npo.domain.model.BaseChartItem
import nl.obleria.npo.domain.model.ChartItem
import nl.obleria.npo.domain.model.PlayedTrack

/**
 * Builds the row of a chart item: subscribed when a stored subscription has its track id, live
 * when it is the chart track now playing. The row before it is not needed for either.
 */
object ChartRowFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(
        item: ChartItem,
        previousItem: ChartItem?,
        subscribed: List<ChartItem>,
        currentPlayingTrack: PlayedTrack?,
    ): BaseChartItem = item.copy(
        isSubscribed = subscribed.any { it.trackId == item.trackId },
        isLive = item.chartIsLive && currentPlayingTrack?.chartItem?.trackId == item.trackId,
    )
}
