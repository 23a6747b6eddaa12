package nl.telmelia.player.library.domain.analytics.model

/**
 * The page of the tag SDK under which a player's streams are tracked.
 */
data class PageConfiguration(
    val pageName: String,
)
