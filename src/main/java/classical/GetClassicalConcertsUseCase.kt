package classical

import app.mapper.ConcertMapper
import app.nowplaying.ConcertsQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import nl.obleria.npo.domain.model.ClassicalConcert
import nl.obleria.npo.domain.model.DataContainer

/**
 * One page (from 1) of at most limit concerts of the classical channel, only the featured ones
 * unless featuredOnly is false. A failed request gives an empty list and the error.
 */
class GetClassicalConcertsUseCase internal constructor(
    private val apolloClient: ApolloClient,
    private val concertMapper: ConcertMapper
) {
    suspend operator fun invoke(limit: Int, page: Int, featuredOnly: Boolean = true): DataContainer<List<ClassicalConcert>> = try {
        val query = ConcertsQuery(
            featured = Optional.presentIfNotNull(FEATURED.takeIf { featuredOnly }),
            limit = Optional.present(limit),
            page = Optional.present(page)
        )
        val response = apolloClient.query(query).execute()
        DataContainer(concertMapper.toConcerts(response.data?.cms_concerts?.data.orEmpty().filterNotNull()))
    } catch (e: ApolloException) {
        Logger.logException(e, "classical concerts page $page failed")
        DataContainer(emptyList(), e)
    }

    private companion object {
        /**
         * The API's featured flag: 1 asks for the featured concerts only.
         */
        const val FEATURED = 1
    }
}
