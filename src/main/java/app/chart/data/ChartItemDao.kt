package app.chart.data

import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.data.model.entity.ChartItemEntity

/**
 * The subscribed chart items in the ChartItem table. [ChartItemDaoImpl] is kept by hand, so this
 * interface has no Room annotations.
 */
interface ChartItemDao {
    fun observeChartItems(): Flow<List<ChartItemEntity>>

    /**
     * Replaces a stored item with the same trackId.
     */
    suspend fun insert(chartItemEntity: ChartItemEntity)

    suspend fun findByTrackId(trackId: String): ChartItemEntity?

    suspend fun delete(trackId: String)
}
