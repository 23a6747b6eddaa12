/*
 * Builds the single request behind the home screen. serializeVariables sends the channel, the
 * shared limit and all six with… flags. The server drops every block whose flag is false through
 * @include, and HomeDataAdapter reads what remains into Data. Each list entry wraps a shared
 * fragment type from app.graphql together with its __typename, so the home screen reuses the
 * models of the single-block queries.
 */
package app.nowplaying

import app.adapters.HomeDataAdapter
import app.graphql.EpisodeDto
import app.graphql.HeadlineFields
import app.graphql.NewsArticleDetails
import app.graphql.PodcastEpisodeFields
import app.graphql.Podcast_fields
import app.graphql.ProgramDetails
import app.graphql.queries.HomeScreenQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches the home screen of a channel in one request: headlines always, and each other block
 * only when its with… variable is true.
 */
data class HomeQuery(
	val channel: String,
	val limit: Int,
	val withNewsArticles: Boolean,
	val withPodcastSpotlights: Boolean,
	val withEpisodes: Boolean,
	val withRadioProgrammes: Boolean,
	val withPodcasts: Boolean,
	val withLatestBroadcastItems: Boolean
) : Query<HomeQuery.Data> {
	/**
	 * limit applies to headlines, spotlights, episodes, programmes and podcast feeds. Articles are
	 * fixed at 6 featured ones and broadcast items at 12. With limit 10, the screen gets up to 10
	 * headlines but never more than 6 articles. Headline and article images are requested at 1280
	 * by 720, and programme photos at 600 by 600.
	 */
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror HomeScreenQuery and the fragment
		// selections it spreads.
		fun operationDocument(): String = "query Home(\$channel: String!, \$limit: Int!, \$withNewsArticles: Boolean!, " +
				"\$withPodcastSpotlights: Boolean!, \$withEpisodes: Boolean!, \$withRadioProgrammes: Boolean!, " +
				"\$withPodcasts: Boolean!, \$withLatestBroadcastItems: Boolean!) { " +
				"cms_app_headlines(channel: \$channel, limit: \$limit) { data { __typename ...HeadlineFields } } " +
				"cms_articles(channel: \$channel, featured: 1, limit: 6) @include(if: \$withNewsArticles) { data { __typename ...ArticleFields } } " +
				"podcast_spotlights(channel: \$channel, limit: \$limit) @include(if: \$withPodcastSpotlights) { data { title thumb_url image_url " +
				"podcast_feeds { __typename ...PodcastFields } podcast_episodes { __typename ...PodcastEpisodeFields } } } " +
				"podcast_episodes(channel: \$channel, limit: \$limit, order_by: \"published_at\", order_direction: \"desc\", platform: \"npo-luister\") " +
				"@include(if: \$withEpisodes) { data { __typename ...PodcastEpisodeFields } } " +
				"radio_programmes(channel: \$channel, limit: \$limit, order_by: \"next_future_broadcast\", order_direction: \"asc\") " +
				"@include(if: \$withRadioProgrammes) { data { __typename ...ProgrammeDetails } } " +
				"podcast_feeds(channel: \$channel, limit: \$limit, order_by: \"popularity_rank\", order_direction: \"asc\") " +
				"@include(if: \$withPodcasts) { data { __typename ...PodcastFields } } " +
				"radio_broadcast_items(channel: \$channel, has_audio_assets: true, limit: 12) @include(if: \$withLatestBroadcastItems) " +
				"{ data { __typename ...RadioBroadcastItemFields } } } " +
				"fragment HeadlineFields on cms_app_headlines { id slug title tag_text headline { __typename " +
				"... on cms_app_headline_article { cms_article { id type url cms_categories { name } " +
				"radio_programmes { name core_broadcasters { name } } podcast_feeds { name core_broadcasters { name } } " +
				"cms_image_landscape { url(height: 720, width: 1280) } } } " +
				"... on cms_app_headline_programme { radio_programme { id core_broadcasters { name } cms_articles { cms_categories { name } } " +
				"radio_photo_assets { url(height: 720, width: 1280) } } } " +
				"... on cms_app_headline_podcast_feed { podcast_feed { id image_url core_broadcasters { name } category } } " +
				"... on cms_app_headline_custom_url { external_url } } cms_image { url(height: 720, width: 1280) } } " +
				"fragment ArticleFields on cms_articles { id title slug published_at url summary cms_categories { name slug } " +
				"cms_image { url(height: 720, width: 1280) } core_broadcasters { name } } " +
				"fragment PodcastFields on podcast_feeds { id mid name slug thumb_url image_url description_html author_name " +
				"published_at order_type core_broadcasters { name } links(name: \"site\") { name url } } " +
				"fragment PodcastEpisodeFields on podcast_episodes { id title slug subtitle description url image_url audio_url " +
				"duration published_at podcast_feeds { name core_broadcasters { name } } } " +
				"fragment ProgrammeDetails on radio_programmes { id mid slug name description url " +
				"radio_photo_assets { url(height: 600, width: 600) } core_broadcasters { name } radio_presenters { name } } " +
				"fragment RadioBroadcastItemFields on radio_broadcast_items { id title subtitle image_url published_at " +
				"radio_programmes { id name } core_broadcasters { name } body { __typename " +
				"... on radio_broadcast_item_body_assets { assets { __typename ... on radio_broadcast_item_body_audio_asset " +
				"{ asset { title duration start_time end_time url } } } } ... on radio_broadcast_item_body_text { text } } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "4b4de7a60d7f6a33521d6bed672b1758154c608c69af54ee207c0875d54bd184"
	override fun name(): String = "Home"
	override fun document(): String = QueryText.operationDocument()
	/**
	 * Every flag is written on each call, true or false, because the document declares them
	 * Boolean! with no default. Leaving one out would make the request invalid.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		writer.name("limit")
		IntAdapter.toJson(writer, customScalarAdapters, limit)
		// The pair names must equal the document's variable names exactly; a misspelt name leaves
		// the real variable unset.
		listOf(
			"withNewsArticles" to withNewsArticles,
			"withPodcastSpotlights" to withPodcastSpotlights,
			"withEpisodes" to withEpisodes,
			"withRadioProgrammes" to withRadioProgrammes,
			"withPodcasts" to withPodcasts,
			"withLatestBroadcastItems" to withLatestBroadcastItems,
		).forEach { (name, value) ->
			writer.name(name)
			BooleanAdapter.toJson(writer, customScalarAdapters, value)
		}
	}

	/**
	 * obj() wraps HomeDataAdapter so that it opens and closes the surrounding JSON object.
	 */
	override fun adapter(): Adapter<Data> = HomeDataAdapter.obj()
	/**
	 * The compiled selections come from HomeScreenQuery and must describe the same fields as
	 * operationDocument. Apollo uses them, not the text, when storing and reading the response in
	 * its normalized cache.
	 */
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(HomeScreenQuery.INSTANCE.getSelections()).build()

	/**
	 * A block whose with… variable was false is left out by the server and stays null here.
	 */
	data class Data(
		val cms_app_headlines: Cms_app_headlines?,
		val cms_articles: Cms_articles?,
		val podcast_spotlights: Podcast_spotlights?,
		val podcast_episodes: Podcast_episodes?,
		val radio_programmes: Radio_programmes?,
		val podcast_feeds: Podcast_feeds?,
		val radio_broadcast_items: Radio_broadcast_items?
	) : Query.Data

	/**
	 * Each block holds its entries under data. Both the list and each entry may be null, so
	 * callers must skip nulls.
	 */
	data class Cms_app_headlines(val data: List<Headline?>?)

	data class Cms_articles(val data: List<Article?>?)

	data class Podcast_spotlights(val data: List<Spotlight?>?)

	data class Podcast_episodes(val data: List<Episode?>?)

	data class Radio_programmes(val data: List<Program?>?)

	data class Podcast_feeds(val data: List<Podcast?>?)

	data class Radio_broadcast_items(val data: List<BroadcastItem?>?)

	/**
	 * __typename is read alongside the fragment, which is parsed from the same JSON object rather
	 * than from a nested one. The same holds for Article, Episode, Program, Podcast and
	 * BroadcastItem.
	 */
	data class Headline(val __typename: String, val headline: HeadlineFields)

	data class Article(val __typename: String, val article: NewsArticleDetails)

	/**
	 * A spotlight holds feeds and episodes, each list and entry possibly null.
	 */
	data class Spotlight(
		val title: String?,
		val thumb_url: String?,
		val image_url: String?,
		val podcast_feeds: List<Podcast?>?,
		val podcast_episodes: List<Episode?>?
	)

	/**
	 * Episode is used both in the top-level podcast_episodes block and inside each Spotlight, so
	 * both parse to PodcastEpisodeFields.
	 */
	data class Episode(val __typename: String, val episode: PodcastEpisodeFields)

	data class Program(val __typename: String, val program: ProgramDetails)

	/**
	 * Podcast is shared by the podcast_feeds block and Spotlight.podcast_feeds, and both are read
	 * through PodcastFields.
	 */
	data class Podcast(val __typename: String, val podcast: Podcast_fields)

	/**
	 * Broadcast items are read into EpisodeDto through the RadioBroadcastItemFields fragment,
	 * which brings the audio asset's url, its duration and its start and end times.
	 */
	data class BroadcastItem(val __typename: String, val episodeDto: EpisodeDto)
}
