/*
 * Requests a channel's app events for the menu and home screen banners. It reads them through
 * EventBannersDataAdapter into nested Data classes that follow the response shape key by key. Each
 * event carries flags for where its banner goes, a background url and an icon image url. It also
 * carries a headline list whose entries link to a chart, a landing page or an external url.
 */
package app.nowplaying

import app.adapters.EventBannersDataAdapter
import app.graphql.queries.AppEventsQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches the app events (menu and home screen banners) of a channel.
 */
data class EventBannersQuery(
	val channel: String
) : Query<EventBannersQuery.Data> {
	/**
	 * The three inline fragments decide which On… property of Headline is filled. A new headline
	 * type needs a fragment here and a matching property in Headline.
	 */
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror AppEventsQuery.
		fun operationDocument(): String = "query EventBanners(\$channel: String!) { cms_app_events(channel: \$channel) { data { " +
				"id title banner_location_menu banner_location_homepage cms_image_background { url } cms_image_icon { url } " +
				"headline { __typename ... on cms_app_headline_chart { cms_chart { id title } } " +
				"... on cms_app_headline_landing_page { cms_landing_page { slug app_url } } " +
				"... on cms_app_headline_custom_url { external_url } } } } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "e76b06096ca092d98416356c06af4f550b21869e4f3143291d9e32cda56f662f"
	override fun name(): String = "EventBanners"
	override fun document(): String = QueryText.operationDocument()
	/**
	 * channel is the only variable and is required, matching String! in the document.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
	}

	override fun adapter(): Adapter<Data> = EventBannersDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(AppEventsQuery.INSTANCE.getRoot()).build()

	data class Data(
		val cms_app_events: Cms_app_events?
	) : Query.Data

	data class Cms_app_events(
		val data: List<Item?>?
	)

	/**
	 * Both banner flags may be true, false or null, and nothing here stops an event from being
	 * flagged for both places.
	 */
	data class Item(
		val id: String?,
		val title: String?,
		val banner_location_menu: Boolean?,
		val banner_location_homepage: Boolean?,
		val cms_image_background: Cms_image_background?,
		val cms_image_icon: Cms_image_icon?,
		val headline: List<Headline?>?
	)

	/**
	 * Image urls are requested without size arguments, unlike the 600 by 600 images of the other
	 * queries.
	 */
	data class Cms_image_background(
		val url: String?
	)

	data class Cms_image_icon(
		val url: String?
	)

	/**
	 * At most one On… property is set, the one whose type matches __typename; a headline of any
	 * other type carries only __typename.
	 */
	data class Headline(
		val __typename: String,
		val onCms_app_headline_chart: OnCms_app_headline_chart?,
		val onCms_app_headline_landing_page: OnCms_app_headline_landing_page?,
		val onCms_app_headline_custom_url: OnCms_app_headline_custom_url?
	)

	data class OnCms_app_headline_chart(
		val cms_chart: Cms_chart?
	)

	data class Cms_chart(
		val id: String?,
		val title: String?
	)

	data class OnCms_app_headline_landing_page(
		val cms_landing_page: Cms_landing_page?
	)

	data class Cms_landing_page(
		val slug: String?,
		val app_url: String?
	)

	data class OnCms_app_headline_custom_url(
		val external_url: String?
	)
}
