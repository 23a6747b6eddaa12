package app.adapters

import app.nowplaying.GetNowPlayingQuery
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

/**
 * Writes the variables of GetNowPlaying. withClassicalData is left out when absent, so the
 * document's default of false applies on the server.
 */
object NowPlayingQueryAdapter {
  fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetNowPlayingQuery,
  ) {
    writer.name("channel")
    StringAdapter.toJson(writer, customScalarAdapters, value.channel)
    if (value.withClassicalData is Optional.Present) {
      writer.name("withClassicalData")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.withClassicalData)
    }
  }
}
