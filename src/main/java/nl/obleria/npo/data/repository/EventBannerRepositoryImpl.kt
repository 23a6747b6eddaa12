/*
 * Fetches the event banners for the flavor channel and maps them; a failed query becomes an empty
 * list that carries the exception.
 */
package nl.obleria.npo.data.repository

import app.mapper.EventBannerMapper
import app.nowplaying.EventBannersQuery
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import logging.Logger
import managers.ChannelManager
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.EventBanner
import repository.EventBannerRepository

/**
 * Reads the app events of this build's channel over GraphQL. A failed request gives an empty list
 * and the error.
 */
class EventBannerRepositoryImpl(
    private val apolloClient: ApolloClient,
    private val eventBannerMapper: EventBannerMapper,
    private val channelManager: ChannelManager
) : EventBannerRepository {
    override suspend fun getEventBanners(): DataContainer<List<EventBanner>> = try {
        // With no flavor channel the query still goes out, with an empty slug.
        val channel = channelManager.findFlavorChannel()?.slug.orEmpty()
        val response = apolloClient.query(EventBannersQuery(channel)).execute()
        // Missing data and null entries are dropped, so a response without data gives an empty
        // list and no error.
        DataContainer(eventBannerMapper.toEventBanners(response.data?.cms_app_events?.data.orEmpty().filterNotNull()))
    } catch (e: ApolloException) {
        Logger.logException(e, "event banners failed")
        DataContainer(emptyList(), e)
    }
}
