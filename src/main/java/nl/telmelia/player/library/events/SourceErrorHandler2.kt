/*
 * Reacts to source errors by reloading the current source. Only the general and DRM codes listed
 * trigger a reload, and every other code is ignored.
 */
package nl.telmelia.player.library.events

import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.SourceEvent
import kotlinx.coroutines.launch
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin
import java.util.concurrent.TimeUnit

class SourceErrorHandler2(
    private val player: NPOPlayerBitmovin
) : (SourceEvent.Error) -> Unit {

    override fun invoke(event: SourceEvent.Error) {
        when(event.code) {
            SourceErrorCode.General,
            SourceErrorCode.DrmRequestFailed,
            SourceErrorCode.DrmKeyExpired,
            SourceErrorCode.DrmGeneral -> {
                // Without a current source config there is nothing to reload.
                val currentConfig: NPOSourceConfig = player.currentSourceConfig() ?: return

                // While the flag stays set, repeated errors cannot start another reload.
                if (player.isReloading) {
                    return
                }

                player.isReloading = true
                // Sets the resume point for the reload: the live edge for live streams, otherwise
                // the start offset, both in seconds.
                player.reloadOffset = when(currentConfig.isLiveStream) {
                    true -> player.liveEdge(TimeUnit.SECONDS)
                    else -> player.startOffset(TimeUnit.SECONDS)
                }

                // The reload is launched in the player's external scope, so this handler returns
                // without waiting for it.
                player.externalScope.launch {
                    player.loadSource(currentConfig, true, true)
                }
            }

            else -> { }
        }
    }
}
