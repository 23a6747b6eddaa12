/*
 * Packs a fixed player item and program with each incoming now playing item into a triple, in that
 * order.
 */
package nl.obleria.npo.presentation

import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.Program

class PlayingInfoTriple(val playerItem: PlayerItem, val program: Program) : (NowPlayingItem) -> Triple<PlayerItem, NowPlayingItem, Program> {
    fun toTriple(nowPlayingItem: NowPlayingItem): Triple<PlayerItem, NowPlayingItem, Program> {
        return Triple(playerItem, nowPlayingItem, program)
    }

    override fun invoke(p1: NowPlayingItem): Triple<PlayerItem, NowPlayingItem, Program> {
        return toTriple(p1)
    }
}
