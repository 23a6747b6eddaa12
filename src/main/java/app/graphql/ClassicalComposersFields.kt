/*
 * Immutable Apollo fragment data pairing a nullable id and name; toString prints both.
 */
package app.graphql

import com.apollographql.apollo3.api.Fragment

data class ClassicalComposersFields(
  val id: String?,
  val name: String?,
) : Fragment.Data {
  override fun toString(): String =
      """Classical_composers_fields(id=$id, name=$name)"""
}
