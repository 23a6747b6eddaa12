/*
 * Moshi adapter for ClickType.Action, which carries no properties. Its option list is empty, so
 * selectName returns -1 for every key and each key is skipped with its value. Reading any object
 * therefore yields a fresh ClickType.Action. Writing emits an empty object, and a null value
 * throws instead of being written as null.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ClickType_ActionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClickType.Action>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String {
    val result = StringBuilder(38).append("GeneratedJsonAdapter(").append("ClickType.Action")
    result.append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): ClickType.Action {
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClickType.Action()
  }

  public override fun toJson(writer: JsonWriter, value_: ClickType.Action?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
