/*
 * Pairs two string values for one animation: a thumbnail and an original.
 */
package nl.obleria.npo.domain.model

data class AnimationContent(
    val thumbnail: String,
    val original: String,
)
