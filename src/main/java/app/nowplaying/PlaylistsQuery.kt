package app.nowplaying

import app.adapters.PlaylistsDataAdapter
import app.graphql.ClassicalPlaylistsOverviewFields
import app.graphql.NewsArticleDetails
import app.graphql.queries.FeaturedPlaylistsQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches a page of the classical channel's playlists (its channel is fixed in the query).
 * Variables left absent are not sent; featured = 1 asks for the featured playlists only.
 */
data class PlaylistsQuery(
	val featured: Optional<Int?> = Optional.Absent,
	val limit: Optional<Int?> = Optional.Absent,
	val order_by: Optional<String?> = Optional.Absent,
	val order_direction: Optional<String?> = Optional.Absent,
	val page: Optional<Int?> = Optional.Absent
) : Query<PlaylistsQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror FeaturedPlaylistsQuery and
		// ClassicalPlaylistsFragment2.
		fun operationDocument(): String = "query Playlists(\$featured: Int, \$limit: Int, \$order_by: String, " +
				"\$order_direction: String, \$page: Int) { " +
				"cms_playlists(channel: \"npo-radio-4\", featured: \$featured, limit: \$limit, order_by: \$order_by, " +
				"order_direction: \$order_direction, page: \$page) { data { id title " +
				"cms_image_portrait { url(height: 600, width: 600) } cms_image_landscape { url(height: 600, width: 600) } " +
				"body { __typename ... on cms_article_body_classical_playlist { playlist { __typename " +
				"... on classical_playlists { ...ClassicalPlaylistsOverviewFields } } } } } } } " +
				"fragment ClassicalPlaylistsOverviewFields on classical_playlists { id description published }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "adb0d22ebbe8c413585e8e522b934c0715a21b05a951013ee1dcedd8a99c24ac"
	override fun name(): String = "Playlists"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		listOf("featured" to featured, "limit" to limit, "page" to page).forEach { (name, value) ->
			if (value is Optional.Present) {
				writer.name(name)
				NullableIntAdapter.toJson(writer, customScalarAdapters, value.value)
			}
		}
		listOf("order_by" to order_by, "order_direction" to order_direction).forEach { (name, value) ->
			if (value is Optional.Present) {
				writer.name(name)
				NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
			}
		}
	}

	override fun adapter(): Adapter<Data> = PlaylistsDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(FeaturedPlaylistsQuery.INSTANCE.getRoot()).build()

	data class Data(
		val cms_playlists: Cms_playlists?
	) : Query.Data

	data class Cms_playlists(
		val data: List<Item?>?
	)

	/**
	 * One playlist page of the CMS: its title and images, and in body the playlist itself.
	 */
	data class Item(
		val id: String?,
		val title: String?,
		val cms_image_portrait: NewsArticleDetails.ImageDetails?,
		val cms_image_landscape: NewsArticleDetails.ImageDetails?,
		val body: List<Body?>?
	)

	/**
	 * One body part; playlist is set only on a cms_article_body_classical_playlist part.
	 */
	data class Body(
		val __typename: String,
		val playlist: Playlist?
	)

	/**
	 * The playlist's __typename and, when it is classical_playlists, the fragment read from the
	 * same object.
	 */
	data class Playlist(
		val __typename: String,
		val classicalPlaylistsOverviewFields: ClassicalPlaylistsOverviewFields?
	)
}
