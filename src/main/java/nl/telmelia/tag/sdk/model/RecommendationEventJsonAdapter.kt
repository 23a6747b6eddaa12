/*
 * Converts RecommendationEvent to and from a JSON object with Moshi. fromJson matches each key
 * against options and reads its value with the sub-adapter that was built once in the constructor.
 * toJson writes the same four keys in a fixed order through the same adapters. All four properties
 * are required and non-null, so reading fails on a missing key or a JSON null, while unknown keys
 * are skipped.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.telmelia.tag.sdk.internal.domain.model.RecommendationContext

public class RecommendationEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendationEvent>() {
    /**
     * selectName returns a name's position in this list, so this order must match the branch
     * numbers 0 to 3 in fromJson. Reordering the list would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recommendationContext",
            "recommender", "targetId", "offerIndex")

    private val recommendationContextAdapter: JsonAdapter<RecommendationContext> =
            moshi.adapter(RecommendationContext::class.java,
            emptySet(), "recommendationContext")

    /**
     * Shared by recommender and targetId, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "recommender")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "offerIndex")

    /**
     * Capacity 41 is the exact length of the result: 21 characters for the prefix and its opening
     * parenthesis, 19 for the type name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RecommendationEvent").append(')')
    }

    public override fun fromJson(reader: JsonReader): RecommendationEvent {
        var recommendationContext: RecommendationContext? = null
        var recommender: String? = null
        var targetId: String? = null
        var offerIndex: Int? = null
        reader.beginObject()
        // A key that appears twice overwrites its earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> recommendationContext = recommendationContextAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recommendationContext",
                        "recommendationContext", reader)
                1 -> recommender = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recommender", "recommender", reader)
                2 -> targetId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("targetId", "targetId", reader)
                3 -> offerIndex = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offerIndex", "offerIndex", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Properties are checked only after the whole object is consumed. A key that never
        // appeared leaves its local null, and missingProperty then throws with the field name and
        // the reader's path.
        reader.endObject()
        return RecommendationEvent(
            recommendationContext = recommendationContext ?: throw
                    Util.missingProperty("recommendationContext", "recommendationContext", reader),
            recommender = recommender ?: throw Util.missingProperty("recommender", "recommender",
                    reader),
            targetId = targetId ?: throw Util.missingProperty("targetId", "targetId", reader),
            offerIndex = offerIndex ?: throw Util.missingProperty("offerIndex", "offerIndex",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, `value_`: RecommendationEvent?) {
        // Null is rejected rather than written; callers that need to write nullable values wrap
        // this adapter with nullSafe().
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommendationContext")
        recommendationContextAdapter.toJson(writer, `value_`.recommendationContext)
        writer.name("recommender")
        stringAdapter.toJson(writer, `value_`.recommender)
        writer.name("targetId")
        stringAdapter.toJson(writer, `value_`.targetId)
        writer.name("offerIndex")
        intAdapter.toJson(writer, `value_`.offerIndex)
        writer.endObject()
    }
}
