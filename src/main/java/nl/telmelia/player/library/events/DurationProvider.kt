/*
 * Supplies the player's media duration on demand. Each call converts the underlying player's value
 * from seconds into the unit chosen when the provider was built.
 */
package nl.telmelia.player.library.events

import conversion.TimeConverter
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin
import java.util.concurrent.TimeUnit

class DurationProvider(
    val player: NPOPlayerBitmovin,
    val unit: TimeUnit
) : () -> Double {

    override fun invoke(): Double {
        return TimeConverter.convert(
            player.player.duration,
            TimeUnit.SECONDS,
            unit
        )
    }
}
