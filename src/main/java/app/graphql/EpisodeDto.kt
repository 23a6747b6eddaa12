package app.graphql

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data of a broadcast item (radio_broadcast_items), as selected by
 * RadioBroadcastItemSelections. Its body is a list of parts: audio assets or text.
 */
data class EpisodeDto(
  val id: String,
  val title: String?,
  val subtitle: String?,
  val imageUrl: String?,
  val publishedAt: String?,
  val radioProgrammes: ProgrammeDto?,
  val coreBroadcasters: List<BroadcasterDto>,
  val body: List<MediaItemDto?>?,
) : Fragment.Data {
  data class ProgrammeDto(
    val id: String,
    val name: String,
  )

  data class BroadcasterDto(
    val name: String?,
  )

  /**
   * One body part; assets is set for radio_broadcast_item_body_assets, text for
   * radio_broadcast_item_body_text.
   */
  data class MediaItemDto(
    val typename: String,
    val assets: MediaPartDto?,
    val text: ItemTitleDto?,
  )

  data class MediaPartDto(
    val assets: List<MediaSourceDto?>?,
  )

  /**
   * One asset of an assets part; asset is set for radio_broadcast_item_body_audio_asset.
   */
  data class MediaSourceDto(
    val typename: String,
    val asset: MediaRefDto?,
  )

  data class MediaRefDto(
    val asset: MediaDetailsDto?,
  )

  /**
   * duration is in milliseconds; start and end time are ISO date-times; url is the audio, where
   * the query selects it.
   */
  data class MediaDetailsDto(
    val title: String?,
    val duration: Int?,
    val startTime: String?,
    val endTime: String?,
    val url: String? = null,
  )

  data class ItemTitleDto(
    val text: String?,
  )
}
