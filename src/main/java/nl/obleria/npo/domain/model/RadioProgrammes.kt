package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * The program an item belongs to. Every field defaults to null, so RadioProgrammes() is valid.
 */
data class RadioProgrammes(
    val id: String? = null,
    val name: String? = null,
    val slug: String? = null,
    val coreBroadcasters: List<Broadcaster>? = null,
    val radioPhotoAssets: RadioPhotoAssets? = null
) : Serializable
