package broadcastitems

import app.nowplaying.ProgramContentCountQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import managers.ChannelManager
import nl.obleria.npo.domain.model.DataContainer

/**
 * Whether the programme with this slug has a broadcast item with audio on this build's channel.
 * A failed request gives false and the error.
 */
class HasBroadcastItemsUseCase(
    private val apolloClient: ApolloClient,
    private val channelManager: ChannelManager
) {
    suspend fun execute(programSlug: String): DataContainer<Boolean> = try {
        val query = ProgramContentCountQuery(channelManager.findFlavorChannel()?.slug.orEmpty(), programSlug)
        DataContainer((apolloClient.query(query).execute().data?.radio_broadcast_items?.total ?: 0) > 0)
    } catch (e: ApolloException) {
        Logger.logException(e, "broadcast items count of $programSlug failed")
        DataContainer(false, e)
    }
}
