/*
 * Pairs a transcoded and an original string for one audio item.
 */
package nl.obleria.npo.domain.model

data class AudioContent(
    val transcoded: String,
    val original: String,
)
