/*
 * Moshi adapter that converts PageEvent to and from a JSON object with a required pageContext and
 * optional clickEvent, streamEvent and recommendationEvent. Each property goes to the adapter
 * Moshi supplies for its type. On reading, a bitmask records which optional keys appeared and
 * decides between the plain constructor and a cached reflected defaults constructor. toJson writes
 * all four keys every time.
 */
package nl.telmelia.tag.sdk.model

import com.squareup.moshi.internal.Util as AdapterUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import nl.telmelia.tag.sdk.internal.domain.model.PageContext

public class PageEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PageEvent>() {
  /**
   * The order matters: selectName returns 0 for pageContext through 3 for recommendationEvent,
   * which matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageContext", "clickEvent", "streamEvent",
      "recommendationEvent")

  private val pageContextAdapter: JsonAdapter<PageContext> = moshi.adapter(PageContext::class.java, emptySet(), "pageContext")

  private val nullableClickEventAdapter: JsonAdapter<ClickEvent?> = moshi.adapter(ClickEvent::class.java,
      emptySet(), "clickEvent")

  private val nullableStreamEventAdapter: JsonAdapter<StreamEvent?> = moshi.adapter(StreamEvent::class.java,
      emptySet(), "streamEvent")

  private val nullableRecommendationEventAdapter: JsonAdapter<RecommendationEvent?> = moshi.adapter(RecommendationEvent::class.java,
      emptySet(), "recommendationEvent")

  /**
   * Filled on the first read that leaves out an optional event, then reused; volatile makes the
   * cached reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<PageEvent>? = null

  override fun toString(): String {
    val result = StringBuilder(31).append("GeneratedJsonAdapter(").append("PageEvent")
    result.append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): PageEvent {
    reader.beginObject()

    var pageContext: PageContext? = null
    var clickEvent: ClickEvent? = null
    var streamEvent: StreamEvent? = null
    var recommendationEvent: RecommendationEvent? = null
    // Bits 2, 4 and 8 stand for clickEvent, streamEvent and recommendationEvent, matching their
    // constructor positions 1 to 3. Bit 1 stays set because pageContext has no default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          pageContext = pageContextAdapter.fromJson(reader)
          // A JSON null for pageContext is rejected at once rather than waiting for the
          // missing-property check.
          if (pageContext == null) {
            throw AdapterUtil.unexpectedNull("pageContext", "pageContext", reader)
          }
        }
        1 -> {
          clickEvent = nullableClickEventAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          streamEvent = nullableStreamEventAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          recommendationEvent = nullableRecommendationEventAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 2, 4 and 8 cleared, which means all three optional events were
    // present, even if as nulls, so no defaults are needed.
    if (mask0 == 0xfffffff1.toInt()) {
      return PageEvent(
          pageContext = pageContext ?: throw AdapterUtil.missingProperty("pageContext",
              "pageContext", reader),
          clickEvent = clickEvent,
          streamEvent = streamEvent,
          recommendationEvent = recommendationEvent
      )
    } else {
      // Otherwise the synthetic constructor applies defaults for the bits still set. For example,
      // JSON with only pageContext and clickEvent leaves mask0 at 0xfffffffd, so streamEvent and
      // recommendationEvent fall back to their defaults.
      val localConstructor: Constructor<PageEvent> = this.constructorRef ?:
          PageEvent::class.java.getDeclaredConstructor(PageContext::class.java,
          ClickEvent::class.java, StreamEvent::class.java, RecommendationEvent::class.java,
          Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
          pageContext ?: throw AdapterUtil.missingProperty("pageContext", "pageContext", reader),
          clickEvent,
          streamEvent,
          recommendationEvent,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PageEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageContext")
    pageContextAdapter.toJson(writer, value_.pageContext)
    writer.name("clickEvent")
    // Null events are still written under their key through the nullable adapter rather than left
    // out.
    nullableClickEventAdapter.toJson(writer, value_.clickEvent)
    writer.name("streamEvent")
    nullableStreamEventAdapter.toJson(writer, value_.streamEvent)
    writer.name("recommendationEvent")
    nullableRecommendationEventAdapter.toJson(writer, value_.recommendationEvent)
    writer.endObject()
  }
}
