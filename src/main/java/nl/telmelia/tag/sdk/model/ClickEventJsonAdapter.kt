/*
 * Moshi adapter that reads and writes ClickEvent as a JSON object with the keys name, type and
 * chapter1 to chapter3. On reading, it fills locals from the stream and notes in a bitmask which
 * chapters appeared. It then builds the event through either the plain constructor or a reflected
 * defaults constructor cached in constructorRef. Writing emits all five keys in a fixed order.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.internal.Util as AdapterUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

public class ClickEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClickEvent>() {
  /**
   * The key order here sets the indices that selectName returns: 0 is name and 4 is chapter3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "chapter1",
      "chapter2", "chapter3")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val clickTypeAdapter: JsonAdapter<ClickType> = moshi.adapter(ClickType::class.java,
      emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "chapter1")

  /**
   * Looked up on the first read that lacks a chapter and reused after that; volatile so that other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<ClickEvent>? = null

  override fun toString(): String {
    val result = StringBuilder(32).append("GeneratedJsonAdapter(").append("ClickEvent")
    result.append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): ClickEvent {
    reader.beginObject()

    var name: String? = null
    var type: ClickType? = null
    var chapter1: String? = null
    var chapter2: String? = null
    var chapter3: String? = null
    // All bits start set. Bits 4, 8 and 16 stand for chapter1, chapter2 and chapter3, and each is
    // cleared once its key is read, even when the value is null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped with their values instead of failing the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw AdapterUtil.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          type = clickTypeAdapter.fromJson(reader)
          if (type == null) {
            throw AdapterUtil.unexpectedNull("type", "type", reader)
          }
        }
        2 -> {
          chapter1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          chapter2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          chapter3 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with bits 4, 8 and 16 cleared, so this branch runs only when all three
    // chapters were present; a missing name or type still throws.
    if (mask0 == 0xffffffe3.toInt()) {
      return ClickEvent(
          name = name ?: throw AdapterUtil.missingProperty("name", "name", reader),
          type = type ?: throw AdapterUtil.missingProperty("type", "type", reader),
          chapter1 = chapter1,
          chapter2 = chapter2,
          chapter3 = chapter3
      )
    } else {
      // Kotlin's synthetic constructor takes the mask and a marker, and each bit still set makes
      // that parameter take its declared default. For example, with only chapter1 read, mask0 is
      // 0xfffffffb, so chapter2 and chapter3 use their defaults.
      val localConstructor: Constructor<ClickEvent> = this.constructorRef ?:
          ClickEvent::class.java.getDeclaredConstructor(String::class.java,
          ClickType::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          name ?: throw AdapterUtil.missingProperty("name", "name", reader),
          type ?: throw AdapterUtil.missingProperty("type", "type", reader),
          chapter1,
          chapter2,
          chapter3,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ClickEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    clickTypeAdapter.toJson(writer, value_.type)
    writer.name("chapter1")
    // Null chapters are passed to the nullable adapter rather than left out.
    nullableStringAdapter.toJson(writer, value_.chapter1)
    writer.name("chapter2")
    nullableStringAdapter.toJson(writer, value_.chapter2)
    writer.name("chapter3")
    nullableStringAdapter.toJson(writer, value_.chapter3)
    writer.endObject()
  }
}
