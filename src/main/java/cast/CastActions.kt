package cast

import com.bitmovin.player.casting.BitmovinCastManager

/**
 * What the player's cast button does: open the cast dialog, where a device is picked or the
 * session is stopped.
 */
internal object CastActions {
    fun onCastClicked() {
        BitmovinCastManager.getInstance().showDialog()
    }

    /**
     * Casting while a downloaded item plays: the user has confirmed the warning first.
     */
    fun onCastConfirmed() {
        onCastClicked()
    }
}
