/*
 * Supplies the player's current playback time on demand. The underlying player reports seconds,
 * and each call converts that value into the unit fixed at construction.
 */
package nl.telmelia.player.library.events

import conversion.TimeConverter
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin
import java.util.concurrent.TimeUnit

class CurrentTimeProvider(
    val player: NPOPlayerBitmovin,
    val unit: TimeUnit
) : () -> Double {

    override fun invoke(): Double {
        return TimeConverter.convert(
            player.player.currentTime,
            TimeUnit.SECONDS,
            unit
        )
    }
}
