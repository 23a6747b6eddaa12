package nl.obleria.npo.presentation.player

import nl.telmelia.player.library.domain.common.model.PlayerListener
import nl.telmelia.player.library.domain.common.model.PlayerSource

// Attaches the player to the player view once a source has loaded
val PlayerControlSheetFragment.playerEventListener: PlayerListener
    get() =
    object : PlayerListener {
        // Both arguments are unused, and nothing is attached when getPlayerEventSource is null.
        // Each property read creates a new listener.
        override fun onSourceLoaded(currentPlayTime: Double, playerSource: PlayerSource) {
            getPlayerEventSource()?.let { getPlayerView().attachPlayer(it) }
        }
    }
