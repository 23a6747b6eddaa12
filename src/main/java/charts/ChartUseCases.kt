package charts

import app.chart.data.ChartItemDao
import app.mapper.ChartEntityToItemMapper
import app.mapper.ChartItemToEntityMapper
import app.mapper.ChartMapper
import app.nowplaying.ChartQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import managers.ChannelManager
import nl.obleria.npo.domain.model.ChartItem
import nl.obleria.npo.domain.model.DataContainer

/**
 * The current edition of a chart of this build's channel, its first limit positions (all when
 * limit is null). A failed request gives an empty list and the error.
 */
class GetChartItemsUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
    private val channelManager: ChannelManager
) {
    suspend operator fun invoke(chartId: String, limit: Int?): DataContainer<List<ChartItem>> = try {
        val channel = channelManager.findFlavorChannel()?.slug
        DataContainer(ChartMapper().toChartItems(apolloClient.query(ChartQuery(channel, chartId, limit)).execute()))
    } catch (e: ApolloException) {
        Logger.logException(e, "chart $chartId failed")
        DataContainer(emptyList(), e)
    }
}

/**
 * The chart items the user subscribed to, as stored.
 */
class GetSubscribedChartItemsUseCase @Inject constructor(private val chartItemDao: ChartItemDao) {
    operator fun invoke(): Flow<List<ChartItem>> =
        chartItemDao.observeChartItems().map { ChartEntityToItemMapper().map(it) }
}

class IsSubscribedToChartItemUseCase @Inject constructor(private val chartItemDao: ChartItemDao) {
    suspend operator fun invoke(item: ChartItem): Boolean = chartItemDao.findByTrackId(item.trackId) != null
}

/**
 * Stores the item as subscribed. The write runs on its own after the call returns, so that it is
 * not cancelled with the screen.
 */
class SubscribeToChartItemUseCase @Inject constructor(private val chartItemDao: ChartItemDao) {
    operator fun invoke(item: ChartItem) {
        storage.launch {
            chartItemDao.insert(ChartItemToEntityMapper().map(listOf(item)).single().apply { subscribed = true })
        }
    }
}

/**
 * Removes the stored subscription, on its own after the call returns.
 */
class UnsubscribeFromChartItemUseCase @Inject constructor(private val chartItemDao: ChartItemDao) {
    operator fun invoke(item: ChartItem) {
        storage.launch { chartItemDao.delete(item.trackId) }
    }
}

/**
 * Where subscription writes run: one at a time, off the main thread.
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
private val storage = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
