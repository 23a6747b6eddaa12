package app.graphql2

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

/**
 * Schema type holder for the GraphQL union `cms_chart_track`. Apollo only uses the member names to match
 * inline fragments by __typename.
 */
class Track {
  companion object {
    val type: UnionType = UnionType(
      "cms_chart_track",
      ObjectType.Builder(name = "radio_tracks").build(),
    )
  }
}
