/*
 * Holds two image references for a photo: a thumbnail and an original.
 */
package nl.obleria.npo.domain.model

data class PhotoContent(
    val thumbnail: String,
    val original: String
)
