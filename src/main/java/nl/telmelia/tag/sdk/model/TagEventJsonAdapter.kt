/*
 * Converts TagEvent to and from a JSON object with Moshi, passing each of its five properties to a
 * sub-adapter that is looked up once when this adapter is built. fromJson matches keys against
 * options, stores each decoded value in a local, skips unknown keys, and builds TagEvent only
 * after the object ends. toJson writes the five keys in the same fixed order. Every property is
 * required, so a missing key or a JSON null throws instead of producing a partial event.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import nl.telmelia.tag.sdk.internal.domain.model.InferredContext
import nl.telmelia.tag.sdk.internal.domain.model.PlatformContext
import nl.telmelia.tag.sdk.internal.domain.model.TagContext

public class TagEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TagEvent>() {
    /**
     * The branch numbers 0 to 4 in fromJson are positions in this list, so adding or reordering a
     * name here needs the same change there and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventType",
            "inferredContext", "platformContext", "tagContext", "pageEvent")

    /**
     * Each nested type gets its own adapter from moshi, so how EventType and the context types are
     * encoded depends on the adapters moshi has for them.
     */
    private val eventTypeAdapter: JsonAdapter<EventType> =
            moshi.adapter(EventType::class.java, emptySet(), "eventType")

    private val inferredContextAdapter: JsonAdapter<InferredContext> =
            moshi.adapter(InferredContext::class.java, emptySet(), "inferredContext")

    private val platformContextAdapter: JsonAdapter<PlatformContext> =
            moshi.adapter(PlatformContext::class.java, emptySet(), "platformContext")

    private val tagContextAdapter: JsonAdapter<TagContext> =
            moshi.adapter(TagContext::class.java, emptySet(), "tagContext")

    private val pageEventAdapter: JsonAdapter<PageEvent> =
            moshi.adapter(PageEvent::class.java, emptySet(), "pageEvent")

    /**
     * Capacity 30 equals the length of the result: 21 for the prefix, 8 for TagEvent and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TagEvent").append(')')
    }

    public override fun fromJson(reader: JsonReader): TagEvent {
        var eventType: EventType? = null
        var inferredContext: InferredContext? = null
        var platformContext: PlatformContext? = null
        var tagContext: TagContext? = null
        var pageEvent: PageEvent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here right away through unexpectedNull; if the local were
                // left null, it would be reported later as a missing key instead.
                0 -> eventType = eventTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventType", "eventType", reader)
                1 -> inferredContext = inferredContextAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inferredContext", "inferredContext", reader)
                2 -> platformContext = platformContextAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platformContext", "platformContext", reader)
                3 -> tagContext = tagContextAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tagContext", "tagContext", reader)
                4 -> pageEvent = pageEventAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pageEvent", "pageEvent", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A repeated key overwrites its earlier value, so the last occurrence wins. Keys that
        // never appeared leave their local null, and the arguments below are checked in the order
        // written, so eventType is reported first.
        reader.endObject()
        return TagEvent(
            eventType = eventType ?: throw Util.missingProperty("eventType", "eventType",
                    reader),
            inferredContext = inferredContext ?: throw Util.missingProperty("inferredContext",
                    "inferredContext", reader),
            platformContext = platformContext ?: throw Util.missingProperty("platformContext",
                    "platformContext", reader),
            tagContext = tagContext ?: throw Util.missingProperty("tagContext", "tagContext",
                    reader),
            pageEvent = pageEvent ?: throw Util.missingProperty("pageEvent", "pageEvent", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, `value_`: TagEvent?) {
        // Rejects a null event; wrap this adapter with nullSafe() to write JSON null instead.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventType")
        eventTypeAdapter.toJson(writer, `value_`.eventType)
        writer.name("inferredContext")
        inferredContextAdapter.toJson(writer, `value_`.inferredContext)
        writer.name("platformContext")
        platformContextAdapter.toJson(writer, `value_`.platformContext)
        writer.name("tagContext")
        tagContextAdapter.toJson(writer, `value_`.tagContext)
        writer.name("pageEvent")
        pageEventAdapter.toJson(writer, `value_`.pageEvent)
        writer.endObject()
    }
}
