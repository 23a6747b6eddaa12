/*
 * Fetches the maintenance messages for the flavor channel and maps them; a failed query becomes an
 * empty list that carries the exception.
 */
package nl.obleria.npo.data.repository

import app.mapper.MaintenanceMessageMapper
import app.nowplaying.MaintenanceMessagesQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import managers.ChannelManager
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.MaintenanceMessage
import repository.MaintenanceMessageRepository

/**
 * Reads the active Android maintenance message of this build's channel over GraphQL. A failed
 * request gives an empty list and the error.
 */
class MaintenanceMessageRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val maintenanceMessageMapper: MaintenanceMessageMapper,
    private val channelManager: ChannelManager
) : MaintenanceMessageRepository {
    override suspend fun getMaintenanceMessages(): DataContainer<List<MaintenanceMessage>> = try {
        // With no flavor channel the query still goes out, with an empty slug.
        val channel = channelManager.findFlavorChannel()?.slug.orEmpty()
        val response = apolloClient.query(MaintenanceMessagesQuery(channel)).execute()
        // The mapper gets the whole response, not just its data; null results it returns are
        // dropped, so an empty list can also mean there was nothing to map.
        DataContainer(maintenanceMessageMapper.toMaintenanceMessages(response).filterNotNull())
    } catch (e: ApolloException) {
        Logger.logException(e, "maintenance messages failed")
        DataContainer(emptyList(), e)
    }
}
