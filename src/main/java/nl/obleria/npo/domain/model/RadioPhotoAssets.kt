package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * The photo of a program; url is null when it has none.
 */
data class RadioPhotoAssets(
    val url: String? = null
) : Serializable
