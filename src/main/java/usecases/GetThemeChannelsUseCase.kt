package usecases

import app.mapper.ChannelMapper
import app.nowplaying.ChannelsQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import nl.obleria.npo.domain.model.Channel
import nl.obleria.npo.domain.model.DataContainer

/**
 * The channels with live audio that belong to a channel slug. A failed request gives an empty
 * list and the error.
 */
class GetThemeChannelsUseCase(
    private val apolloClient: ApolloClient,
    private val channelMapper: ChannelMapper
) {
    suspend fun execute(channel: String): DataContainer<List<Channel>> = try {
        val response = apolloClient.query(ChannelsQuery(channel)).execute()
        DataContainer(channelMapper.toChannels(response.data?.core_channels?.data.orEmpty().filterNotNull()).filterNotNull())
    } catch (e: ApolloException) {
        Logger.logException(e, "theme channels of $channel failed")
        DataContainer(emptyList(), e)
    }
}
