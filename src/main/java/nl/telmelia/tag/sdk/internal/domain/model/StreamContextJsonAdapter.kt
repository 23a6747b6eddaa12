/*
 * Converts StreamContext to and from a JSON object with seven required keys: a Double
 * streamLength, five Strings and the Boolean isLive. Reading walks the object's keys, stores each
 * recognised value in a nullable local and skips the rest, then after endObject constructs the
 * value, throwing if any key was absent. Writing emits all seven keys in the order of the options
 * list. One String adapter is shared by the five string fields.
 */
package nl.telmelia.tag.sdk.internal.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class StreamContextJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StreamContext>() {
    /**
     * selectName returns the position in this list, so index 6 is isLive; reordering these names
     * without the when branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "streamLength",
            "streamId",
            "playerId",
            "avType",
            "playerVersion",
            "skoPlayerVersion",
            "isLive",
        )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "streamLength")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "streamId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isLive")

    override fun toString(): String = "GeneratedJsonAdapter(StreamContext)"

    override fun fromJson(reader: JsonReader): StreamContext {
        reader.beginObject()

        // A repeated key overwrites the earlier local, so the last occurrence wins.
        var streamLength: Double? = null
        var streamId: String? = null
        var playerId: String? = null
        var avType: String? = null
        var playerVersion: String? = null
        var skoPlayerVersion: String? = null
        var isLive: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null for any of these seven keys is rejected rather than defaulted, so none of
                // them can read as false or zero.
                0 -> streamLength = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamLength", "streamLength", reader)
                1 -> streamId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamId", "streamId", reader)
                2 -> playerId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playerId", "playerId", reader)
                3 -> avType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avType", "avType", reader)
                4 -> playerVersion = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playerVersion", "playerVersion", reader)
                5 -> skoPlayerVersion = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skoPlayerVersion", "skoPlayerVersion", reader)
                6 -> isLive = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLive", "isLive", reader)
                -1 -> {
                    // Unknown keys and their values, however deeply nested, are consumed so the
                    // reader stays positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The first absent key in constructor order throws; an object missing both playerId and
        // isLive reports playerId.
        return StreamContext(
            streamLength = streamLength ?: throw Util.missingProperty("streamLength", "streamLength", reader),
            streamId = streamId ?: throw Util.missingProperty("streamId", "streamId", reader),
            playerId = playerId ?: throw Util.missingProperty("playerId", "playerId", reader),
            avType = avType ?: throw Util.missingProperty("avType", "avType", reader),
            playerVersion = playerVersion ?: throw Util.missingProperty("playerVersion", "playerVersion", reader),
            skoPlayerVersion = skoPlayerVersion ?: throw Util.missingProperty("skoPlayerVersion", "skoPlayerVersion", reader),
            isLive = isLive ?: throw Util.missingProperty("isLive", "isLive", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamContext?) {
        // Null values are refused outright; wrap with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in this fixed order regardless of input order, so a round-trip can
        // reorder keys and drops any unknown ones.
        writer.beginObject()
        writer.name("streamLength")
        this.doubleAdapter.toJson(writer, value_.streamLength)
        writer.name("streamId")
        this.stringAdapter.toJson(writer, value_.streamId)
        writer.name("playerId")
        this.stringAdapter.toJson(writer, value_.playerId)
        writer.name("avType")
        this.stringAdapter.toJson(writer, value_.avType)
        writer.name("playerVersion")
        this.stringAdapter.toJson(writer, value_.playerVersion)
        writer.name("skoPlayerVersion")
        this.stringAdapter.toJson(writer, value_.skoPlayerVersion)
        writer.name("isLive")
        this.booleanAdapter.toJson(writer, value_.isLive)
        writer.endObject()
    }
}
