package ads

import adplayer.PlayerAdapter

/**
 * Plays the pre-roll ads of a source through the content player.
 */
interface AdManager {
    fun setPlayerAdapter(adapter: PlayerAdapter)

    /**
     * Requests the ads of [adTagUrl] and plays them before the content.
     */
    fun requestAd(adTagUrl: String)
}
