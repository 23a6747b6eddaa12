/*
 * Fetches, for one channel, the latest track play and the current broadcast through Apollo, and
 * holds the typed classes the response is decoded into. The query object supplies the operation
 * text, name and id. Variable writing goes to NowPlayingQueryAdapter and response parsing to
 * NowPlayingDataAdapter, while rootField describes the selection tree via NowPlayingSelections.
 * The nested data classes mirror the nesting of the selected fields.
 */
package app.nowplaying

import app.adapters.NowPlayingDataAdapter
import app.adapters.NowPlayingQueryAdapter
import app.graphql.queries.NowPlayingSelections
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class GetNowPlayingQuery(
	val channel: String, val withClassicalData: Optional<Boolean>
) : Query<GetNowPlayingQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query
		fun operationDocument(): String = "query GetNowPlaying(\$channel: String!, \$withClassicalData: Boolean! = false ) { " +
				"radio_track_plays(channel: \$channel, order_by: \"from\", order_direction: \"desc\", limit: 1) { data { id from until artist song " +
				"cms_chart_edition_positions { track_id title position cms_chart_editions { id } } " +
				"radio_tracks { id slug artist name summary cover_url classical_data @include(if: \$withClassicalData) { " +
				"composer ensemble conductor soloist_ensemble complete_work label_number label } } } } " +
				"radio_broadcasts(channel: \$channel, date_range: \"current\") { data { id from until name slug description " +
				"radio_programmes { radio_photo_assets { url(width: 600, height: 600) } } " +
				"radio_photo_assets { url(width: 600, height: 600) } core_broadcasters { name } radio_presenters { name } player { mid } } } }"
	}

	override fun id(): String = "20058213b722883bd06322e0ada8bf8963d61527f9b43301fb7c2977ca6a763a"
	override fun name(): String = "GetNowPlaying"
	override fun document(): String = QueryText.operationDocument()
	/**
	 * Both variables are written from this instance's channel and withClassicalData fields.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		NowPlayingQueryAdapter.serializeVariables(writer, customScalarAdapters, this)
	}

	/**
	 * obj() wraps the data adapter as an object adapter for the top-level Data.
	 */
	override fun adapter(): Adapter<Data> = NowPlayingDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType()).selections(NowPlayingSelections.rootSelections()).build()

	data class Radio_broadcasts(
		val data: List<Data2>?
	)

	data class Radio_track_plays(
		val data: List<Data1>?
	)

	data class Data(
		val radio_track_plays: Radio_track_plays?,
		val radio_broadcasts: Radio_broadcasts?
	) : Query.Data

	/**
	 * One broadcast from radio_broadcasts. Here radio_programmes is non-null, but its photo asset
	 * and url may still be null.
	 */
	data class Data2(
		val id: String,
		val from: String,
		val until: String,
		val name: String,
		val slug: String,
		val description: String,
		val radio_programmes: Radio_programmes,
		val radio_photo_assets: Radio_photo_assets1?,
		val core_broadcasters: List<Core_broadcaster>,
		val radio_presenters: List<Radio_presenter>,
		val player: Player?
	)

	/**
	 * One track play. Only id is non-null, so every other field needs a null check.
	 */
	data class Data1(
		val id: String,
		val from: String?,
		val until: String?,
		val artist: String?,
		val song: String?,
		val cms_chart_edition_positions: Cms_chart_edition_positions?,
		val radio_tracks: Radio_tracks?
	)

	data class Radio_photo_assets(
		val url: String?
	)

	data class Radio_tracks(
		val id: String,
		val slug: String?,
		val artist: String?,
		val name: String?,
		val summary: String?,
		val cover_url: String?,
		val classical_data: Classical_data?
	)

	data class Cms_chart_edition_positions(
		val track_id: String?,
		val title: String?,
		val position: String?,
		val cms_chart_editions: Cms_chart_editions?
	)

	data class Classical_data(
		val composer: String?,
		val ensemble: String?,
		val conductor: String?,
		val soloist_ensemble: String?,
		val complete_work: String?,
		val label_number: String?,
		val label: String?
	)

	data class Cms_chart_editions(
		val id: String?
	)

	data class Player(
		val mid: String?
	)

	/**
	 * Same shape as Radio_photo_assets, but this one is the broadcast's own photo asset rather
	 * than the programme's.
	 */
	data class Radio_photo_assets1(
		val url: String?
	)

	data class Radio_presenter(
		val name: String?
	)

	data class Core_broadcaster(
		val name: String?
	)

	data class Radio_programmes(
		val radio_photo_assets: Radio_photo_assets?
	)
}
