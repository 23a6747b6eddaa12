package app.graphql

import com.apollographql.apollo3.api.Fragment

/**
 * The concert of a concert list entry. recording_date is an ISO local date-time; venue and
 * composers carry id and name.
 */
data class ClassicalConcertsFields(
  val id: String?,
  val name: String?,
  val published: Boolean,
  val recording_date: String?,
  val classical_venues: ClassicalVenuesFields?,
  val classical_composers: List<ClassicalComposersFields?>?,
  val core_broadcasters: List<ProgramDetails.CoreBroadcaster>?,
) : Fragment.Data {
  /**
   * Reports the fragment's schema name rather than the Kotlin class name.
   */
  override fun toString(): String =
    "Classical_concerts_fields(id=$id, name=$name, published=$published, recording_date=$recording_date, " +
      "classical_venues=$classical_venues, classical_composers=$classical_composers, core_broadcasters=$core_broadcasters)"
}
