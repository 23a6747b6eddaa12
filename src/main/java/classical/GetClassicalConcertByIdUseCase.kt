package classical

import app.mapper.ConcertDetailMapper
import app.nowplaying.ClassicalConcertByIdQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.DataContainer

/**
 * The concert of the classical channel with this id, with its performances: a list of at most
 * one. A failed request gives an empty list and the error.
 */
class GetClassicalConcertByIdUseCase internal constructor(
    private val apolloClient: ApolloClient,
    private val concertDetailMapper: ConcertDetailMapper
) {
    suspend fun execute(id: String): DataContainer<List<ClassicalConcert>> = try {
        val response = apolloClient.query(ClassicalConcertByIdQuery(id)).execute()
        DataContainer(response.data?.cms_concerts?.data.orEmpty().filterNotNull().mapNotNull(concertDetailMapper::toConcert).take(1))
    } catch (e: ApolloException) {
        Logger.logException(e, "classical concert $id failed")
        DataContainer(emptyList(), e)
    }
}
