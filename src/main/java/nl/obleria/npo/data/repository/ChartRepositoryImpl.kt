/*
 * Looks up and removes chart subscriptions by track id through the Room DAO.
 */
package nl.obleria.npo.data.repository

import app.chart.data.ChartItemDao
import app.mapper.ChartEntityToItemMapper
import nl.obleria.npo.domain.model.ChartItem
import repository.ChartRepository

class ChartRepositoryImpl(private val chartItemDao: ChartItemDao) : ChartRepository {
    /**
     * The one entity goes through the list mapper, and single takes its one result; null when no
     * row matches.
     */
    override suspend fun getChartItem(trackId: String): ChartItem? =
        chartItemDao.findByTrackId(trackId)?.let { ChartEntityToItemMapper().map(listOf(it)).single() }

    override suspend fun unsubscribe(trackId: String) = chartItemDao.delete(trackId)
}
