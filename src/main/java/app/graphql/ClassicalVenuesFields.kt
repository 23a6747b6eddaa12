/*
 * Holds a nullable id and name; toString prints the snake_case fragment name.
 */
package app.graphql

import com.apollographql.apollo3.api.Fragment

data class ClassicalVenuesFields(
  val id: String?,
  val name: String?,
) : Fragment.Data {
  override fun toString(): String =
    "Classical_venues_fields(id=$id, name=$name)"
}
