package app.graphql

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data of a programme (radio_programmes), as selected by ProgrammeDetailSelections.
 * id, slug, name, description and both lists are never null; the lists may be empty.
 */
data class ProgramDetails(
  val id: String,
  val mid: String?,
  val slug: String,
  val name: String,
  val description: String,
  val url: String?,
  val radioPhotoAssets: RadioPhotoAssets?,
  val coreBroadcasters: List<CoreBroadcaster>,
  val radioPresenters: List<RadioPresenter>,
) : Fragment.Data {
  data class RadioPhotoAssets(
    val url: String?,
  )

  data class CoreBroadcaster(
    val name: String?,
  )

  data class RadioPresenter(
    val name: String?,
  )
}
