package app.mapper

import app.nowplaying.NowPlayingEventBanners
import nl.obleria.npo.domain.model.EventBanner

class EventBannerMapper {

  /**
   * Missing highlight or live flags count as false.
   */
  fun toEventBanners(e: List<NowPlayingEventBanners.Item>): List<EventBanner> {
    return e.map { NowPlayingEventBanner ->
      EventBanner(
        title = NowPlayingEventBanner.title,
        subtitle = NowPlayingEventBanner.subtitle,
        highlighted = NowPlayingEventBanner.isHighlighted ?: false,
        live = NowPlayingEventBanner.isLive ?: false,
        link = NowPlayingEventBanner.link?.url,
        image = NowPlayingEventBanner.image?.url,
        content = NowPlayingEventBanner.headlines?.firstOrNull()?.let {
          // Only the first headline is mapped, and content stays null when there are none.
          HeadlineContentMapper.toHeadlineContent(it)
        }
      )
    }
  }

}
