/*
 * Prepares and starts loading one NPOSourceConfig on the Bitmovin player. load first schedules
 * teardown of any earlier livestream cast workaround through the EventScheduler and clears the
 * reference. It then either creates a new workaround, for live streams with the setting on, or
 * registers LoadedAutoPlayHandler when autoplay is set. Only after this setup is the source
 * created with analytics metadata of title, unique id and CDN provider, then loaded. A pre-roll ad
 * is requested last, if a URL is given.
 */
package nl.telmelia.player.library.events

import Q2.e_2
import capability.CastCapability
import com.bitmovin.player.api.analytics.create
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import converter.SourceConfigConverter
import livestream.LivestreamCastWorkaround
import nl.telmelia.player.library.cast.CastLoadedListener
import nl.telmelia.player.library.cast.CastTeardown
import nl.telmelia.player.library.domain.analytics.extention.getCdnProvider
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin
import scheduler.EventScheduler

class SourceLoadCoroutine(
    private val player: NPOPlayerBitmovin,
    private val config: NPOSourceConfig
) {

    suspend fun load() {
        // Both conditions are required, and isLiveStream must be exactly true, so a null value
        // takes the else branch.
        if (player.settings.applyLivestreamCastWorkAround && config.isLiveStream == true) {
            player.livestreamCast?.let {
                // Teardown of the old workaround is scheduled before the reference is cleared and
                // replaced, in both branches.
                EventScheduler.schedule(CastTeardown(it))
            }
            player.livestreamCast = null
            LivestreamCastWorkaround(player, player.context.applicationContext).also {
                player.livestreamCast = it
                // Without cast capability, the start offset is forced to 0.0 instead of taking the
                // config's offset.
                if (CastCapability.isAvailable) {
                    it.startOffset = config.startOffset

                    if (it.castSession.currentSession() != null) {
                        // Both checks have just passed to enter this branch; the value is still
                        // recomputed here and handed to CastLoadedListener.
                        val castAvailable = CastCapability.isAvailable && it.castSession.currentSession() != null
                        // CastLoadedListener is registered for the cast session player's Loaded
                        // event, with the workaround and config, before the local load below.
                        it.castSession.player.next(
                            SourceEvent.Loaded::class,
                            CastLoadedListener(castAvailable, it, config)
                        )
                    } else {
                        // When the cast session is not available, finish this session
                        it.finish()
                    }
                } else {
                    // With no cast capability nothing is attached to a cast session; only the
                    // offset is reset.
                    it.startOffset = 0.0
                }
            }
        } else {
            player.livestreamCast?.let {
                EventScheduler.schedule(CastTeardown(it))
            }
            player.livestreamCast = null

            if (config.autoPlay) {
                // Autoplay is wired only on this path; the live workaround branch never registers
                // LoadedAutoPlayHandler.
                player.player.next(SourceEvent.Loaded::class, LoadedAutoPlayHandler(player))
            }
        }

        // The Loaded handlers above are registered before this call, so they are already attached
        // when this source starts loading.
        player.player.load(
            Source.create(
                SourceConfigConverter.toSourceConfig(config),
                e_2(
                    config.title,
                    config.uniqueId,
                    getCdnProvider(config.streamUrl)
                )
            )
        )

        // The ad request comes after the load call and is skipped when preRollAdUrl is null.
        config.preRollAdUrl?.let {
            player.adManager.requestAd(it)
        }
    }
}
