package broadcasts

import app.convert.ZonedDateTimeParser
import app.nowplaying.BroadcastsByDateQuery
import app.time.DateFormats
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import java.time.LocalDate
import javax.inject.Inject
import logging.Logger
import managers.ChannelManager
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Episode

/**
 * The broadcasts of this build's channel on one day (a date as DateFormats.dateFormatter writes
 * it), in time order. A failed request gives an empty list and the error.
 */
class GetBroadcastsByDateUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
    private val channelManager: ChannelManager
) {
    suspend operator fun invoke(date: String): DataContainer<List<Episode>> = try {
        // The API takes the day as an ISO date.
        val day = LocalDate.parse(date, DateFormats.dateFormatter()).toString()
        val query = BroadcastsByDateQuery(channelManager.findFlavorChannel()?.slug.orEmpty(), day)
        val broadcasts = apolloClient.query(query).execute().data?.radio_broadcasts?.data?.filterNotNull().orEmpty()
        val parser = ZonedDateTimeParser.create()
        DataContainer(broadcasts.map { it.toEpisode(parser) })
    } catch (e: ApolloException) {
        Logger.logException(e, "broadcasts of $date failed")
        DataContainer(emptyList(), e)
    }
}
