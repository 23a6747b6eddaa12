/*
 * For a given player item, switches over the view model's currentItem stream, whose Program values
 * feed programInfoMapper, so the combined Triple follows the latest program and now-playing
 * values.
 */
package nl.obleria.npo.presentation.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.Program

internal fun playingInfoMapper(
    fragment: PlayerControlSheetFragment
) = object : (PlayerItem?) -> LiveData<Triple<PlayerItem?, NowPlayingItem?, Program?>> {
    // switchMap builds a new inner LiveData for each emitted program and stops observing the
    // previous one, so stale programs never produce output.
    override fun invoke(playerItem: PlayerItem?) =
        fragment.playerViewModel
            .currentItem()
            .switchMap(programInfoMapper(fragment, playerItem))
}
