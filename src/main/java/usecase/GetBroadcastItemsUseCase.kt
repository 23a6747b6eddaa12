package usecase

import app.convert.ZonedDateTimeParser
import app.nowplaying.BroadcastItemsPageQuery
import app.time.DateFormats
import broadcastitems.toEpisode
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import java.time.LocalDate
import javax.inject.Inject
import logging.Logger
import managers.ChannelManager
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Episode

/**
 * The broadcast items overview's source of items (BroadcastItemsViewModel names it
 * BroadcastItemsGateway).
 */
typealias BroadcastItemsGateway = GetBroadcastItemsUseCase

/**
 * Pages (from 1, 20 a page) of this build's channel's broadcast items with audio, newest first;
 * a page past the last is empty. A failed request gives an empty page and the error.
 */
class GetBroadcastItemsUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
    private val channelManager: ChannelManager
) {
    /**
     * Items of the programme programId (null: every programme) on the day filterId (a date as
     * DateFormats.dateFormatter writes it; null: every day).
     */
    suspend fun getBroadcastItems(programId: String?, filterId: String?, page: Int): DataContainer<List<Episode>> =
        fetch(programId, filterId, page, PAGE_SIZE)

    /**
     * The item with this id (a search result's), or none.
     */
    suspend fun getBroadcastItem(id: String): Episode? = fetch(null, null, 1, 1, id).data.firstOrNull()

    internal suspend fun fetch(programme: String?, date: String?, page: Int, limit: Int, id: String? = null): DataContainer<List<Episode>> = try {
        // The API takes the day as an ISO date.
        val day = date?.let { LocalDate.parse(it, DateFormats.dateFormatter()).toString() }
        val query = BroadcastItemsPageQuery(channelManager.findFlavorChannel()?.slug.orEmpty(), programme, day, page, limit, id)
        val items = apolloClient.query(query).execute().data?.radio_broadcast_items?.data?.filterNotNull().orEmpty()
        val parser = ZonedDateTimeParser.create()
        DataContainer(items.map { it.episodeDto.toEpisode(parser) })
    } catch (e: ApolloException) {
        Logger.logException(e, "broadcast items page $page ($programme, $date) failed")
        DataContainer(emptyList(), e)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
