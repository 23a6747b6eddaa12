package nl.telmelia.player.library.domain.player.ui.model

/**
 * The data of a message that switches a part of the player's web UI on or off; sent as JSON.
 */
data class UIToggleData(
    val setOn: Boolean
)
