/*
 * Maps the view model's currentProgram stream, whose values are NowPlayingItem, into Triples
 * through playingInfoItemMapper; the item and program stay fixed while the now-playing part
 * follows the stream.
 */
package nl.obleria.npo.presentation.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.Program

internal fun programInfoMapper(
    fragment: PlayerControlSheetFragment,
    item: PlayerItem?
) =
object : (Program?) -> LiveData<Triple<PlayerItem?, NowPlayingItem?, Program?>> {
    // A fresh mapped LiveData is created on every call; the enclosing switchMap keeps only the
    // newest one observed.
    override fun invoke(program: Program?) =
        fragment.playerViewModel
            .currentProgram()
            .map(playingInfoItemMapper(item, program))
}
