/*
 * Moshi adapter for ClickType.Other, whose only JSON property is the required string name. Reading
 * skips unknown keys, keeps the last name it sees and builds ClickType.Other once the object
 * closes. Writing emits only the name key.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.internal.Util as AdapterUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ClickType_OtherJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClickType.Other>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String {
    val result = StringBuilder(37).append("GeneratedJsonAdapter(").append("ClickType.Other")
    result.append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): ClickType.Other {
    reader.beginObject()

    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for name fails here with unexpectedNull, before the rest of the object
        // is read.
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw AdapterUtil.unexpectedNull("name", "name", reader)
      }
    }
    reader.endObject()
    // If name never appeared, missingProperty is thrown instead. For example, {} fails, while
    // {"name":"x"} yields Other(name = "x").
    return ClickType.Other(
        name = name ?: throw AdapterUtil.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ClickType.Other?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
