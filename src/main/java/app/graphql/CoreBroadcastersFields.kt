/*
 * Holds a nullable id, name and alias; toString prints the snake_case fragment name
 * Core_broadcasters_fields.
 */
package app.graphql

import com.apollographql.apollo3.api.Fragment

data class CoreBroadcastersFields(
  val id: String?,
  val name: String?,
  val alias: String?,
) : Fragment.Data {
  override fun toString(): String =
    "Core_broadcasters_fields(id=$id, name=$name, alias=$alias)"
}
