package app.graphql

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data of a channel (core_channels) and its related channels, as selected by ChannelSelections.
 */
data class ChannelFields(
  val id: String,
  val name: String,
  val slug: String,
  val url: String?,
  val relatedChannels: List<RelatedChannel?>? = null,
) : Fragment.Data {
  /**
   * A channel of the same family (a theme channel): its id is its slug.
   */
  data class RelatedChannel(val id: String?, val name: String?)
}
