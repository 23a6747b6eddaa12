/*
 * Holds the optional id and name read by ClassicalOccasionsFieldsAdapter.
 */
package app.graphql

import com.apollographql.apollo3.api.Fragment

data class Classical_occasions_fields(
  val `id`: String?,
  val name: String?
) : Fragment.Data
