package homecontent

import app.mapper.HomeDataMapper
import app.nowplaying.HomeQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import managers.ChannelManager
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.HomeDataContainer

/**
 * The home screen of this build's channel in one request. Headlines always come; each flag asks
 * for one more row. A failed request gives empty rows and the error.
 */
class GetHomeContentUseCase(
    private val apolloClient: ApolloClient,
    private val homeDataMapper: HomeDataMapper,
    private val channelManager: ChannelManager
) {
    suspend operator fun invoke(
        withNewsArticles: Boolean,
        withPodcastSpotlights: Boolean,
        withEpisodes: Boolean,
        withRadioProgrammes: Boolean,
        withPodcasts: Boolean,
        withLatestBroadcastItems: Boolean
    ): DataContainer<HomeDataContainer> = try {
        val query = HomeQuery(
            channelManager.findFlavorChannel()?.slug.orEmpty(),
            ROW_LIMIT,
            withNewsArticles,
            withPodcastSpotlights,
            withEpisodes,
            withRadioProgrammes,
            withPodcasts,
            withLatestBroadcastItems
        )
        DataContainer(homeDataMapper.toHomeDataContainer(apolloClient.query(query).execute()))
    } catch (e: ApolloException) {
        Logger.logException(e, "home content failed")
        DataContainer(HomeDataContainer(), e)
    }

    private companion object {
        /**
         * Items per row of the home screen (news articles and latest items have their own limits
         * in the query).
         */
        const val ROW_LIMIT = 10
    }
}
