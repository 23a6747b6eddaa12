package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * A music track. It is stored as JSON in the chart table and passed in a bundle, hence
 * Serializable. Every field defaults to null.
 */
data class RadioTrack(
    val id: String? = null,
    val slug: String? = null,
    val name: String? = null,
    val artist: String? = null,
    val summary: String? = null,
    val coverURL: String? = null,
    val previewUrl: String? = null,
    val classicalData: ClassicalData? = null
) : Serializable
