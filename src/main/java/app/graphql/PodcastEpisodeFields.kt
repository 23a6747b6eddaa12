package app.graphql

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data of a podcast episode (podcast_episodes), as selected by PodcastEpisodeSelections.
 * Only id is never null; duration is a text such as 00:32:10.
 */
data class PodcastEpisodeFields(
  val id: String,
  val title: String?,
  val slug: String?,
  val subtitle: String?,
  val description: String?,
  val url: String?,
  val imageUrl: String?,
  val audioUrl: String?,
  val duration: String?,
  val publishedAt: String?,
  val podcastFeeds: PodcastFeeds?,
) : Fragment.Data {
  data class PodcastFeeds(
    val name: String,
    val coreBroadcasters: List<CoreBroadcaster>,
  )

  data class CoreBroadcaster(
    val name: String?,
  )
}
