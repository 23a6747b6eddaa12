/*
 * Returns the first fetched event banner whose headline typename marks it as the chart banner, or
 * null when none does.
 */
package nl.obleria.npo.domain.usecase.eventbanner

import nl.obleria.npo.domain.model.EventBanner
import repository.EventBannerRepository

class GetChartEventBannerUseCase(private val eventBannerRepository: EventBannerRepository) {
    suspend operator fun invoke(): EventBanner? = eventBannerRepository
        .getEventBanners()
        .data
        .firstOrNull { eventBanner -> eventBanner.headline?.typename == "cms_app_headline_chart" }
}
