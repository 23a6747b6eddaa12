/*
 * Builds a HeadlineContent from a GraphQL headline by branching on its type name string and
 * reading only the fragment that belongs to that type. Each branch fills some of image, id,
 * broadcaster, category, program, podcast and url. Fields a branch does not touch keep whatever
 * the HeadlineContent constructor gave them. A type name that matches no branch, or a null one,
 * returns the object just as it was constructed.
 */
package app.mapper

import app.graphql.HeadlineFields
import nl.obleria.npo.domain.model.HeadlineContent

class HeadlineMapper {
    companion object {
        /**
         * Lives in the companion object, so callers use HeadlineMapper.toHeadlineContent without
         * an instance. The branch is chosen from the typename read back from the new object, not
         * from the input.
         */
        fun toHeadlineContent(headline: HeadlineFields.Headline2): HeadlineContent {
            val headlineContent = HeadlineContent(headline.__typename)
            headlineContent.typename?.let { typename ->
                when (typename) {
                    "cms_app_headline_app_de_studio" -> {
                        // Studio headlines get an explicitly null image and no other field.
                        headlineContent.image = null
                    }
                    "cms_app_headline_article" -> {
                        val article = headline.onCmsAppHeadlineArticle?.cmsArticle
                        // Article headlines use the landscape image.
                        headlineContent.image = article?.cmsImageLandscape?.url
                        headlineContent.id = article?.id
                        // The first broadcaster of the article's radio programme is tried first.
                        // The first broadcaster of its podcast feed is the fallback when the
                        // programme, its list or that first name is null. Example: a programme
                        // with an empty broadcaster list and a feed whose first broadcaster is
                        // named X gives X.
                        headlineContent.broadcaster = article?.radioProgrammes?.coreBroadcasters?.firstOrNull()?.name ?: article?.podcastFeeds?.coreBroadcasters?.firstOrNull()?.name
                        headlineContent.category = article?.cmsCategories?.name
                        headlineContent.program = article?.radioProgrammes?.name
                        headlineContent.podcast = article?.podcastFeeds?.name

                        // Only redirect articles receive a url. Other articles leave url as
                        // constructed.
                        if (article?.type == "redirectArticle") {
                            headlineContent.url = article.url
                        }
                    }
                    "cms_app_headline_custom_url" -> {
                        val custom = headline.onCmsAppHeadlineCustomUrl

                        // If the custom-url fragment is absent, neither image nor url is written.
                        custom?.let {
                            headlineContent.image = null
                            headlineContent.url = custom.externalUrl
                        }
                    }
                    "cms_app_headline_guide" -> {
                        val guide = headline.onCmsAppHeadlineArticle?.cmsArticle

                        headlineContent.image = null
                        headlineContent.id = guide?.id
                    }
                    "cms_app_headline_news_overview" -> {
                        val outlined = headline.onCmsAppHeadlineArticle?.cmsArticle

                        headlineContent.image = null
                    }
                    "cms_app_headline_podcast_feed" -> {
                        val feed = headline.onCmsAppHeadlinePodcastFeed?.podcastFeed

                        headlineContent.image = feed?.imageUrl
                        headlineContent.id = feed?.id
                        headlineContent.broadcaster = feed?.coreBroadcasters?.firstOrNull()?.name
                        // The category is the feed's first category entry, and null when that list
                        // is empty or null.
                        headlineContent.category = feed?.category?.firstOrNull()
                    }
                    "cms_app_headline_podcast_overview" -> {
                        val feed = headline.onCmsAppHeadlineArticle?.cmsArticle

                        headlineContent.image = null
                    }
                    "cms_app_headline_programme" -> {
                        val programme = headline.onCmsAppHeadlineProgramme?.radioProgramme

                        headlineContent.image = programme?.radioPhotoAssets?.url
                        headlineContent.id = programme?.id
                        headlineContent.broadcaster = programme?.coreBroadcasters?.firstOrNull()?.name
                        // A programme has its own category here only through its first linked
                        // article's category name.
                        headlineContent.category = programme?.cmsArticles?.firstOrNull()?.cmsCategories?.name
                    }
                }
            }

            return headlineContent
        }
    }
}
