package broadcastitems

import app.convert.ZonedDateTimeParser
import app.graphql.EpisodeDto
import app.nowplaying.ProgramBroadcastItemsQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import managers.ChannelManager
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType

/**
 * One page (from 1) of a programme's broadcast items with audio on this build's channel, as
 * episodes (fragments); a page past the last is empty. A failed request gives an empty page and
 * the error.
 */
class GetBroadcastItemsUseCase(
    private val apolloClient: ApolloClient,
    private val channelManager: ChannelManager
) {
    suspend fun execute(
        programSlug: String,
        page: Int,
        orderBy: String,
        orderDirection: String
    ): DataContainer<List<Episode>> = try {
        val query = ProgramBroadcastItemsQuery(
            channelManager.findFlavorChannel()?.slug.orEmpty(), programSlug, page, orderBy, orderDirection
        )
        val items = apolloClient.query(query).execute().data?.radio_broadcast_items?.data?.filterNotNull().orEmpty()
        val parser = ZonedDateTimeParser.create()
        DataContainer(items.map { it.episodeDto.toEpisode(parser) })
    } catch (e: ApolloException) {
        Logger.logException(e, "broadcast items page $page of $programSlug failed")
        DataContainer(emptyList(), e)
    }
}

/**
 * A broadcast item as an episode (a fragment): the first audio asset of its body gives the clip's
 * times, its duration (ms) and its audio; the body's texts, joined, are its description.
 */
internal fun EpisodeDto.toEpisode(parser: ZonedDateTimeParser): Episode {
    val asset = body.orEmpty().firstNotNullOfOrNull { it?.assets?.assets?.firstOrNull()?.asset?.asset }
    return Episode(
        id = id,
        type = EpisodeType.FRAGMENT,
        title = asset?.title ?: title.orEmpty(),
        description = body?.mapNotNull { it?.text?.text }?.joinToString(""),
        imageUrl = imageUrl,
        audioUrl = asset?.url,
        duration = asset?.duration?.div(1000)?.toLong() ?: 0L,
        publishedAt = parser.parseZonedDateTime(publishedAt),
        from = parser.parseZonedDateTime(asset?.startTime),
        until = parser.parseZonedDateTime(asset?.endTime),
        coreBroadcasters = coreBroadcasters.map { Broadcaster(it.name.orEmpty()) },
        parentName = radioProgrammes?.name,
        feedIdentifier = radioProgrammes?.id
    )
}
