/*
 * Fragment data with required and optional podcast fields, plus two lists of nested records whose
 * fields are all optional.
 */
package app.graphql

import com.apollographql.apollo3.api.Fragment

data class Podcast_fields(
  val `id`: String,
  val mid: String?,
  val name: String,
  val slug: String,
  val thumb_url: String?,
  val image_url: String?,
  val description_html: String,
  val author_name: String,
  val published_at: String?,
  val order_type: String,
  val core_broadcasters: List<Core_broadcaster>,
  val links: List<Link>
) : Fragment.Data {
  /**
   * Each list element carries only an optional name.
   */
  data class Core_broadcaster(
    val name: String?
  )

  data class Link(
    val name: String?,
    val url: String?
  )
}
