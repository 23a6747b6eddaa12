package repository

import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.EventBanner

/**
 * The event banners (app events) of this build's channel.
 */
interface EventBannerRepository {
    suspend fun getEventBanners(): DataContainer<List<EventBanner>>
}
