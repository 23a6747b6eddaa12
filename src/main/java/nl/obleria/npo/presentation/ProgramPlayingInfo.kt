/*
 * For a program, maps now playing updates into triples with the fixed player item via
 * PlayingInfoTriple.
 */
package nl.obleria.npo.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.Program

class ProgramPlayingInfo(val activity: MainActivity, val playerItem: PlayerItem) : (Program) -> LiveData<Triple<PlayerItem, NowPlayingItem, Program>> {
    fun programPlayingInfo(program: Program): LiveData<Triple<PlayerItem, NowPlayingItem, Program>> {
        // Each now playing change produces a new triple.
        return activity.playerViewModel.nowPlayingItem().map(PlayingInfoTriple(playerItem, program))
    }

    override fun invoke(p1: Program): LiveData<Triple<PlayerItem, NowPlayingItem, Program>> {
        return programPlayingInfo(p1)
    }
}
