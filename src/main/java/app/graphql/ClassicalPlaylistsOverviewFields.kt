/*
 * Holds a nullable id and description plus a required published flag; toString prints the
 * snake_case fragment name.
 */
package app.graphql

import com.apollographql.apollo3.api.Fragment

data class ClassicalPlaylistsOverviewFields(
  val id: String?,
  val description: String?,
  val published: Boolean,
) : Fragment.Data {
  override fun toString(): String =
    "Classical_playlists_overview_fields(id=$id, description=$description, published=$published)"
}
