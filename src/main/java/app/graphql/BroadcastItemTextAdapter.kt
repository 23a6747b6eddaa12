package app.graphql

import app.adapters.SingleStringAdapter

/**
 * Reads and writes the text of a radio_broadcast_item_body_text part.
 */
internal object BroadcastItemTextAdapter : SingleStringAdapter<EpisodeDto.ItemTitleDto>(
  "text", { EpisodeDto.ItemTitleDto(it) }, { it.text },
)
