/*
 * Converts the PodcastFeedEpisodesPage response between JSON and PodcastFeedEpisodesPageQuery
 * objects, from podcast_episodes to its total and its list of episodes. Episodes reads total and
 * data in any order and wraps each entry in obj(true). Item can then read __typename, rewind, and
 * hand the whole entry to PodcastEpisodeFieldsAdapter. Writing mirrors this by putting the
 * fragment's fields right after __typename in the same entry object.
 */
package app.adapters

import app.graphql.PodcastEpisodeFieldsAdapter
import app.nowplaying.PodcastFeedEpisodesPageQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of PodcastFeedEpisodes: `podcast_episodes { total data: [...] }`,
 * whose entries are `__typename` plus the episode fragment, read from the same (buffered) entry.
 */
object PodcastEpisodesPageDataAdapter : Adapter<PodcastFeedEpisodesPageQuery.Data> {
  private val RESPONSE_NAMES = listOf("podcast_episodes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeedEpisodesPageQuery.Data {
    var episodes: PodcastFeedEpisodesPageQuery.Podcast_episodes? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A missing or null podcast_episodes yields Data with a null field.
        0 -> episodes = Episodes.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PodcastFeedEpisodesPageQuery.Data(podcast_episodes = episodes)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastFeedEpisodesPageQuery.Data) {
    writer.name("podcast_episodes")
    Episodes.obj().nullable().toJson(writer, customScalarAdapters, value.podcast_episodes)
  }

  private object Episodes : Adapter<PodcastFeedEpisodesPageQuery.Podcast_episodes> {
    private val RESPONSE_NAMES = listOf("total", "data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeedEpisodesPageQuery.Podcast_episodes {
      var total: Int? = null
      var data: List<PodcastFeedEpisodesPageQuery.Episode?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // total is read with the non-null IntAdapter and is required: if it is absent, total!!
          // below throws even when data was read.
          0 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) must stay, because Item calls rewind() on each entry.
          1 -> data = Item.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PodcastFeedEpisodesPageQuery.Podcast_episodes(total = total!!, data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastFeedEpisodesPageQuery.Podcast_episodes) {
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
      writer.name("data")
      Item.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * `__typename` first; the entry is then rewound for the fragment, which reads its own fields.
   */
  private object Item : Adapter<PodcastFeedEpisodesPageQuery.Episode> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastFeedEpisodesPageQuery.Episode {
      var typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Without this rewind, the fragment adapter would begin where the __typename loop stopped
      // rather than at the entry's first field.
      reader.rewind()
      // Unlike the playlist case, the fragment is read for every __typename. A missing __typename
      // makes typename!! throw before the fragment is read.
      return PodcastFeedEpisodesPageQuery.Episode(typename!!, PodcastEpisodeFieldsAdapter.fromJson(reader, customScalarAdapters))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastFeedEpisodesPageQuery.Episode) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its fields without a name of its own, so they land in the same
      // object as __typename.
      PodcastEpisodeFieldsAdapter.toJson(writer, customScalarAdapters, value.episode)
    }
  }
}
