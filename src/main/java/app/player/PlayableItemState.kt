/*
 * Works out how a playable item should be shown. For the item that is currently loaded in the
 * player, it uses live player progress. For any other item, it uses its stored progress.
 */
package app.player

import nl.obleria.npo.domain.model.PlayableItemState
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemProgress
import nl.obleria.npo.domain.model.PlayerProgress
import nl.obleria.npo.domain.model.PlayerState

fun playableItemState(
    item: PlayerItem,
    progress: PlayerItemProgress?,
    playingItem: PlayerItem?,
    playerProgress: PlayerProgress?,
    state: PlayerState
): PlayableItemState {
    return if (playingItem?.identifier == item.identifier) {
        val progressInSec = playerProgress?.progressInSec ?: 0L
        val durationInSec = playerProgress?.durationInSec ?: 0L

        // When no progress or duration has been reported yet, both are 0 and the item counts as
        // playing whatever the player state is.
        if (progressInSec == 0L && durationInSec == 0L) {
            PlayableItemState.IsPlaying(progressInSec, durationInSec)
        } else if (progressInSec > 0L && progressInSec == durationInSec) {
            PlayableItemState.IsFullyPlayed
        } else if (state == PlayerState.PLAYING) {
            PlayableItemState.IsPlaying(progressInSec, durationInSec)
        } else {
            PlayableItemState.IsPaused(progressInSec, durationInSec)
        }
    } else {
        when {
            progress == null -> PlayableItemState.IsNeverPlayed
            progress.fullyPlayed -> PlayableItemState.IsFullyPlayed
            // A stored progress of exactly 0.0 is treated like no progress at all.
            progress.progressInSeconds == 0.0 -> PlayableItemState.IsNeverPlayed
            else -> PlayableItemState.IsPreviouslyPlayed(
                progress.progressInSeconds.toLong(),
                item.duration
            )
        }
    }
}
