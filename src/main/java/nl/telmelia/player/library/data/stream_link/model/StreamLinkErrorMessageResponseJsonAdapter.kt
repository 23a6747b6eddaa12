package nl.telmelia.player.library.data.stream_link.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for [StreamLinkErrorMessageResponse]
 * This JsonAdapter handles JSON parsing for error messages
 */
class StreamLinkErrorMessageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamLinkErrorMessageResponse>() {
    /**
     * Options for selecting JSON object names
     * Used to match JSON field names with Kotlin property names
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    /**
     * Adapter for parsing String values
     * Used for the message field
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    /**
     * Capacity 52 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 30 for the
     * class name and 1 for ')'.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("StreamLinkErrorMessageResponse").append(')')
    }

    /**
     * Converts JSON data to a [StreamLinkErrorMessageResponse]
     *
     * @param reader The JsonReader containing the JSON data
     * @return A new [StreamLinkErrorMessageResponse] instance with the parsed data
     */
    override fun fromJson(reader: JsonReader): StreamLinkErrorMessageResponse {
        // Stays null until "message" is read, so null after the loop means the field was absent.
        // An explicit JSON null throws earlier, with a different error.
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the field's position in options: 0 for "message", -1 for any other
            // name.
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader
                    )
                -1 -> {
                    // Unknown fields are skipped with their values so extra keys don't fail
                    // parsing and the reader stays on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamLinkErrorMessageResponse(
            message = message ?: throw Util.missingProperty(
                "message",
                "message",
                reader
            )
        )
    }

    /**
     * Converts a [StreamLinkErrorMessageResponse] to JSON
     *
     * @param writer The JsonWriter to write the JSON to
     * @param value_ The error message response to convert to JSON
     */
    override fun toJson(
        writer: JsonWriter,
        value_: StreamLinkErrorMessageResponse?
    ) {
        // This adapter never writes JSON null; callers that need null output wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
