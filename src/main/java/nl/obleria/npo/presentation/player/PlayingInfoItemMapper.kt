/*
 * Captures a player item and program, then pairs them with each now-playing value into a Triple
 * ordered item, now-playing, program; any of the three may be null.
 */
package nl.obleria.npo.presentation.player

import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.Program

internal fun playingInfoItemMapper(
    playerItem: PlayerItem?,
    program: Program?
) = object : (NowPlayingItem?) -> Triple<PlayerItem?, NowPlayingItem?, Program?> {
    override fun invoke(nowPlayingItem: NowPlayingItem?) =
        Triple(playerItem, nowPlayingItem, program)
}
