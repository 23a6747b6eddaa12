/*
 * Returns every fetched event banner flagged for the homepage, in repository order, or an empty
 * list when none is flagged.
 */
package nl.obleria.npo.domain.usecase.eventbanner

import nl.obleria.npo.domain.model.EventBanner
import repository.EventBannerRepository

class GetHomeEventBannersUseCase(private val eventBannerRepository: EventBannerRepository) {
    suspend operator fun invoke(): List<EventBanner> = eventBannerRepository
        .getEventBanners()
        .data
        .filter { eventBanner ->
            eventBanner.bannerLocationHomepage
        }
}
