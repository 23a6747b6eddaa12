package app.nowplaying

import app.adapters.MaintenanceMessagesDataAdapter
import app.graphql.queries.MaintenanceNotificationQuery
import app.graphql2.ResponseFieldTypes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Fetches the one active Android maintenance notification of a channel, if any.
 */
data class MaintenanceMessagesQuery(
	val channel: String
) : Query<MaintenanceMessagesQuery.Data> {
	companion object QueryText {
		// GraphQL document sent for this query; its fields mirror MaintenanceNotificationQuery.
		fun operationDocument(): String = "query MaintenanceMessages(\$channel: String!) { " +
				"cms_maintenance_notifications(channel: \$channel, has_active_platform_android: true, limit: 1) { " +
				"data { id title description url is_dismissable } } }"
	}

	/**
	 * SHA-256 of operationDocument, kept in step with it.
	 */
	override fun id(): String = "ca61c817d9ae07e3447811a755adc0d80c5c228af34804cd8c6d7a5d70a8772d"
	override fun name(): String = "MaintenanceMessages"
	override fun document(): String = QueryText.operationDocument()
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		writer.name("channel")
		StringAdapter.toJson(writer, customScalarAdapters, channel)
	}

	override fun adapter(): Adapter<Data> = MaintenanceMessagesDataAdapter.obj()
	override fun rootField(): CompiledField = CompiledField.Builder("data", ResponseFieldTypes.compiledType())
		.selections(MaintenanceNotificationQuery.INSTANCE.getSelections()).build()

	data class Data(
		val cms_maintenance_notifications: Cms_maintenance_notifications?
	) : Query.Data

	data class Cms_maintenance_notifications(
		val data: List<Data1?>?
	)

	/**
	 * id, title and is_dismissable are non-null in the selections; description and url may be
	 * null.
	 */
	data class Data1(
		val id: String,
		val title: String,
		val description: String?,
		val url: String?,
		val is_dismissable: Boolean
	)
}
