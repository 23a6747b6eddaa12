/*
 * Maps event banner query items into EventBanner models, one per item in input order, passing the
 * first headline of each to HeadlineContentMapper.
 */
package app.mapper

import app.nowplaying.EventBannersQuery
import nl.obleria.npo.domain.model.EventBanner

class EventBannerMapper {

  /**
   * Missing location flags count as false.
   */
  fun toEventBanners(e: List<EventBannersQuery.Item>): List<EventBanner> {
    // Missing icon or background images give null URLs.
    return e.map { NowPlayingEventBanner ->
      EventBanner(
        id = NowPlayingEventBanner.id,
        title = NowPlayingEventBanner.title,
        bannerLocationHomepage = NowPlayingEventBanner.banner_location_homepage ?: false,
        bannerLocationMenu = NowPlayingEventBanner.banner_location_menu ?: false,
        imageIcon = NowPlayingEventBanner.cms_image_icon?.url,
        imageBackground = NowPlayingEventBanner.cms_image_background?.url,
        headline = NowPlayingEventBanner.headline?.firstOrNull()?.let {
          // Only the first headline is converted; a null or empty headline list leaves the
          // banner's headline null.
          HeadlineContentMapper.toHeadlineContent(it)
        }
      )
    }
  }

}
