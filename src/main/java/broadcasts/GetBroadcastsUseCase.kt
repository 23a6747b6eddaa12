package broadcasts

import app.convert.ZonedDateTimeParser
import app.nowplaying.ProgramBroadcastsQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import managers.ChannelManager
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.RadioPresenter

/**
 * One page (from 1) of a programme's broadcasts with audio on this build's channel, as episodes;
 * a page past the last is empty. A failed request gives an empty page and the error.
 */
class GetBroadcastsUseCase(
    private val apolloClient: ApolloClient,
    private val channelManager: ChannelManager
) {
    suspend fun execute(
        programSlug: String,
        page: Int,
        orderBy: String,
        orderDirection: String
    ): DataContainer<List<Episode>> = try {
        val query = ProgramBroadcastsQuery(
            channelManager.findFlavorChannel()?.slug.orEmpty(), programSlug, page, orderBy, orderDirection
        )
        val broadcasts = apolloClient.query(query).execute().data?.radio_broadcasts?.data?.filterNotNull().orEmpty()
        val parser = ZonedDateTimeParser.create()
        DataContainer(broadcasts.map { it.toEpisode(parser) })
    } catch (e: ApolloException) {
        Logger.logException(e, "broadcasts page $page of $programSlug failed")
        DataContainer(emptyList(), e)
    }
}

/**
 * A broadcast as an episode; its first audio asset is the one played (duration in seconds).
 */
internal fun ProgramBroadcastsQuery.Broadcast.toEpisode(parser: ZonedDateTimeParser): Episode {
    val audio = radioAudioAssets.firstOrNull()
    return Episode(
        id = id,
        type = EpisodeType.PROGRAM,
        title = name,
        name = name,
        description = description,
        imageUrl = radioPhotoAssets?.url,
        audioUrl = audio?.url,
        duration = audio?.duration?.toLong() ?: 0L,
        from = parser.parseZonedDateTime(from),
        until = parser.parseZonedDateTime(until),
        coreBroadcasters = coreBroadcasters.map { Broadcaster(it.name.orEmpty()) },
        radioPresenters = radioPresenters.map { RadioPresenter(it.name.orEmpty()) },
        parentName = radioProgrammes.name,
        feedIdentifier = radioProgrammes.id
    )
}
