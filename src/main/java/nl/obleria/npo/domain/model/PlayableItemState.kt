package nl.obleria.npo.domain.model

import java.io.Serializable

/**
 * Positions and duration are in seconds. Serializable because items that carry a state go into
 * bundles.
 */
sealed class PlayableItemState : Serializable {
    object IsNeverPlayed : PlayableItemState()

    object IsFullyPlayed : PlayableItemState()

    data class IsPlaying(
        val position: Long,
        val duration: Long
    ) : PlayableItemState()

    data class IsPaused(
        val position: Long,
        val duration: Long
    ) : PlayableItemState()

    data class IsPreviouslyPlayed(
        val savedPosition: Long,
        val duration: Long
    ) : PlayableItemState()
}
