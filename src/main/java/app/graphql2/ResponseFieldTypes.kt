package app.graphql2

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type holder for the GraphQL object type `Query` (root of every query).
 */
class ResponseFieldTypes {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Query").build()

    /**
     * The root type as the compiled field type of an operation's "data" field.
     */
    fun compiledType(): ObjectType = type
  }
}
