package nl.obleria.npo.presentation.player

import nl.obleria.npo.domain.model.LivePlayerProgress
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.PlayerProgress
import nl.obleria.npo.domain.model.PlayerState

/**
 * Determines the nullable [NowPlayingState] from the [PlayerState], the current item and its progress.
 *
 * @return the determined [NowPlayingState], or null
 */
internal fun resolveNowPlayingState(
    playerState: PlayerState,
    currentItem: PlayerItem?,
    currentProgress: PlayerProgress?
): NowPlayingState? {
    // Any state other than playing, or progress that is not live-capable (including null), counts
    // as idle.
    if (playerState != PlayerState.PLAYING || currentProgress !is LivePlayerProgress) {
        return NowPlayingState.Idle
    }
    // Live progress whose isLive flag is false is shown as ordinary playback.
    if (!currentProgress.isLive) {
        return NowPlayingState.Playing
    }
    // A null item or any other item type yields null rather than Idle.
    return when (currentItem?.itemType) {
        PlayerItemType.LIVE_AUDIO -> NowPlayingState.LiveAudio
        PlayerItemType.LIVE_VIDEO -> NowPlayingState.LiveVideo
        else -> null
    }

}
