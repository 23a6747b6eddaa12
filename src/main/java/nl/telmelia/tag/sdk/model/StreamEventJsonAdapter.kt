/*
 * Converts StreamEvent to and from JSON with Moshi. streamContext and streamPosition are required,
 * while seekFrom, liveOffset and liveOffsetFrom are nullable doubles that StreamEvent may default.
 * fromJson records in mask0 which of those three keys appeared. If all three appeared, it calls
 * the primary constructor; otherwise it calls the Kotlin defaults constructor, found by reflection
 * and cached in constructorRef, and passes the mask so that absent parameters take their declared
 * defaults. toJson always writes all five keys in a fixed order.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import nl.telmelia.tag.sdk.internal.domain.model.StreamContext

public class StreamEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("streamContext",
            "streamPosition", "seekFrom", "liveOffset", "liveOffsetFrom")

    private val streamContextAdapter: JsonAdapter<StreamContext> =
            moshi.adapter(StreamContext::class.java, emptySet(),
            "streamContext")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "streamPosition")

    /**
     * The boxed Double type lets a JSON null be read as null instead of failing, which the
     * optional properties allow.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "seekFrom")

    @Volatile
    private var constructorRef: Constructor<StreamEvent>? = null

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("StreamEvent").append(')')
    }

    public override fun fromJson(reader: JsonReader): StreamEvent {
        var streamContext: StreamContext? = null
        var streamPosition: Double? = null
        var seekFrom: Double? = null
        var liveOffset: Double? = null
        var liveOffsetFrom: Double? = null
        // A cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> streamContext = streamContextAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streamContext", "streamContext", reader)
                1 -> streamPosition = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streamPosition", "streamPosition", reader)
                2 -> {
                    seekFrom = nullableDoubleAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed on instead of being replaced by the default.
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    liveOffset = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    liveOffsetFrom = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x1c is 0x4 | 0x8 | 0x10, so this holds only when all three optional keys were read. For
        // example, if only seekFrom is present, the mask is -1 and not 0x4, which is -5 rather
        // than -29, so the defaults path runs.
        if (mask0 == 0x1c.inv()) {
            // All optional properties were present, so no defaults are needed.
            return StreamEvent(
                streamContext = streamContext ?: throw Util.missingProperty("streamContext",
                        "streamContext", reader),
                streamPosition = streamPosition ?: throw Util.missingProperty("streamPosition",
                        "streamPosition", reader),
                seekFrom = seekFrom,
                liveOffset = liveOffset,
                liveOffsetFrom = liveOffsetFrom
            )
        }
        // Use the synthetic defaults constructor so absent properties keep their default values.
        val localConstructor: Constructor<StreamEvent> = this.constructorRef
                ?: StreamEvent::class.java.getDeclaredConstructor(StreamContext::class.java,
                Double::class.javaPrimitiveType, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The parameter types in the lookup above must match StreamEvent's constructor followed by
        // the int mask and the marker, or getDeclaredConstructor throws NoSuchMethodException. The
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            streamContext ?: throw Util.missingProperty("streamContext", "streamContext", reader),
            streamPosition ?: throw Util.missingProperty("streamPosition", "streamPosition",
                    reader),
            seekFrom,
            liveOffset,
            liveOffsetFrom,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, `value_`: StreamEvent?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamContext")
        streamContextAdapter.toJson(writer, `value_`.streamContext)
        writer.name("streamPosition")
        doubleAdapter.toJson(writer, `value_`.streamPosition)
        writer.name("seekFrom")
        // Whether a null optional value appears as a JSON null depends on the writer's
        // serializeNulls setting.
        nullableDoubleAdapter.toJson(writer, `value_`.seekFrom)
        writer.name("liveOffset")
        nullableDoubleAdapter.toJson(writer, `value_`.liveOffset)
        writer.name("liveOffsetFrom")
        nullableDoubleAdapter.toJson(writer, `value_`.liveOffsetFrom)
        writer.endObject()
    }
}
