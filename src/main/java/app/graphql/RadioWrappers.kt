/*
 * Holds wrapper types that pair a `__typename` with one fragment object, and the adapters that
 * turn the core broadcaster and player fragments into objects and back.
 * CoreBroadcasterFragmentAdapter links each field to its place in RESPONSE_NAMES, both when
 * reading and when writing. That means the name list, the constructor call and the writer's value
 * list must keep the same order.
 */
package app.graphql

import app.adapters.SingleStringAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * List entries selected as `__typename` plus one fragment, as the Radio*WrapperAdapter objects read them.
 */
object RadioWrappers {
  data class RadioProgrammesWrapper(val __typename: String, val radioProgrammes: ProgramDetails)

  data class RadioCoreBroadcasterWrapper(val __typename: String, val coreBroadcaster: CoreBroadcastersFields)

  data class RadioPlayerWrapper(val __typename: String, val player: RadioBroadcastFields.Player2)
}

/** The core broadcaster fragment's fields: id, name and alias, each null when absent. */
object CoreBroadcasterFragmentAdapter : Adapter<CoreBroadcastersFields> {
  /**
   * Position is the link. Index 0 fills id, 1 fills name and 2 fills alias, in fromJson and in
   * toJson alike.
   */
  private val RESPONSE_NAMES = listOf("id", "name", "alias")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CoreBroadcastersFields {
    val values = arrayOfNulls<String>(RESPONSE_NAMES.size)
    while (true) {
      val index = reader.selectName(RESPONSE_NAMES)
      // selectName returns the index of the next listed name; any result outside 0..2 ends the
      // loop. A name never seen stays null, and a repeated name keeps its last value, so
      // `{"name":"A","id":"7"}` leaves `[7, A, null]`.
      if (index !in values.indices) break
      values[index] = NullableStringAdapter.fromJson(reader, customScalarAdapters)
    }
    return CoreBroadcastersFields(id = values[0], name = values[1], alias = values[2])
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CoreBroadcastersFields) {
    // Writes all three names in order, null values included, pairing each value with the name at
    // the same index.
    listOf(value.id, value.name, value.alias).forEachIndexed { index, field ->
      writer.name(RESPONSE_NAMES[index])
      NullableStringAdapter.toJson(writer, customScalarAdapters, field)
    }
  }
}

/** The player fragment's field: the player's mid. */
internal object PlayerFragmentAdapter : SingleStringAdapter<RadioBroadcastFields.Player2>(
  "mid", { RadioBroadcastFields.Player2(it) }, { it.mid },
)
