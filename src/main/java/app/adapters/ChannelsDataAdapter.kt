/*
 * Turns the Channels query's JSON into ChannelsQuery.Data and back, with one nested adapter per
 * level: core_channels, then its data list, then each channel item. Each level reads names through
 * selectName in a loop, stops at the first result outside its own list, and only then builds its
 * object, so any field the JSON leaves out stays null. An item keeps its __typename and the
 * channel fragment's fields side by side in one JSON object, so items are buffered and read twice:
 * once for the type name, once for the fragment.
 */
package app.adapters

import app.graphql.ChannelFieldsAdapter
import app.nowplaying.ChannelsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the response data of Channels.
 */
object ChannelsDataAdapter : Adapter<ChannelsQuery.Data> {
  /**
   * Each name's position in this list is the index selectName returns and the when branch that
   * handles it, so adding a field means adding both at the same index.
   */
  private val RESPONSE_NAMES = listOf("core_channels")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelsQuery.Data {
    var coreChannels: ChannelsQuery.Core_channels? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null here gives Data with a null core_channels rather than an error.
        0 -> coreChannels = CoreChannels.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ChannelsQuery.Data(core_channels = coreChannels)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChannelsQuery.Data) {
    writer.name("core_channels")
    // Unlike Item's fragment, core_channels is always written, as JSON null when it has no value.
    CoreChannels.obj().nullable().toJson(writer, customScalarAdapters, value.core_channels)
  }

  private object CoreChannels : Adapter<ChannelsQuery.Core_channels> {
    private val RESPONSE_NAMES = listOf("data")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelsQuery.Core_channels {
      var data: List<ChannelsQuery.Item?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each item, so Item can rewind it to read the fragment.
          0 -> data = Item.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChannelsQuery.Core_channels(data = data)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChannelsQuery.Core_channels) {
      // Only the members are written here; obj() supplies the enclosing braces.
      writer.name("data")
      Item.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.data)
    }
  }

  private object Item : Adapter<ChannelsQuery.Item> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelsQuery.Item {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields sit in the same object, so it is read again from its start.
      reader.rewind()
      val channel = ChannelFieldsAdapter.fromJson(reader, customScalarAdapters)
      // An item without __typename throws a NullPointerException here. The channel fragment is
      // read for every item, whatever its type name.
      return ChannelsQuery.Item(__typename = typename!!, channel = channel)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChannelsQuery.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same object right after __typename, with no key
      // of their own, so fromJson can read them back the same way.
      ChannelFieldsAdapter.toJson(writer, customScalarAdapters, value.channel)
    }
  }
}
