package app.adapters

import app.nowplaying.HomeQueryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Decodes the object holding suggested podcasts. A missing "data" key leaves data null rather than
 * failing.
 */
@Suppress("DuplicatedCode", "unused")
object DataListAdapter2 : Adapter<HomeQueryData.SuggestedPodcastsData> {
  private val RESPONSE_NAMES =
    listOf(
      "data",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HomeQueryData.SuggestedPodcastsData {
    var data: List<HomeQueryData.SuggestedPodcast?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The chain reads from the inside out: each item may be null, and so may the whole list.
        // For example, [ {..}, null ] gives a two-element list whose second entry is null.
        0 -> data = PodcastWrapperAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return HomeQueryData.SuggestedPodcastsData(
      data = data,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: HomeQueryData.SuggestedPodcastsData,
  ) {
    writer.name("data")
    // This must mirror the fromJson chain so a written value reads back the same.
    PodcastWrapperAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
  }
}
