/*
 * Requests the now playing item whenever a channel arrives; the channel is not read.
 */
package nl.obleria.npo.presentation

import nl.obleria.npo.domain.model.Channel

class NowPlayingInfoUpdater(val activity: MainActivity) {
    suspend fun onChannel(channel: Channel): Unit {
        activity.playerViewModel.getNowPlayingItem()
    }
}
