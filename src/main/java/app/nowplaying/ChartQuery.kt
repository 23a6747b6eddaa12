/*
 * Requests a channel's current chart edition and, unlike the other query classes here, parses the
 * answer itself. DataAdapter reads the whole response as generic maps and lists through
 * AnyAdapter. edition and position then pick keys out of these maps and rename them into the Data
 * classes. A missing key yields null, while a value of the wrong JSON kind makes the casts in map
 * and list throw.
 */
package app.nowplaying

import app.graphql.queries.ChartEditionsQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Fetches the current edition of a chart of a channel, with its first limit positions (all when
 * limit is null). The data is named as ChartMapper reads it: the edition's chart is its
 * broadcaster (title as name, show_previous_positions as visible), its featured dates are start and
 * end, its positions the tracks.
 */
data class ChartQuery(
	val channel: String?,
	val id: String,
	val limit: Int?
) : Query<ChartQuery.Data> {
	/**
	 * current: 1 selects only the current edition. Each track is read only through its
	 * radio_tracks inline fragment.
	 */
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror ChartEditionsQuery and TrackFields.
		fun operationDocument(): String = "query Chart(\$channel: String, \$id: String, \$limit: Int) { " +
				"cms_chart_editions(channel: \$channel, chart_id: \$id, current: 1) { data { " +
				"cms_charts { id title show_previous_positions } id featured_start_date featured_end_date position_count " +
				"positions(limit: \$limit) { position track_id title artist last_position total_positions broadcast_time " +
				"cms_image { url(height: 600, width: 600) } track { __typename ... on radio_tracks { id slug artist name " +
				"summary cover_url classical_data { composer ensemble conductor soloist_ensemble complete_work label_number " +
				"label } } } } } } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "9b11095b6a01e1b28f4480fb581dd1e1b71b9eece21a3e4467219a75eb68e086"
	override fun name(): String = "Chart"
	override fun document(): String = QueryText.operationDocument()
	/**
	 * id is non-null here but goes through the nullable adapter, matching the optional id variable
	 * in the document; channel and limit may be sent as null.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		NullableStringAdapter.toJson(writer, customScalarAdapters, channel)
		writer.name("id")
		NullableStringAdapter.toJson(writer, customScalarAdapters, id)
		writer.name("limit")
		NullableIntAdapter.toJson(writer, customScalarAdapters, limit)
	}

	override fun adapter(): Adapter<Data> = DataAdapter
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(ChartEditionsQuery.INSTANCE.getSelections()).build()

	data class Data(val chart: Chart?) : Query.Data

	data class Chart(val editions: List<Edition?>?)

	data class Edition(
		val id: String?,
		val start: String?,
		val end: String?,
		val broadcaster: Broadcaster?,
		val tracks: List<Position?>?
	)

	data class Broadcaster(val name: String?, val visible: Boolean?)

	/**
	 * slug holds the position's track_id, not a track slug.
	 */
	data class Position(
		val position: String?,
		val slug: String?,
		val title: String?,
		val artist: String?,
		val lastPosition: String?,
		val broadcastTime: String?,
		val track: Track?
	)

	/**
	 * radioTrackFields is set when the track is a radio_tracks.
	 */
	data class Track(val radioTrackFields: RadioTrackFields?)

	data class RadioTrackFields(
		val id: String?,
		val summary: String?,
		val artist: String?,
		val previewUrl: String?,
		val title: String?,
		val coverUrl: String?,
		val classical: Classical?
	)

	/**
	 * title is the soloist ensemble, subtitle the label number.
	 */
	data class Classical(
		val composer: String?,
		val ensemble: String?,
		val conductor: String?,
		val title: String?,
		val completeWork: String?,
		val subtitle: String?,
		val label: String?
	)

	/**
	 * Reads the response as JSON values and builds the data from them; the data is not written back.
	 */
	private object DataAdapter : Adapter<Data> {
		/**
		 * Reads the whole response object first, then follows cms_chart_editions and then data. If
		 * either key is absent, Data holds a null chart. Null entries in the list stay null.
		 */
		override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
			val editions = map(AnyAdapter.fromJson(reader, customScalarAdapters))["cms_chart_editions"]?.let { map(it)["data"] }
			return Data(editions?.let { Chart(list(it).map { edition -> edition?.let(::edition) }) })
		}

		override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) =
			throw UnsupportedOperationException("ChartQuery data is read only")

		/**
		 * Non-string values such as numbers are turned into text with toString.
		 * show_previous_positions becomes null unless it is a JSON boolean.
		 */
		private fun edition(value: Any): Edition {
			val edition = map(value)
			val chart = edition["cms_charts"]?.let(::map)
			return Edition(
				id = edition["id"]?.toString(),
				start = edition["featured_start_date"]?.toString(),
				end = edition["featured_end_date"]?.toString(),
				broadcaster = chart?.let { Broadcaster(it["title"]?.toString(), it["show_previous_positions"] as? Boolean) },
				tracks = edition["positions"]?.let { list(it).map { position -> position?.let(::position) } }
			)
		}

		private fun position(value: Any): Position {
			val position = map(value)
			// The track is kept only when its __typename is radio_tracks, and any other type
			// leaves it null. Track(null) is still built, so Position.track is never null.
			val track = position["track"]?.let(::map)?.takeIf { it["__typename"] == "radio_tracks" }
			// classical_data is read only from a kept radio_tracks track. Its values fill
			// Classical by position, so reordering Classical's fields would shift every value into
			// another field.
			val classical = track?.get("classical_data")?.let(::map)
			return Position(
				position = position["position"]?.toString(),
				slug = position["track_id"]?.toString(),
				title = position["title"]?.toString(),
				artist = position["artist"]?.toString(),
				lastPosition = position["last_position"]?.toString(),
				broadcastTime = position["broadcast_time"]?.toString(),
				track = Track(track?.let {
					// title comes from the track's name key, not from a title key.
					RadioTrackFields(
						id = it["id"]?.toString(),
						summary = it["summary"]?.toString(),
						artist = it["artist"]?.toString(),
						previewUrl = null,
						title = it["name"]?.toString(),
						coverUrl = it["cover_url"]?.toString(),
						classical = classical?.let { data ->
							Classical(
								data["composer"]?.toString(), data["ensemble"]?.toString(), data["conductor"]?.toString(),
								data["soloist_ensemble"]?.toString(), data["complete_work"]?.toString(),
								data["label_number"]?.toString(), data["label"]?.toString()
							)
						}
					)
				})
			)
		}

		/**
		 * This is an unchecked cast of a JSON object, and a non-object value throws
		 * ClassCastException.
		 */
		@Suppress("UNCHECKED_CAST")
		private fun map(value: Any): Map<String, Any?> = value as Map<String, Any?>

		/**
		 * A non-array value throws ClassCastException.
		 */
		private fun list(value: Any): List<Any?> = value as List<Any?>
	}
}
