package playedtracks

import app.mapper.PlayedTrackMapper
import app.nowplaying.PlayedTracksQuery
import app.time.DateFormats
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import javax.inject.Inject
import logging.Logger
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.PlayedTrack

/**
 * One page (from 1) of the tracks played on a channel on one day, newest first; a page past the
 * last is empty. The day comes as the app's date text (DateFormats.dateFormatter) or as an ISO
 * date-time. [disableDrm] is the now-playing feature flag: with it, classical data is asked for
 * too. A failed request gives an empty page and the error.
 */
class GetPlayedTracksUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
) {
    private val mapper = PlayedTrackMapper()

    suspend fun execute(slug: String, disableDrm: Boolean, date: String, page: Int): DataContainer<List<PlayedTrack>> = try {
        val query = PlayedTracksQuery(slug, day(date).toString(), page, disableDrm)
        DataContainer(mapper.map(apolloClient.query(query).execute().data?.radio_track_plays?.data.orEmpty()))
    } catch (e: ApolloException) {
        Logger.logException(e, "played tracks page $page of $slug on $date failed")
        DataContainer(emptyList(), e)
    }

    private fun day(date: String): LocalDate = try {
        LocalDate.parse(date, DateFormats.dateFormatter())
    } catch (_: DateTimeParseException) {
        ZonedDateTime.parse(date).withZoneSameInstant(DateFormats.zoneId()).toLocalDate()
    }
}
