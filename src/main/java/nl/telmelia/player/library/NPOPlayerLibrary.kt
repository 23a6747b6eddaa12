package nl.telmelia.player.library

import ads.AdManager
import adplayer.PlayerAdapter
import android.app.Application
import android.content.Context
import appcontext.AppContextHolder
import audio.AudioPlayerConfig
import config.PlayerConfig
import drm.DrmRefresher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import nl.telmelia.player.library.data.analytics.TagPlayerPageTracker
import nl.telmelia.player.library.data.bitmovin.player.ui.model.BitmovinUIModel
import nl.telmelia.player.library.data.extensions.copy
import nl.telmelia.player.library.data.stream_link.model.StreamInfoRequest
import nl.telmelia.player.library.data.components.net.ApiModule
import nl.telmelia.player.library.data.connectivity.ConnectionModule
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule
import nl.telmelia.player.library.domain.common.enums.Environment
import nl.telmelia.player.library.domain.common.model.JWTString
import nl.telmelia.player.library.domain.player.model.NPOSourceConfig
import nl.telmelia.player.library.domain.stream_link.StreamInfoMapper
import nl.telmelia.player.library.domain.usecase.GetStreamLinkNPOSource
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin
import nl.telmelia.player.library.presentation.model.NPOPlayerConfig
import nl.telmelia.tag.sdk.NpoTag
import okhttp3.Interceptor
import playerapi.PlayerEventSource
import com.bitmovin.player.ui.CustomMessageHandler
import nl.telmelia.player.library.bridge.BridgeHandler
import nl.telmelia.player.library.bridge.PlayerViewBridgeCallback
import streamlink.StreamLinkLoader
import ui.PlayerUIConfig
import uiconfig.PlayerUiSupplement

/**
 * Entry point of the player library. [initialize] must be called in Application.onCreate, before
 * any player is created or stream link fetched.
 */
object NPOPlayerLibrary {

    /**
     * The app's tag SDK, for the stream trackers of the players.
     */
    internal lateinit var npoTag: NpoTag
        private set

    /**
     * Whether the player UI assets may be refreshed in the background.
     */
    internal var updateUiInBackground: Boolean = false
        private set

    /**
     * The stream-link environment set by [initialize].
     */
    internal lateinit var environment: Environment
        private set

    /**
     * Sets the stream-link environment and prepares the network and device modules on the
     * application context. Only the first environment set counts.
     *
     * @param interceptors OkHttp interceptors added to every request of the library
     */
    fun initialize(
        application: Application,
        environment: Environment,
        interceptors: List<Interceptor>,
        npoTag: NpoTag,
        updateUiInBackground: Boolean,
    ) {
        AppContextHolder.applicationContext = application.applicationContext
        this.environment = environment
        this.npoTag = npoTag
        this.updateUiInBackground = updateUiInBackground
        StreamLinkModule.initializeDI(environment)
        ApiModule.initializeDI(application, interceptors)
        ConnectionModule.initializeDI(application)
    }

    /**
     * Creates a player. Its streams are tracked under the page of [config]; it pauses by itself
     * as [audioPlayerConfig] says and shows the UI of [playerUIConfig]. Call after [initialize].
     */
    fun createPlayer(
        context: Context,
        config: PlayerConfig,
        audioPlayerConfig: AudioPlayerConfig,
        playerUIConfig: PlayerUIConfig,
    ): PlayerEventSource {
        val pageTracker = npoTag.pageTrackerBuilder()
            .withPageName(config.pageConfiguration.pageName)
            .withChapters(config.pageConfiguration.pageName)
            .build()
        return NPOPlayerBitmovin(
            context = context,
            pageTracker = TagPlayerPageTracker(pageTracker),
            npoPlayerConfig = CombinedPlayerConfig(config, audioPlayerConfig, playerUIConfig),
            adManager = NoAdManager(),
            npoConnectivityManager = ConnectionModule.provideNPOConnectivityManager(),
            npoNoiseManager = ConnectionModule.provideNoiseManager(),
            drmRefresher = DrmRefresher { jwt -> streamLinkSource.invoke(jwt) },
            uiModel = BitmovinUIModel(),
            externalScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
            mainDispatcher = Dispatchers.Main,
            ioDispatcher = Dispatchers.IO,
        )
    }

    /**
     * The stream behind a stream token, to be fetched with [StreamLink.sourceConfig].
     */
    fun streamLink(jwt: JWTString): StreamLink = StreamLink(jwt)

    /**
     * The bridge between a player view showing npoPlayer and its web UI, whose calls reach
     * callback.
     */
    internal fun createBridgeHandler(npoPlayer: PlayerEventSource, callback: PlayerViewBridgeCallback): BridgeHandler =
        BridgeHandler(CustomMessageHandler(callback))

    /**
     * A stream token whose stream link is not fetched yet.
     */
    class StreamLink internal constructor(private val jwt: JWTString) {

        /**
         * Fetches the stream link and returns the source config a player loads, with
         * [metadata] added to the link's own, starting at [startOffset] seconds.
         *
         * @throws nl.telmelia.player.library.domain.exception.NPOPlayerException when the link
         * cannot be fetched or read
         */
        suspend fun sourceConfig(
            metadata: Map<String, String?>,
            startOffset: Double,
            autoPlay: Boolean,
        ): NPOSourceConfig {
            val config = streamLinkSource.invoke(jwt.value)
            return config.copy(
                metadata = config.metadata + metadata,
                startOffset = startOffset,
                autoPlay = autoPlay,
            )
        }
    }

    private val streamLinkSource: GetStreamLinkNPOSource by lazy {
        object : GetStreamLinkNPOSource {
            override val streamInfoMapper = StreamInfoMapper(environment)
            override val loader = StreamLinkLoader { jwt ->
                StreamLinkModule.streamLinkRepository.getStreamLink(JWTString(jwt), StreamInfoRequest("dash", "widevine"))
            }
        }
    }

    /**
     * The three configs of [createPlayer] as the player reads them; the UI's style sheet is
     * added to the player UI.
     */
    private class CombinedPlayerConfig(
        config: PlayerConfig,
        audioPlayerConfig: AudioPlayerConfig,
        private val playerUIConfig: PlayerUIConfig,
    ) : NPOPlayerConfig, PlayerUiSupplement {
        override val autoPlayEnabled = config.autoPlayEnabled
        override val isUiEnabled = playerUIConfig.isUiEnabled
        override val shouldPauseOnSwitchToCellularNetwork = audioPlayerConfig.shouldPauseOnSwitchToCellularNetwork
        override val shouldPauseWhenBecomingNoisy = audioPlayerConfig.shouldPauseWhenBecomingNoisy

        override fun getSupplementalPlayerUiCss(): String? = playerUIConfig.castStyleSheetUrl
    }

    /**
     * The ad SDK that plays pre-roll ads is not part of the library's build, so a player plays
     * no ads: requested ads are dropped and the content plays at once.
     */
    private class NoAdManager : AdManager {
        override fun setPlayerAdapter(adapter: PlayerAdapter) = Unit

        override fun requestAd(adTagUrl: String) = Unit
    }
}
