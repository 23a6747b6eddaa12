package app.graphql

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data of a channel (core_channels), as selected by ChannelSelections.
 */
data class ChannelFields(
  val id: String,
  val name: String,
  val slug: String,
  val url: String?,
) : Fragment.Data
