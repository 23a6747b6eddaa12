/*
 * Converts the Parameters model to and from a JSON object whose ten keys, listed in options, each
 * map to one nullable constructor argument. Reading passes each recognised key to a nested adapter
 * obtained from the supplied Moshi instance, and a bitmask records which keys appeared. Writing
 * emits every key in a fixed order through the same nested adapters. When all ten keys were read,
 * the primary constructor is called directly. Otherwise a reflectively looked-up Kotlin
 * default-arguments constructor receives the mask, so absent properties take their declared
 * defaults, and that constructor is kept in constructorRef once found.
 */
package nl.telmelia.tag.sdk.govolteplugin.internal.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ParametersJsonAdapter(moshi: Moshi) : JsonAdapter<Parameters>() {
    /**
     * The index of each name here is the value selectName returns in fromJson, so this order must
     * match the when branches: "click" is 0 and "topspin" is 9. Keys are matched exactly,
     * including "npo" and "topspin", which fill the properties npoParameters and
     * topspinParameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "click",
        "condition",
        "customLabels",
        "location",
        "npo",
        "recommendation",
        "referrer",
        "screen",
        "stream",
        "topspin",
    )

    private val nullableClickParametersAdapter: JsonAdapter<ClickParameters?> =
        moshi.adapter(
            ClickParameters::class.java,
            emptySet(),
            "click",
        )

    /**
     * One String adapter serves condition, location and referrer alike; the "condition" argument
     * is the field name given to Moshi for this lookup, not a limit on which properties use the
     * adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "condition",
        )

    private val nullableCustomLabelsAdapter: JsonAdapter<CustomLabels?> =
        moshi.adapter(
            CustomLabels::class.java,
            emptySet(),
            "customLabels",
        )

    private val nullableNpoParametersAdapter: JsonAdapter<NpoParameters?> =
        moshi.adapter(
            NpoParameters::class.java,
            emptySet(),
            "npoParameters",
        )

    private val nullableRecommendationParametersAdapter: JsonAdapter<RecommendationParameters?> =
        moshi.adapter(
            RecommendationParameters::class.java,
            emptySet(),
            "recommendation",
        )

    private val nullableScreenParametersAdapter: JsonAdapter<ScreenParameters?> =
        moshi.adapter(
            ScreenParameters::class.java,
            emptySet(),
            "screen",
        )

    private val nullableStreamParametersAdapter: JsonAdapter<StreamParameters?> =
        moshi.adapter(
            StreamParameters::class.java,
            emptySet(),
            "stream",
        )

    private val nullableTopspinParametersAdapter: JsonAdapter<TopspinParameters?> =
        moshi.adapter(
            TopspinParameters::class.java,
            emptySet(),
            "topspinParameters",
        )

    /**
     * The capacity 32 is exactly the length of "GeneratedJsonAdapter(Parameters)": 21 + 10 + 1
     * characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Parameters").append(')')
    }

    override fun fromJson(reader: JsonReader): Parameters {
        // Starts with every bit set; bit n is cleared when the key at options index n is read, so
        // a bit still set at the end marks a property absent from the JSON that should take its
        // default.
        var _mask0 = -1
        reader.beginObject()
        var click: ClickParameters? = null
        var condition: String? = null
        var customLabels: CustomLabels? = null
        var location: String? = null
        var npoParameters: NpoParameters? = null
        var recommendation: RecommendationParameters? = null
        var referrer: String? = null
        var screenParameters: ScreenParameters? = null
        var stream: StreamParameters? = null
        var topspinParameters: TopspinParameters? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed together with their values so the reader is
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so it replaces any default with
                    // null, whereas an omitted key keeps the default. A repeated key simply
                    // overwrites the earlier value.
                    click = nullableClickParametersAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    condition = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    customLabels = nullableCustomLabelsAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    npoParameters = nullableNpoParametersAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    recommendation = nullableRecommendationParametersAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    referrer = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    screenParameters = nullableScreenParametersAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    stream = nullableStreamParametersAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    topspinParameters = nullableTopspinParametersAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC00 has only the low ten bits clear, meaning all ten keys were present and no
        // defaults are needed. Example: a body with only "click" and "screen" clears bits 0 and 7,
        // leaving 0xFFFFFF7E, so the else branch runs.
        return if (_mask0 == 0xFFFFFC00.toInt()) {
            Parameters(
                click = click,
                condition = condition,
                customLabels = customLabels,
                location = location,
                npoParameters = npoParameters,
                recommendation = recommendation,
                referrer = referrer,
                screen = screenParameters,
                stream = stream,
                topspinParameters = topspinParameters,
            )
        } else {
            // The signature mirrors the Kotlin synthetic constructor: the ten property types in
            // declaration order, then an Int mask and a DefaultConstructorMarker. The result is
            // stored in constructorRef so later partial objects skip the reflective search.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Parameters> =
                this.constructorRef ?: Parameters::class.java.getDeclaredConstructor(
                    ClickParameters::class.java,
                    String::class.java,
                    CustomLabels::class.java,
                    String::class.java,
                    NpoParameters::class.java,
                    RecommendationParameters::class.java,
                    String::class.java,
                    ScreenParameters::class.java,
                    StreamParameters::class.java,
                    TopspinParameters::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { this.constructorRef = it }
            // Set bits in the mask tell the synthetic constructor which arguments to ignore in
            // favour of their defaults; the trailing null fills the marker slot.
            localConstructor.newInstance(
                click,
                condition,
                customLabels,
                location,
                npoParameters,
                recommendation,
                referrer,
                screenParameters,
                stream,
                topspinParameters,
                _mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Parameters?) {
        // Only a non-null value is accepted; writing a nullable Parameters requires the nullSafe()
        // wrapper, which handles null before this method runs.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written in options order even when its property is null; null values still
        // go through the nested adapters, and whether such a key appears in the output depends on
        // the writer's null-serialization setting.
        writer.beginObject()
        writer.name("click")
        nullableClickParametersAdapter.toJson(writer, value_.click)
        writer.name("condition")
        nullableStringAdapter.toJson(writer, value_.condition)
        writer.name("customLabels")
        nullableCustomLabelsAdapter.toJson(writer, value_.customLabels)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("npo")
        nullableNpoParametersAdapter.toJson(writer, value_.npoParameters)
        writer.name("recommendation")
        nullableRecommendationParametersAdapter.toJson(writer, value_.recommendation)
        writer.name("referrer")
        nullableStringAdapter.toJson(writer, value_.referrer)
        writer.name("screen")
        nullableScreenParametersAdapter.toJson(writer, value_.screen)
        writer.name("stream")
        nullableStreamParametersAdapter.toJson(writer, value_.stream)
        writer.name("topspin")
        nullableTopspinParametersAdapter.toJson(writer, value_.topspinParameters)
        writer.endObject()
    }

    /**
     * Volatile so a constructor cached by one thread is visible to others; it stays null until the
     * first object with a missing key is read.
     */
    @Volatile
    private var constructorRef: Constructor<Parameters>? = null
}
