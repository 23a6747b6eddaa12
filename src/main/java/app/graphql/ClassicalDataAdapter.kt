/*
 * Reads and writes the seven-string classical data nested in a radio track. fromJson matches
 * object keys against RESPONSE_NAMES and stores each value by its position, then builds
 * ClassicalData2 once no further listed key is found. toJson emits the same seven keys in the same
 * order. RadioTrackFieldsAdapter wraps this adapter in obj().nullable(), which supplies the object
 * braces and handles a null classical_data.
 */
package app.graphql

import app.graphql.RadioTrackFields.ClassicalData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ClassicalDataAdapter : Adapter<ClassicalData2> {
  /**
   * The order is load-bearing: the when branches below map 0 to composer through 6 to label, so
   * reordering this list without the branches would swap fields.
   */
  private val RESPONSE_NAMES =
      listOf("composer", "ensemble", "conductor", "soloist_ensemble", "complete_work", "label_number", "label")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassicalData2 {
    var composer: String? = null
    var ensemble: String? = null
    var conductor: String? = null
    var soloistEnsemble: String? = null
    var completeWork: String? = null
    var labelNumber: String? = null
    var label: String? = null

    while(true) {
      // A repeated key overwrites the earlier value because each branch just reassigns; missing
      // keys leave their variable null, e.g. an object holding only composer yields six null
      // fields.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> composer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> ensemble = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> conductor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> soloistEnsemble = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> completeWork = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> labelNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ClassicalData2(
        composer = composer,
        ensemble = ensemble,
        conductor = conductor,
        soloistEnsemble = soloistEnsemble,
        completeWork = completeWork,
        labelNumber = labelNumber,
        label = label
    )
  }

  /**
   * JSON names are snake_case while properties are camelCase, e.g. soloistEnsemble is written
   * under soloist_ensemble.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassicalData2) {
    writer.name("composer")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.composer)
    writer.name("ensemble")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.ensemble)
    writer.name("conductor")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.conductor)
    writer.name("soloist_ensemble")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.soloistEnsemble)
    writer.name("complete_work")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.completeWork)
    writer.name("label_number")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.labelNumber)
    writer.name("label")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
  }
}
