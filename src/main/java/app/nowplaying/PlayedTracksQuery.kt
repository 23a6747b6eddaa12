/*
 * Builds the Apollo query for a day's track plays on a channel. serializeVariables() fills the
 * four variables the document declares, adapter() reads the JSON reply into Data, and rootField()
 * hands over the compiled root selections of RadioTrackPlaysQuery. name() returns the operation
 * name written in the document, which is not the class name. withClassicalData drives the @include
 * directive, so classical_data is asked for only when it is true.
 */
package app.nowplaying

import app.adapters.PlayedTracksDataAdapter
import app.graphql.RadioTrackFields
import app.graphql.queries.RadioTrackPlaysQuery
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
 * Fetches one page (from 1) of 20 track plays of a channel on one day (yyyy-MM-dd), newest first.
 */
data class PlayedTracksQuery(
	val channel: String,
	val dateRange: String,
	val page: Int,
	val withClassicalData: Boolean
) : Query<PlayedTracksQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror RadioTrackPlaysQuery and the track
		// fragment selections it spreads.
		fun operationDocument(): String = "query RadioTrackPlays(\$channel: String!, \$dateRange: String!, \$page: Int!, " +
				"\$withClassicalData: Boolean!) { radio_track_plays(channel: \$channel, date_range: \$dateRange, limit: 20, " +
				"order_by: \"from\", order_direction: \"desc\", page: \$page) { total data { id from until artist song " +
				"radio_tracks { __typename ...TrackFields } } } } fragment TrackFields on radio_tracks { id slug artist name " +
				"summary cover_url classical_data @include(if: \$withClassicalData) { composer ensemble conductor " +
				"soloist_ensemble complete_work label_number label } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "35075bca7b5c91c6ca9ce1500ccddbf3c5231f0e8e6209fb3c7d97ded5812943"
	override fun name(): String = "RadioTrackPlays"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		writer.name("dateRange")
		StringAdapter.toJson(writer, customScalarAdapters, dateRange)
		writer.name("page")
		IntAdapter.toJson(writer, customScalarAdapters, page)
		// When this is false, the server leaves classical_data out of every track in the reply.
		writer.name("withClassicalData")
		BooleanAdapter.toJson(writer, customScalarAdapters, withClassicalData)
	}

	override fun adapter(): Adapter<Data> = PlayedTracksDataAdapter.obj()
	/**
	 * filterIsInstance keeps only the root selections that are CompiledField; any other kind is
	 * dropped from the tree.
	 */
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(RadioTrackPlaysQuery.INSTANCE.getRootFields().filterIsInstance<CompiledField>()).build()

	data class Data(
		val radio_track_plays: Radio_track_plays?
	) : Query.Data

	/**
	 * total counts all matching plays, not just this page; 45 plays at 20 per page make three
	 * pages, the third holding 5. The list may be null, but its items are non-null.
	 */
	data class Radio_track_plays(val total: Int, val data: List<PlayedTrackDto>?)

	/**
	 * Its fields follow, in order, the document's id, from, until, artist, song and radio_tracks
	 * selections.
	 */
	data class PlayedTrackDto(
		val id: String,
		val startedAt: String?,
		val endedAt: String?,
		val artist: String?,
		val name: String?,
		val radioTrackWrapper: RadioTrackWrapper?
	)

	/**
	 * Pairs the radio_tracks __typename with the track fragment read from the same object.
	 */
	data class RadioTrackWrapper(val __typename: String, val radioTrack: RadioTrackFields)
}
