package app.graphql2

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.UnionType

/**
 * Schema type holder for the GraphQL union `cms_article_body`. Apollo only uses the member names to match
 * inline fragments by __typename.
 */
class CmsArticleBodyUnion {
  companion object {
    val type: UnionType = UnionType(
      "cms_article_body",
      ObjectType.Builder(name = "cms_article_body_classical_concert").build(),
      ObjectType.Builder(name = "cms_article_body_classical_playlist").build(),
    )
  }
}
