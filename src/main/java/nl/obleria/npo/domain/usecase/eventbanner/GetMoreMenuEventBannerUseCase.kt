/*
 * Returns the first fetched event banner flagged for the menu, or null if none is; any later
 * flagged banners are ignored.
 */
package nl.obleria.npo.domain.usecase.eventbanner

import nl.obleria.npo.domain.model.EventBanner
import repository.EventBannerRepository

class GetMoreMenuEventBannerUseCase(private val eventBannerRepository: EventBannerRepository) {
    suspend operator fun invoke(): EventBanner? = eventBannerRepository
        .getEventBanners()
        .data
        .firstOrNull { eventBanner -> eventBanner.bannerLocationMenu }
}
