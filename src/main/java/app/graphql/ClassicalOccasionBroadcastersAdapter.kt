/*
 * Maps a JSON object with a name and a core_broadcasters array to and from
 * ClassicalOccasionBroadcastersData; array elements go through OccasionCoreBroadcasterAdapter,
 * wrapped by obj() and list().
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import app.graphql.HeadlineFields.PodcastFeeds as ClassicalOccasionBroadcastersData
import app.graphql.HeadlineFields.CoreBroadcasterLink as OccasionCoreBroadcaster

public object ClassicalOccasionBroadcastersAdapter : Adapter<ClassicalOccasionBroadcastersData> {
  /**
   * Positions in this list are the branch numbers in fromJson, so reordering it means renumbering
   * the branches.
   */
  private val RESPONSE_NAMES: List<String> = listOf("name", "core_broadcasters")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalOccasionBroadcastersData {
    var name: String? = null
    var coreBroadcasters: List<OccasionCoreBroadcaster>? = null
    // Fields may arrive in any order; the loop ends once selectName returns anything other than 0
    // or 1.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)

        1 -> coreBroadcasters =
            OccasionCoreBroadcasterAdapter.obj().list().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }
    // Both fields are required: if either was absent, its !! throws rather than building a partial
    // object.
    return ClassicalOccasionBroadcastersData(
        name = name!!,
        coreBroadcasters = coreBroadcasters!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClassicalOccasionBroadcastersData
  ) {
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("core_broadcasters")
    OccasionCoreBroadcasterAdapter.obj().list().toJson(writer, customScalarAdapters,
        value.coreBroadcasters)
  }
}
