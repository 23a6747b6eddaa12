package nl.obleria.npo.domain.model

/**
 * savedPosition is in seconds.
 */
data class ItemWithSavedPosition(
    val item: PlayerItem,
    val savedPosition: Double
)
