package app.nowplaying

import app.adapters.PlaylistByIdDataAdapter
import app.graphql.NewsArticleDetails
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.queries.PlaylistByIdQuery as PlaylistByIdSelections

/**
 * Fetches one playlist page of the classical channel by its id, with the playlist's performances.
 */
data class PlaylistByIdQuery(
	val id: String
) : Query<PlaylistByIdQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror app.graphql.queries.PlaylistByIdQuery
		// and fragment.ClassicalPlaylistsFragment.
		fun operationDocument(): String = "query PlaylistById(\$id: String) { " +
				"cms_playlists(channel: \"npo-radio-4\", id: \$id) { data { id title url " +
				"cms_image_portrait { url(height: 600, width: 600) } cms_image_landscape { url(height: 600, width: 600) } " +
				"body { __typename ... on cms_article_body_classical_playlist { playlist { __typename " +
				"... on classical_playlists { ...ClassicalPlaylistFields } } } } } } } " +
				"fragment ClassicalPlaylistFields on classical_playlists { id name description published " +
				"classical_performances { id name mid duration url audio_url images { url } " +
				"classical_composers { name } classical_concerts { id name published } } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "7bf85029f8519da34e89387d71dd37e78c4400799693c7e1691d7420c0c982d4"
	override fun name(): String = "PlaylistById"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("id")
		StringAdapter.toJson(writer, customScalarAdapters, id)
	}

	override fun adapter(): Adapter<Data> = PlaylistByIdDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(PlaylistByIdSelections.INSTANCE.getRoot()).build()

	data class Data(
		val cms_playlists: Cms_playlists?
	) : Query.Data

	data class Cms_playlists(
		val data: List<Item?>?
	)

	/**
	 * The playlist page: its title, url and images, and in body the playlist itself.
	 */
	data class Item(
		val id: String?,
		val title: String?,
		val url: String?,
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
	 * The playlist's __typename and, when it is classical_playlists, its fields.
	 */
	data class Playlist(
		val __typename: String,
		val classicalPlaylistFields: ClassicalPlaylistFields?
	)

	data class ClassicalPlaylistFields(
		val id: String?,
		val name: String?,
		val description: String?,
		val published: Boolean,
		val classical_performances: List<Performance?>?
	)

	/**
	 * One performance of the playlist; duration is in milliseconds.
	 */
	data class Performance(
		val id: String?,
		val name: String?,
		val mid: String?,
		val duration: Int?,
		val url: String?,
		val audio_url: String?,
		val images: List<NewsArticleDetails.ImageDetails?>?,
		val classical_composers: List<Composer?>?,
		val classical_concerts: Concert?
	)

	data class Composer(
		val name: String?
	)

	data class Concert(
		val id: String?,
		val name: String?,
		val published: Boolean
	)
}
