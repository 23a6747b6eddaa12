package nl.telmelia.player.library

import android.app.Application
import nl.telmelia.player.library.data.components.net.ApiModule
import nl.telmelia.player.library.data.connectivity.ConnectionModule
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule
import nl.telmelia.player.library.domain.common.enums.Environment
import nl.telmelia.tag.sdk.NpoTag
import okhttp3.Interceptor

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
        this.npoTag = npoTag
        this.updateUiInBackground = updateUiInBackground
        StreamLinkModule.initializeDI(environment)
        ApiModule.initializeDI(application, interceptors)
        ConnectionModule.initializeDI(application)
    }
}
