/*
 * Converts RecommendationContext to and from a JSON object, requiring panelId, offerId,
 * totalOffers and panelFormat while treating panelPosition as optional. fromJson fills nullable
 * locals from recognised keys, skipping the rest, then builds the object after the closing brace;
 * toJson writes all five keys in a fixed order.
 */
package nl.telmelia.tag.sdk.internal.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RecommendationContextJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendationContext>() {
    /**
     * Indices 0 to 4 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "panelId",
            "offerId",
            "totalOffers",
            "panelFormat",
            "panelPosition",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "panelId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalOffers")
    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, which accepts and writes
     * JSON null, unlike intAdapter above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "panelPosition")

    override fun toString(): String = "GeneratedJsonAdapter(RecommendationContext)"

    override fun fromJson(reader: JsonReader): RecommendationContext {
        reader.beginObject()

        var panelId: String? = null
        var offerId: String? = null
        var totalOffers: Int? = null
        var panelFormat: String? = null
        var panelPosition: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> panelId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panelId", "panelId", reader)
                1 -> offerId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerId", "offerId", reader)
                2 -> totalOffers = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalOffers", "totalOffers", reader)
                3 -> panelFormat = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panelFormat", "panelFormat", reader)
                // No null check here: an explicit null and an absent key both leave panelPosition
                // null.
                4 -> panelPosition = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Four fields throw missingProperty when absent; panelPosition is passed through as is, so
        // {"panelId":"a","offerId":"b","totalOffers":3,"panelFormat":"c"} yields panelPosition =
        // null.
        return RecommendationContext(
            panelId = panelId ?: throw Util.missingProperty("panelId", "panelId", reader),
            offerId = offerId ?: throw Util.missingProperty("offerId", "offerId", reader),
            totalOffers = totalOffers ?: throw Util.missingProperty("totalOffers", "totalOffers", reader),
            panelFormat = panelFormat ?: throw Util.missingProperty("panelFormat", "panelFormat", reader),
            panelPosition = panelPosition,
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecommendationContext?) {
        // Rejects a null value itself; a null panelPosition inside a non-null value is still
        // allowed.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("panelId")
        this.stringAdapter.toJson(writer, value_.panelId)
        writer.name("offerId")
        this.stringAdapter.toJson(writer, value_.offerId)
        writer.name("totalOffers")
        this.intAdapter.toJson(writer, value_.totalOffers)
        writer.name("panelFormat")
        this.stringAdapter.toJson(writer, value_.panelFormat)
        // When panelPosition is null the adapter writes a JSON null; whether the key then appears
        // in the output depends on the writer's serializeNulls setting.
        writer.name("panelPosition")
        this.nullableIntAdapter.toJson(writer, value_.panelPosition)
        writer.endObject()
    }
}
