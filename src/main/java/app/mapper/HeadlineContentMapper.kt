/*
 * Turns a GraphQL headline union into a HeadlineContent by switching on its typename. A chart
 * headline fills in the id, and a custom URL or landing page headline fills in the url.
 */
package app.mapper

import app.nowplaying.EventBannersQuery
import nl.obleria.npo.domain.model.HeadlineContent

object HeadlineContentMapper {
  fun toHeadlineContent(headline: EventBannersQuery.Headline): HeadlineContent {
    // The content is created with only its typename, and the branches below set id or url on it
    // afterwards.
    val content = HeadlineContent(typename = headline.__typename)
    // An unrecognised typename, or a matching typename whose fragment is null, returns content
    // with only the typename set.
    when (content.typename) {
      "cms_app_headline_chart" -> {
        val chart = headline.onCms_app_headline_chart
        if (chart != null) {
          content.id = chart.cms_chart?.id
        }
      }
      "cms_app_headline_custom_url" -> {
        val customUrl = headline.onCms_app_headline_custom_url
        if (customUrl != null) {
          content.url = customUrl.external_url
        }
      }
      "cms_app_headline_landing_page" -> {
        val landingPage = headline.onCms_app_headline_landing_page
        if (landingPage != null) {
          content.url = landingPage.cms_landing_page?.app_url
        }
      }
    }
    return content
  }
}
