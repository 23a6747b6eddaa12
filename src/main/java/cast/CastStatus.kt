package cast

import com.bitmovin.player.casting.BitmovinCastManager

/**
 * Whether the player is casting now.
 */
internal object CastStatus {
    fun isConnected(): Boolean = BitmovinCastManager.getInstance().isConnected
}
