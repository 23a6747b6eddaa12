package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * Classical details of a track, each a display text of names. All fields are null for a track
 * that is not classical.
 */
data class ClassicalData(
    val composers: String? = null,
    val orchestras: String? = null,
    val conductors: String? = null,
    val performers: String? = null,
    val completeWork: String? = null,
    val labelNumber: String? = null,
    val label: String? = null
) : Serializable
