/*
 * Combines the player item, current program and now playing item into one triple, chaining
 * ProgramPlayingInfo and PlayingInfoTriple.
 */
package nl.obleria.npo.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.Program

class PlayerItemInfo(val activity: MainActivity) : (PlayerItem) -> LiveData<Triple<PlayerItem, NowPlayingItem, Program>> {
    fun playerItemInfo(playerItem: PlayerItem): LiveData<Triple<PlayerItem, NowPlayingItem, Program>> {
        // A new program replaces the inner source, so only the latest program is paired with the
        // item.
        return activity.playerViewModel.currentProgram().switchMap(ProgramPlayingInfo(activity, playerItem))
    }

    override fun invoke(p1: PlayerItem): LiveData<Triple<PlayerItem, NowPlayingItem, Program>> {
        return playerItemInfo(p1)
    }
}
