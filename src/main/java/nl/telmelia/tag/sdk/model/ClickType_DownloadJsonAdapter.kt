/*
 * Reads and writes ClickType.Download as a JSON object with no fields. No options are registered,
 * so every key falls to the -1 branch and is skipped along with its value, and fromJson returns a
 * new ClickType.Download. toJson writes an empty object and rejects null, pointing callers to
 * nullSafe().
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ClickType_DownloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClickType.Download>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String {
    val result = StringBuilder(40).append("GeneratedJsonAdapter(").append("ClickType.Download")
    result.append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): ClickType.Download {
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
    return ClickType.Download()
  }

  public override fun toJson(writer: JsonWriter, value_: ClickType.Download?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
