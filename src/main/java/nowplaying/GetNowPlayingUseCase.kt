package nowplaying

import app.mapper.ProgramMapper3
import app.nowplaying.GetNowPlayingQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import nl.obleria.npo.domain.model.PlayedTrack
import nl.obleria.npo.domain.model.Program

/**
 * The broadcast on air and the latest track of a channel. A failed request gives a pair of nulls,
 * as a channel with nothing on air does, so the polling callers simply try again.
 */
class GetNowPlayingUseCase(
    private val apolloClient: ApolloClient,
    private val programMapper: ProgramMapper3
) {
    suspend fun execute(channel: String, withClassicalData: Boolean): Pair<Program?, PlayedTrack?> = try {
        programMapper.toProgramAndTrack(
            apolloClient.query(GetNowPlayingQuery(channel, Optional.present(withClassicalData))).execute()
        )
    } catch (e: ApolloException) {
        Logger.logException(e, "now playing of $channel failed")
        Pair(null, null)
    }

    suspend operator fun invoke(channel: String, withClassicalData: Boolean) = execute(channel, withClassicalData)
}
