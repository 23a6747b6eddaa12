/*
 * Holds a radio track fragment: a required id, optional text fields and an optional nested
 * ClassicalData2 block whose seven strings are all nullable.
 */
package app.graphql

import com.apollographql.apollo3.api.Fragment

data class RadioTrackFields(
  val id: String,
  val slug: String?,
  val artist: String?,
  val name: String?,
  val summary: String?,
  val coverUrl: String?,
  val classicalData: ClassicalData2?,
) : Fragment.Data {
  /**
   * toString uses snake_case names such as cover_url, not the property names.
   */
  override fun toString(): String =
      """Radio_track_fields(id=$id, slug=$slug, artist=$artist, name=$name, summary=$summary, cover_url=$coverUrl, classical_data=$classicalData)"""

  data class ClassicalData2(
    val composer: String?,
    val ensemble: String?,
    val conductor: String?,
    val soloistEnsemble: String?,
    val completeWork: String?,
    val labelNumber: String?,
    val label: String?,
  ) {
    /**
     * Printing a track nests this text inside its classical_data entry.
     */
    override fun toString(): String =
        """Classical_data(composer=$composer, ensemble=$ensemble, conductor=$conductor, soloist_ensemble=$soloistEnsemble, complete_work=$completeWork, label_number=$labelNumber, label=$label)"""
  }
}
