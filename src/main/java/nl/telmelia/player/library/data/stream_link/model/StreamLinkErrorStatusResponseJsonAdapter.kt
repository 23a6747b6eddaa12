package nl.telmelia.player.library.data.stream_link.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for [StreamLinkErrorStatusResponse]
 * This adapter handles JSON serialization/deserialization for the class
 */
class StreamLinkErrorStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamLinkErrorStatusResponse>() {
    /**
     * Defines the JSON field names that can be parsed
     * "status" and "body" are the only valid field names
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "body")

    /**
     * Adapter for handling integer values
     * Used for the "status" field
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    /**
     * Adapter for handling string values
     * Used for the "body" field
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "body")

    /**
     * Returns a string representation of this adapter
     */
    override fun toString(): String {
        // Capacity 51 is the exact result length: 21 for "GeneratedJsonAdapter(", 29 for the class
        // name and 1 for ')'.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("StreamLinkErrorStatusResponse").append(')')
        }
    }

    /**
     * Converts a JSON object to a [StreamLinkErrorStatusResponse] instance
     * @param reader JsonReader containing the JSON to parse
     * @return [StreamLinkErrorStatusResponse] with parsed values
     */
    override fun fromJson(reader: JsonReader): StreamLinkErrorStatusResponse {
        var status: Int? = null  // Used to store "status" field value
        var body: String? = null // Used to store "body" field value
        
        reader.beginObject()
        
        while (reader.hasNext()) {
            // 0 is "status" and 1 is "body", by their order in options; -1 is any other name.
            when (reader.selectName(options)) {
                // An explicit null throws at once, so a null status after the loop can only mean
                // the key never appeared.
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "status",
                    "status",
                    reader
                )
                1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "body",
                    "body",
                    reader
                )
                -1 -> {
                    // Extra keys are ignored by skipping both name and value, keeping the reader
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Both fields are required; for example {"status":404} alone throws missingProperty for
        // "body".
        return StreamLinkErrorStatusResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    /**
     * Converts a [StreamLinkErrorStatusResponse] instance to JSON
     * @param writer JsonWriter to write the JSON object to
     * @param value_ [StreamLinkErrorStatusResponse] instance to serialize
     */
    override fun toJson(
        writer: JsonWriter,
        value_: StreamLinkErrorStatusResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order is always status, then body.
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.endObject()
    }
}
