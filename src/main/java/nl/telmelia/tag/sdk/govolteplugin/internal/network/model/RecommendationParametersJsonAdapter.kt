/*
 * Maps RecommendationParameters to and from a JSON object with six optional keys, one per
 * constructor argument. fromJson reads each recognised key through a nested adapter and clears one
 * mask bit per key seen. If all six were present, the primary constructor is used. Otherwise a
 * cached synthetic default-arguments constructor receives the mask, so missing properties keep
 * their defaults. toJson writes the six keys in a fixed order and uses "panel_format" for the
 * panelFormat property.
 */
package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RecommendationParametersJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendationParameters>() {
    /**
     * Indices 0 to 5 returned by selectName follow this order and must match the when branches in
     * fromJson; "panel_format" is the only snake_case key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "destinations",
        "panel",
        "panel_format",
        "position",
        "offerId",
        "query",
    )

    /**
     * A parameterized List<DestinationsParameters> type is built so that Moshi returns a
     * collection adapter that converts each array element with the element type's adapter.
     */
    private val nullableListOfDestinationsParametersAdapter: JsonAdapter<List<DestinationsParameters>?> =
        moshi.adapter<List<DestinationsParameters>?>(
            Types.newParameterizedType(
                List::class.java,
                DestinationsParameters::class.java,
            ),
            emptySet(),
            "destinations",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "panel",
        )

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null yields null instead of
     * failing as the primitive int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "position",
        )

    /**
     * 46 is the length of "GeneratedJsonAdapter(RecommendationParameters)": 21 + 24 + 1.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RecommendationParameters").append(')')
    }

    override fun fromJson(reader: JsonReader): RecommendationParameters {
        // Bit n is cleared on reading the key at options index n; bits still set after the loop
        // mark absent properties for the default-arguments constructor.
        var _mask0 = -1
        reader.beginObject()
        var destinations: List<DestinationsParameters>? = null
        var panel: String? = null
        var panelFormat: String? = null
        var position: Int? = null
        var offerId: String? = null
        var query: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    destinations = nullableListOfDestinationsParametersAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    panel = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    panelFormat = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    // A JSON null for position is stored as null and still counts as present, so
                    // it replaces any default.
                    position = nullableIntAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    offerId = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFDF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 means bits 0 to 5 are all clear. Example: with only "panel" and "query"
        // present, bits 1 and 5 clear, giving 0xFFFFFFDD, so the other four properties take their
        // defaults.
        return if (_mask0 == 0xFFFFFFC0.toInt()) {
            RecommendationParameters(
                destinations = destinations,
                panel = panel,
                panelFormat = panelFormat,
                position = position,
                offerId = offerId,
                query = query,
            )
        } else {
            // position is looked up as the boxed Integer to match its nullable Int? parameter, and
            // then the Int mask and marker complete the synthetic constructor signature; the
            // result is cached for later calls.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RecommendationParameters> =
                this.constructorRef ?: RecommendationParameters::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                destinations,
                panel,
                panelFormat,
                position,
                offerId,
                query,
                _mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecommendationParameters?) {
        // Only non-null values are accepted here; writing null requires wrapping the adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("destinations")
        nullableListOfDestinationsParametersAdapter.toJson(writer, value_.destinations)
        writer.name("panel")
        nullableStringAdapter.toJson(writer, value_.panel)
        writer.name("panel_format")
        nullableStringAdapter.toJson(writer, value_.panelFormat)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value_.position)
        writer.name("offerId")
        nullableStringAdapter.toJson(writer, value_.offerId)
        writer.name("query")
        nullableStringAdapter.toJson(writer, value_.query)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<RecommendationParameters>? = null
}
