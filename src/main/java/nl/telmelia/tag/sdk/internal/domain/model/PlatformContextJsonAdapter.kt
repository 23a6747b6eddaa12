/*
 * Converts PlatformContext to and from a JSON object with six required keys, delegating each value
 * to a Moshi adapter fetched once at construction. Reading stores each recognised key in a
 * nullable local, skips unknown keys, and builds the object only after the closing brace, failing
 * if any key was absent or null. Writing emits the six keys in a fixed order and refuses a null
 * value.
 */
package nl.telmelia.tag.sdk.internal.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PlatformContextJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlatformContext>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must stay in this same order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "screenHeightPx",
            "screenWidthPx",
            "screenPixelRatio",
            "screenOrientation",
            "userAgent",
            "sdkVersion",
        )

    /**
     * One Int adapter serves both screen dimensions, and the String adapter below serves both
     * userAgent and sdkVersion.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "screenHeightPx")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "screenPixelRatio")
    private val screenOrientationAdapter: JsonAdapter<ScreenOrientation> = moshi.adapter(ScreenOrientation::class.java, emptySet(), "screenOrientation")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userAgent")

    override fun toString(): String = "GeneratedJsonAdapter(PlatformContext)"

    override fun fromJson(reader: JsonReader): PlatformContext {
        reader.beginObject()

        // Null here means the key has not been seen yet; a repeated key simply overwrites the
        // earlier value, so the last occurrence wins.
        var screenHeightPx: Int? = null
        var screenWidthPx: Int? = null
        var screenPixelRatio: Float? = null
        var screenOrientation: ScreenOrientation? = null
        var userAgent: String? = null
        var sdkVersion: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a field throws at once via unexpectedNull, which is
                // distinct from the key being absent, reported after the loop.
                0 -> screenHeightPx = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenHeightPx", "screenHeightPx", reader)
                1 -> screenWidthPx = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenWidthPx", "screenWidthPx", reader)
                2 -> screenPixelRatio = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenPixelRatio", "screenPixelRatio", reader)
                3 -> screenOrientation = this.screenOrientationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenOrientation", "screenOrientation", reader)
                4 -> userAgent = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAgent", "userAgent", reader)
                5 -> sdkVersion = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkVersion", "sdkVersion", reader)
                -1 -> {
                    // Unrecognised keys are consumed together with their whole value, nested
                    // objects included, so extra fields are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Each missing key throws missingProperty; for example an object lacking sdkVersion reads
        // the other five fields fine and then fails here.
        return PlatformContext(
            screenHeightPx = screenHeightPx ?: throw Util.missingProperty("screenHeightPx", "screenHeightPx", reader),
            screenWidthPx = screenWidthPx ?: throw Util.missingProperty("screenWidthPx", "screenWidthPx", reader),
            screenPixelRatio = screenPixelRatio ?: throw Util.missingProperty("screenPixelRatio", "screenPixelRatio", reader),
            screenOrientation = screenOrientation ?: throw Util.missingProperty("screenOrientation", "screenOrientation", reader),
            userAgent = userAgent ?: throw Util.missingProperty("userAgent", "userAgent", reader),
            sdkVersion = sdkVersion ?: throw Util.missingProperty("sdkVersion", "sdkVersion", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlatformContext?) {
        // Only non-null values are written; callers needing nulls must use the nullSafe wrapper
        // named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("screenHeightPx")
        this.intAdapter.toJson(writer, value_.screenHeightPx)
        writer.name("screenWidthPx")
        this.intAdapter.toJson(writer, value_.screenWidthPx)
        writer.name("screenPixelRatio")
        this.floatAdapter.toJson(writer, value_.screenPixelRatio)
        writer.name("screenOrientation")
        this.screenOrientationAdapter.toJson(writer, value_.screenOrientation)
        writer.name("userAgent")
        this.stringAdapter.toJson(writer, value_.userAgent)
        writer.name("sdkVersion")
        this.stringAdapter.toJson(writer, value_.sdkVersion)
        writer.endObject()
    }
}
