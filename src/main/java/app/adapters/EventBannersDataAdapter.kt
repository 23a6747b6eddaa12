/*
 * Converts the EventBanners query response between JSON and EventBannersQuery model objects, with
 * one nested adapter for each JSON object level. Reading starts at fromJson, which passes
 * cms_app_events to AppEvents; AppEvents sends each element of its data array to Item, and Item
 * hands the two image objects to ImageBackground and ImageIcon and each headline entry to
 * Headline. Headline reads an object twice: it first finds __typename, then rewinds and lets the
 * matching one of OnChart, OnLandingPage or OnCustomUrl read the same fields, and OnChart and
 * OnLandingPage go one level deeper into Chart and LandingPage. That rewind depends on Item
 * wrapping Headline in a buffered obj(true) adapter, so the two must change together. Writing
 * walks the same tree, emitting fields in a fixed order.
 */
package app.adapters

import app.nowplaying.EventBannersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads and writes the response data of EventBanners.
 */
object EventBannersDataAdapter : Adapter<EventBannersQuery.Data> {
  /**
   * selectName returns the index of the matched name in this list, so the when branches below must
   * follow the same order; any key not listed here is passed over.
   */
  private val RESPONSE_NAMES = listOf("cms_app_events")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBannersQuery.Data {
    var events: EventBannersQuery.Cms_app_events? = null
    // The loop ends when selectName returns -1 because no listed key remains; if a key appears
    // twice, the later value overwrites the earlier one.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() brackets AppEvents with the object's begin and end, and nullable() turns a JSON
        // null into a null field without calling AppEvents.
        0 -> events = AppEvents.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An empty object, or one holding only unknown keys, still yields Data with a null
    // cms_app_events.
    return EventBannersQuery.Data(cms_app_events = events)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventBannersQuery.Data) {
    // The key is written even when the value is null, so a null cms_app_events appears as an
    // explicit JSON null rather than being left out.
    writer.name("cms_app_events")
    AppEvents.obj().nullable().toJson(writer, customScalarAdapters, value.cms_app_events)
  }

  private object AppEvents : Adapter<EventBannersQuery.Cms_app_events> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBannersQuery.Cms_app_events {
      var data: List<EventBannersQuery.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrappers apply from the inside out: each element is an Item object or null, and
          // the array itself may be null. For example, [{...}, null] gives a two-entry list whose
          // second entry is null, and a JSON null array gives null data.
          0 -> data = Item.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventBannersQuery.Cms_app_events(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventBannersQuery.Cms_app_events) {
      writer.name("data")
      Item.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * Reads one banner entry. All seven fields are optional, so an entry {} becomes an Item whose
   * fields are all null.
   */
  private object Item : Adapter<EventBannersQuery.Item> {
    private val RESPONSE_NAMES = listOf(
      "id", "title", "banner_location_menu", "banner_location_homepage",
      "cms_image_background", "cms_image_icon", "headline",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBannersQuery.Item {
      var id: String? = null
      var title: String? = null
      var menu: Boolean? = null
      var homepage: Boolean? = null
      var background: EventBannersQuery.Cms_image_background? = null
      var icon: EventBannersQuery.Cms_image_icon? = null
      var headline: List<EventBannersQuery.Headline?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> menu = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> homepage = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> background = ImageBackground.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> icon = ImageIcon.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers each headline, so Headline can rewind it for its inline fragments.
          6 -> headline = Headline.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The arguments are passed by position, so reordering these locals changes which Item
      // property each value lands in.
      return EventBannersQuery.Item(id, title, menu, homepage, background, icon, headline)
    }

    /**
     * Writes the seven keys in the same order as RESPONSE_NAMES, each one even when its value is
     * null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventBannersQuery.Item) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("banner_location_menu")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.banner_location_menu)
      writer.name("banner_location_homepage")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.banner_location_homepage)
      writer.name("cms_image_background")
      ImageBackground.obj().nullable().toJson(writer, customScalarAdapters, value.cms_image_background)
      writer.name("cms_image_icon")
      ImageIcon.obj().nullable().toJson(writer, customScalarAdapters, value.cms_image_icon)
      writer.name("headline")
      Headline.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.headline)
    }
  }

  /**
   * Built on SingleStringAdapter with the key "url", a lambda that wraps the string in
   * Cms_image_background, and a lambda that takes url back out; ImageIcon below has the same shape
   * for Cms_image_icon.
   */
  private object ImageBackground : SingleStringAdapter<EventBannersQuery.Cms_image_background>(
    "url", { EventBannersQuery.Cms_image_background(it) }, { it.url },
  )

  private object ImageIcon : SingleStringAdapter<EventBannersQuery.Cms_image_icon>(
    "url", { EventBannersQuery.Cms_image_icon(it) }, { it.url },
  )

  /**
   * Reads __typename, then each inline fragment whose type condition matches it, from the start
   * of the same (buffered) object.
   */
  private object Headline : Adapter<EventBannersQuery.Headline> {
    // The first pass picks out only __typename; selectName passes over the other keys, and the
    // fragment adapters read them after the rewind.
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBannersQuery.Headline {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws IllegalStateException with this message; after this line the
      // compiler treats typename as non-null.
      checkNotNull(typename) { "__typename was not found" }
      // The variables and the context both come from the adapter context and feed the
      // possibleTypes checks below.
      val variables = customScalarAdapters.adapterContext.variables()
      val context = customScalarAdapters.adapterContext
      var onChart: EventBannersQuery.OnCms_app_headline_chart? = null
      // possibleTypes with a single type name is true only when typename equals that name, so with
      // three distinct names at most one fragment is filled. For example,
      // "cms_app_headline_custom_url" fails the first two checks and reads only OnCustomUrl.
      if (possibleTypes("cms_app_headline_chart").evaluate(variables, typename, context, null)) {
        // The first pass left the reader at the end of the object; rewind moves it back to the
        // start so the fragment sees its own fields. This depends on the buffered obj(true) reader
        // that Item sets up.
        reader.rewind()
        onChart = OnChart.fromJson(reader, customScalarAdapters)
      }
      var onLandingPage: EventBannersQuery.OnCms_app_headline_landing_page? = null
      if (possibleTypes("cms_app_headline_landing_page").evaluate(variables, typename, context, null)) {
        // Each branch rewinds on its own, so no check depends on where an earlier fragment left
        // the reader.
        reader.rewind()
        onLandingPage = OnLandingPage.fromJson(reader, customScalarAdapters)
      }
      var onCustomUrl: EventBannersQuery.OnCms_app_headline_custom_url? = null
      if (possibleTypes("cms_app_headline_custom_url").evaluate(variables, typename, context, null)) {
        reader.rewind()
        onCustomUrl = OnCustomUrl.fromJson(reader, customScalarAdapters)
      }
      // typename is kept alongside the fragments, so an unrecognised type still comes out with its
      // name and three null fragments.
      return EventBannersQuery.Headline(typename, onChart, onLandingPage, onCustomUrl)
    }

    // Writes __typename and then the fields of each non-null fragment directly into the same
    // object, with no wrapping key, which is the flat shape that fromJson reads back.
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventBannersQuery.Headline) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      value.onCms_app_headline_chart?.let { OnChart.toJson(writer, customScalarAdapters, it) }
      value.onCms_app_headline_landing_page?.let { OnLandingPage.toJson(writer, customScalarAdapters, it) }
      value.onCms_app_headline_custom_url?.let { OnCustomUrl.toJson(writer, customScalarAdapters, it) }
    }
  }

  /**
   * Holds the fields of the chart inline fragment: one nullable cms_chart object, which Chart
   * reads.
   */
  private object OnChart : Adapter<EventBannersQuery.OnCms_app_headline_chart> {
    private val RESPONSE_NAMES = listOf("cms_chart")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBannersQuery.OnCms_app_headline_chart {
      var chart: EventBannersQuery.Cms_chart? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> chart = Chart.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventBannersQuery.OnCms_app_headline_chart(chart)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventBannersQuery.OnCms_app_headline_chart) {
      writer.name("cms_chart")
      Chart.obj().nullable().toJson(writer, customScalarAdapters, value.cms_chart)
    }
  }

  private object Chart : Adapter<EventBannersQuery.Cms_chart> {
    private val RESPONSE_NAMES = listOf("id", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBannersQuery.Cms_chart {
      var id: String? = null
      var title: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventBannersQuery.Cms_chart(id, title)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventBannersQuery.Cms_chart) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  private object OnLandingPage : Adapter<EventBannersQuery.OnCms_app_headline_landing_page> {
    private val RESPONSE_NAMES = listOf("cms_landing_page")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBannersQuery.OnCms_app_headline_landing_page {
      var landingPage: EventBannersQuery.Cms_landing_page? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> landingPage = LandingPage.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventBannersQuery.OnCms_app_headline_landing_page(landingPage)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventBannersQuery.OnCms_app_headline_landing_page) {
      writer.name("cms_landing_page")
      LandingPage.obj().nullable().toJson(writer, customScalarAdapters, value.cms_landing_page)
    }
  }

  private object LandingPage : Adapter<EventBannersQuery.Cms_landing_page> {
    private val RESPONSE_NAMES = listOf("slug", "app_url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventBannersQuery.Cms_landing_page {
      var slug: String? = null
      var appUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> appUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventBannersQuery.Cms_landing_page(slug, appUrl)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventBannersQuery.Cms_landing_page) {
      writer.name("slug")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
      writer.name("app_url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.app_url)
    }
  }

  /**
   * Same SingleStringAdapter shape as the image adapters, keyed on external_url. Headline calls it
   * only after a rewind, so it reads from the start of the headline entry.
   */
  private object OnCustomUrl : SingleStringAdapter<EventBannersQuery.OnCms_app_headline_custom_url>(
    "external_url", { EventBannersQuery.OnCms_app_headline_custom_url(it) }, { it.external_url },
  )
}
