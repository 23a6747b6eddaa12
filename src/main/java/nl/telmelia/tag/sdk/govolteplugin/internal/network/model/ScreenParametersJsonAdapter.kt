/*
 * Reads and writes ScreenParameters as a JSON object with the optional keys height, orientation,
 * pixelRatio and width. A bitmask tracks which keys were read. A complete object is built with the
 * primary constructor, and a partial one goes through the cached synthetic default-arguments
 * constructor so missing properties keep their defaults.
 */
package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ScreenParametersJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenParameters>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "height",
      "orientation",
      "pixelRatio",
      "width")

  /**
   * One boxed Integer adapter is shared by height and width, so JSON null is accepted for both.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "orientation")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "pixelRatio")

  /**
   * 38 is the length of "GeneratedJsonAdapter(ScreenParameters)": 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ScreenParameters").append(')')
    }

  override fun fromJson(reader: JsonReader): ScreenParameters {
    var height: Int? = null
    var orientation: String? = null
    var pixelRatio: Float? = null
    var width: Int? = null
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          height = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          orientation = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // The boxed Float adapter lets a JSON null for pixelRatio stay null rather than fail.
          pixelRatio = nullableFloatAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          width = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were seen. Example: an object holding only width clears bit
    // 3, giving 0xfffffff7, so height, orientation and pixelRatio take their defaults.
    return if (_mask0 == 0xfffffff0.toInt()) {
      ScreenParameters(
          height = height,
          orientation = orientation,
          pixelRatio = pixelRatio,
          width = width
      )
    } else {
      // Integer and Float are named as java.lang classes because the nullable Int? and Float?
      // parameters compile to boxed types in the synthetic constructor; the mask and marker follow
      // them.
      val localConstructor: Constructor<ScreenParameters> = this.constructorRef ?:
          ScreenParameters::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
          String::class.java, java.lang.Float::class.java, java.lang.Integer::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it
          }
      localConstructor.newInstance(height, orientation, pixelRatio, width, _mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ScreenParameters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("orientation")
    nullableStringAdapter.toJson(writer, value_.orientation)
    writer.name("pixelRatio")
    nullableFloatAdapter.toJson(writer, value_.pixelRatio)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<ScreenParameters>? = null
}
