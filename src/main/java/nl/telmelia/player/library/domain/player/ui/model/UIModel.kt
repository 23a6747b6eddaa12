package nl.telmelia.player.library.domain.player.ui.model

/**
 * The web UI a player shows over its video.
 */
interface UIModel
