package programs

import app.nowplaying.ProgramBySlugQuery
import app.nowplaying.ProgramsByIdsQuery
import app.nowplaying.ChannelProgramsQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.RadioPhotoAssets
import nl.obleria.npo.domain.model.RadioPresenter
import nl.obleria.npo.domain.model.SortOption

/**
 * Programmes by their ids or by their url name, in the server's order; unknown ones are left out.
 * A failed request gives an empty list and the error.
 */
class ProgramsByIdsUseCase(
    private val apolloClient: ApolloClient
) {
    suspend fun execute(ids: List<String>): DataContainer<List<Program>> = try {
        val programmes = apolloClient.query(ProgramsByIdsQuery(ids)).execute().data?.radio_programmes
        DataContainer(programmes?.data?.filterNotNull().orEmpty().map { it.radioProgrammes.toProgram() })
    } catch (e: ApolloException) {
        Logger.logException(e, "programmes $ids failed")
        DataContainer(emptyList(), e)
    }

    /**
     * The programme whose url name is slug, as a list of at most one; failures as in execute.
     */
    suspend fun executeBySlug(slug: String): DataContainer<List<Program>> = try {
        val programmes = apolloClient.query(ProgramBySlugQuery(slug)).execute().data?.radio_programmes
        DataContainer(programmes?.data?.filterNotNull().orEmpty().map { it.radioProgrammes.toProgram() })
    } catch (e: ApolloException) {
        Logger.logException(e, "programme $slug failed")
        DataContainer(emptyList(), e)
    }

    /**
     * The programmes of a channel in the given order; failures as in execute.
     */
    suspend fun executeForChannel(channel: String, sort: SortOption): DataContainer<List<Program>> = try {
        val programmes = apolloClient.query(ChannelProgramsQuery(channel, sort.orderBy, sort.orderDirection)).execute().data?.radio_programmes
        DataContainer(programmes?.data?.filterNotNull().orEmpty().map { it.radioProgrammes.toProgram() })
    } catch (e: ApolloException) {
        Logger.logException(e, "programmes of $channel failed")
        DataContainer(emptyList(), e)
    }

    private fun app.graphql.ProgramDetails.toProgram() = Program(
        id,
        mid,
        slug,
        name,
        description,
        url = url,
        radioPhotoAssets = RadioPhotoAssets(radioPhotoAssets?.url),
        coreBroadcasters = coreBroadcasters.map { Broadcaster(it.name.orEmpty()) },
        radioPresenters = radioPresenters.map { RadioPresenter(it.name.orEmpty()) }
    )
}
