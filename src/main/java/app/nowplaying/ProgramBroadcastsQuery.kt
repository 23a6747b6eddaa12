/*
 * Apollo query for one page of a programme's broadcasts on a channel, read into the nested Data,
 * Radio_broadcasts and Broadcast classes. serializeVariables supplies the five variables the
 * document declares, and ProgramBroadcastsDataAdapter parses the reply. rootField gives Apollo's
 * cache the root fields of RadioBroadcastsQuery. The selection for each broadcast lives in
 * BROADCAST_FIELDS, which is inlined into the document.
 */
package app.nowplaying

import app.adapters.ProgramBroadcastsDataAdapter
import app.graphql.queries.RadioBroadcastsQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * One page (from 1, 20 a page) of a programme's broadcasts with audio on a channel, in the given
 * order.
 */
data class ProgramBroadcastsQuery(
	val channel: String,
	val programme: String,
	val page: Int,
	val orderBy: String,
	val orderDirection: String
) : Query<ProgramBroadcastsQuery.Data> {
	/**
	 * The escaped dollars such as $channel stay literal GraphQL variables, while $BROADCAST_FIELDS
	 * is a Kotlin template that pastes the constant in. Editing the constant therefore changes
	 * this document, and id must follow. limit stays 20, so page 2 is broadcasts 21 to 40.
	 */
	companion object QueryText {
		// GraphQL document sent for this query.
		fun operationDocument(): String = "query ProgramBroadcasts(\$channel: String!, \$programme: String!, \$page: Int!, " +
				"\$order_by: String!, \$order_direction: String!) { " +
				"radio_broadcasts(channel: \$channel, programme: \$programme, with_audio_assets: true, limit: 20, page: \$page, " +
				"order_by: \$order_by, order_direction: \$order_direction) { data { $BROADCAST_FIELDS } } }"

		// The fields of one broadcast that Data holds (also selected by BroadcastsByDateQuery).
		const val BROADCAST_FIELDS = "id name from until description " +
				"radio_photo_assets { url(height: 600, width: 600) } radio_audio_assets(type: \"show\") { url duration } " +
				"radio_programmes { id name } core_broadcasters { name } radio_presenters { name }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "0a21bd9b22e460567162bfd15b259e44b0c782ebede8bf0d595e7bb1bdbe1e3d"
	override fun name(): String = "ProgramBroadcasts"
	override fun document(): String = QueryText.operationDocument()
	/**
	 * Writes each variable as a name and then a value, under the names the document declares;
	 * orderBy and orderDirection go out as order_by and order_direction.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
		writer.name("programme")
		StringAdapter.toJson(writer, customScalarAdapters, programme)
		writer.name("page")
		IntAdapter.toJson(writer, customScalarAdapters, page)
		writer.name("order_by")
		StringAdapter.toJson(writer, customScalarAdapters, orderBy)
		writer.name("order_direction")
		StringAdapter.toJson(writer, customScalarAdapters, orderDirection)
	}

	override fun adapter(): Adapter<Data> = ProgramBroadcastsDataAdapter.obj()
	/**
	 * getRootFields() is cast to List<CompiledSelection> without a check, hence the suppression;
	 * these selections, not BROADCAST_FIELDS, are what rootField reports.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(RadioBroadcastsQuery.INSTANCE.getRootFields() as List<CompiledSelection>).build()

	data class Data(
		val radio_broadcasts: Radio_broadcasts?
	) : Query.Data

	/**
	 * The list and each broadcast in it may be null.
	 */
	data class Radio_broadcasts(val data: List<Broadcast?>?)

	/**
	 * One broadcast; from and until are the server's local date-times, unparsed.
	 */
	data class Broadcast(
		val id: String,
		val name: String,
		val from: String,
		val until: String,
		val description: String,
		val radioPhotoAssets: Url?,
		val radioAudioAssets: List<AudioAsset>,
		val radioProgrammes: Programme,
		val coreBroadcasters: List<Name>,
		val radioPresenters: List<Name>
	)

	/**
	 * Holds one photo's url, requested at 600 by 600 in BROADCAST_FIELDS.
	 */
	data class Url(val url: String?)

	data class AudioAsset(val url: String?, val duration: Int?)

	data class Programme(val id: String, val name: String)

	/**
	 * Shared by broadcasters and presenters, whose selections ask only for name.
	 */
	data class Name(val name: String?)
}
