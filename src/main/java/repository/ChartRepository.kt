package repository

import nl.obleria.npo.domain.model.ChartItem

/**
 * The stored chart subscriptions, by the item's track id.
 */
interface ChartRepository {
    suspend fun getChartItem(trackId: String): ChartItem?

    suspend fun unsubscribe(trackId: String)
}
