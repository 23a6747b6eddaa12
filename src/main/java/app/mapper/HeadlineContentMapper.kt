package app.mapper

import app.nowplaying.NowPlayingEventBanners
import nl.obleria.npo.domain.model.HeadlineContent

object HeadlineContentMapper {
  fun toHeadlineContent(headline: NowPlayingEventBanners.Headline): HeadlineContent {
    val content = HeadlineContent(typename = headline.typename)
    // The match is on exact typename strings. For an unknown typename or a missing sub-object,
    // only the typename is filled in.
    when (content.typename) {
      "cms_app_headline_chart" -> {
        val chart = headline.chart
        if (chart != null) {
          content.id = chart.link?.id
          content.title = chart.link?.title
        }
      }
      "cms_app_headline_custom_url" -> {
        val customUrl = headline.customUrl
        if (customUrl != null) {
          content.url = customUrl.url
        }
      }
      "cms_app_headline_landing_page" -> {
        val landingPage = headline.landingPage
        if (landingPage != null) {
          content.url = landingPage.page?.url
        }
      }
    }
    return content
  }
}
