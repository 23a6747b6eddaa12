package app.graphql

import com.apollographql.apollo3.api.Fragment

/**
 * The concert of a concert page as its detail screen reads it: the list fragment's fields plus
 * performers, eras and the performances with their audio.
 */
data class ClassicalConcertFields(
  val classicalConcertsFields: ClassicalConcertsFields,
  val classical_performers: List<ClassicalComposersFields?>?,
  val classical_eras: List<ClassicalComposersFields?>?,
  val classical_performances: List<Performance?>?,
) : Fragment.Data {
  /**
   * One performed work; duration is in seconds, images carry the url of each picture.
   */
  data class Performance(
    val id: String?,
    val name: String?,
    val duration: Int?,
    val audio_url: String?,
    val url: String?,
    val classical_composers: List<ClassicalComposersFields?>?,
    val images: List<NewsArticleDetails.ImageDetails?>?,
  )
}
