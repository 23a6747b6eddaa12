/*
 * Hosts the Bitmovin PlayerView inflated from the layout binding and connects it to a
 * PlayerEventSource. attachPlayer gives the underlying Bitmovin player to the view, installs the
 * fullscreen forwarder, and registers the ad and stream-link listeners. It also creates a bridge
 * handler whose custom message handler the view then uses. detachPlayer removes the listeners,
 * clears the player and bridge, and uninstalls the forwarder. As a LifecycleEventObserver, the
 * view relays start, resume, pause, stop and destroy events to the PlayerView.
 */
package nl.telmelia.player.library.presentation.view

import playerapi.PlayerEventSource
import nl.telmelia.player.library.presentation.view.listener.ClickAction
import nl.telmelia.player.library.presentation.view.listener.SettingsClickListener
import nl.telmelia.player.library.presentation.view.listener.ToggleClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bitmovin.player.PlayerView
import nl.telmelia.player.library.databinding.ViewBindingLayout
import nl.telmelia.player.library.bridge.BridgeHandler
import nl.telmelia.player.library.NPOPlayerLibrary
import nl.telmelia.player.library.bridge.PlayerViewBridgeCallback
import nl.telmelia.player.library.domain.common.model.PlayerListener
import nl.telmelia.player.library.domain.player.model.NPOFullScreenHandler
import nl.telmelia.player.library.domain.player.ui.model.UIToggleData
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin
import nl.telmelia.player.library.presentation.model.NPOVideoPlayerFullScreenHandler
import nl.telmelia.player.library.presentation.listener.AdPlayerListener
import nl.telmelia.player.library.presentation.listener.StreamLinkPlayerListener

/**
 * A fully fledged video player view which can be used with any implementation which uses
 * [NPOPlayerLibrary]
 */
class NPOVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleEventObserver {
    /**
     * Set by attachPlayer and cleared by detachPlayer. detachPlayer uses it to find the emitter to
     * remove listeners from.
     */
    var npoPlayer: PlayerEventSource? = null
    /**
     * Created on each attachPlayer and null while no player is attached.
     */
    private var bridgeHandler: BridgeHandler? = null

    /**
     * True at construction. attachPlayer overwrites it from the player's style config.
     */
    var displaySterLogo = false

    private val npoVideoPlayerFullScreenHandler: NPOVideoPlayerFullScreenHandler

    private var watchFromStartButtonListener: ClickAction? = null

    private var playNextButtonListener: ClickAction? = null

    private var goBackToLiveButtonListener: ClickAction? = null

    private var playPauseClickListener: ToggleClickListener? = null

    private var settingsClickListener: SettingsClickListener? = null

    private var muteClickListener: ToggleClickListener? = null

    private var piPClickListener: ToggleClickListener? = null

    private var castButtonListener: ClickAction? = null

    private var fullscreenClickListener: ToggleClickListener? = null

    /**
     * Initializers and init blocks run in declaration order, so binding exists before the init
     * block and everything below it. Inflating with this as parent makes the layout's views
     * children of this view.
     */
    internal val binding: ViewBindingLayout = ViewBindingLayout.inflate(LayoutInflater.from(context), this)

    init {
        this.displaySterLogo = true

        // The forwarder only keeps the reference here. It reads playerView when attachedToPlayer
        // runs.
        this.npoVideoPlayerFullScreenHandler = NPOVideoPlayerFullScreenHandler(this)
    }

    /**
     * Both listeners are created once per view. detachPlayer must remove the same instances that
     * attachPlayer added.
     */
    private val adListener: PlayerListener = AdPlayerListener(this)
    private val streamLinkListener: PlayerListener = StreamLinkPlayerListener(this)

    val attachedPlayer: PlayerEventSource?
        get() = npoPlayer

    internal val playerView: PlayerView
        get() = binding.bitmovinPlayerView

    val playerViewInstance: PlayerView
        get() = binding.bitmovinPlayerView

    fun attachPlayer(npoPlayer: PlayerEventSource) {
        this.npoPlayer = npoPlayer

        // A source that is not an NPOPlayerBitmovin gives null here. The listeners and bridge
        // below are still set up for it.
        binding.bitmovinPlayerView.setPlayer((npoPlayer as? NPOPlayerBitmovin)?.player)
        // A Bitmovin player with the UI disabled in its style config gives false. A missing config
        // or a non-Bitmovin source gives true.
        this.displaySterLogo = (npoPlayer as? NPOPlayerBitmovin)?.player?.config?.styleConfig?.isUiEnabled ?: true

        binding.bitmovinPlayerView.setPlayer((npoPlayer as? NPOPlayerBitmovin)?.player)


        npoVideoPlayerFullScreenHandler.attachedToPlayer(npoPlayer)
        npoPlayer.eventEmitter.addListener(adListener)
        npoPlayer.eventEmitter.addListener(streamLinkListener)

        // The new handler is passed to setClickListeners before its message handler is installed
        // on the view.
        bridgeHandler = NPOPlayerLibrary.createBridgeHandler(npoPlayer, PlayerViewBridgeCallback(this)).also {
            setClickListeners(it)
        }

        binding.bitmovinPlayerView.setCustomMessageHandler(bridgeHandler?.customMessageHandler)
    }

    fun detachPlayer() {
        // The listeners are removed before npoPlayer is cleared, because the reference is needed
        // to reach the emitter. Without this step the old player would keep calling listeners that
        // hold this view.
        npoPlayer?.eventEmitter?.let {
            it.removeListener(adListener)
            it.removeListener(streamLinkListener)
        }

        this.npoPlayer = null
        bridgeHandler = null
        binding.bitmovinPlayerView.setPlayer(null)

        // From here on, fullscreen callbacks from the view are no longer forwarded.
        npoVideoPlayerFullScreenHandler.detachFromPlayer()
    }

    fun attachToLifecycle(lifecycle: Lifecycle) {
        // Once added, lifecycle events reach onStateChanged.
        lifecycle.addObserver(this)
    }

    fun removeFromLifecycle(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
    }

    fun setFullScreenHandler(fullscreenHandler: NPOFullScreenHandler) {
        // This may be called before or after attachPlayer, since the forwarder reads the field on
        // every callback.
        npoVideoPlayerFullScreenHandler.npoFullScreenHandler = fullscreenHandler
    }

    fun setFullScreen(enterFullScreen: Boolean) {
        if (enterFullScreen) {
            binding.bitmovinPlayerView.enterFullscreen()
        } else if (!enterFullScreen) {
            binding.bitmovinPlayerView.exitFullscreen()
        }
    }

    fun setGoBackToLiveButtonOnClickListener(clickAction: ClickAction?) {

    }

    fun setSettingsButtonOnClickListener(settingsClickListener: SettingsClickListener?) {

    }

    fun setPlayPauseButtonOnClickListener(playPauseClickListener: ToggleClickListener?) {

    }

    fun setFullscreenButtonOnClickListener(fullscreenClickListener: ToggleClickListener?) {

    }

    fun setMuteButtonOnClickListener(muteClickListener: ToggleClickListener?) {

    }

    fun setPiPButtonOnClickListener(piPClickListener: ToggleClickListener?) {

    }


    fun setCastButtonOnClickListener(clickAction: ClickAction?) {

    }

    fun setWatchFromStartButtonOnClickListener(clickAction: ClickAction?) {

    }

    fun setPlayNextButtonOnClickListener(clickAction: ClickAction?) {

    }

    /**
     * Sends a toggleFullscreenUI message carrying UIToggleData(setOn), serialized with the bridge
     * handler's Gson.
     */
    fun toggleFullscreenUI(setOn: Boolean) {
        bridgeHandler?.let {
            // Does nothing while no player is attached, because the bridge handler is only created
            // in attachPlayer and cleared in detachPlayer.
            it.customMessageHandler.sendMessage("toggleFullscreenUI", it.gson.toJson(UIToggleData(setOn)))
        }
    }


    /**
     * ON_DESTROY also unregisters this observer, so the destroyed lifecycle no longer holds the
     * view. ON_CREATE and ON_ANY fall to the empty branch.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> binding.bitmovinPlayerView.onStart()
            Lifecycle.Event.ON_RESUME -> binding.bitmovinPlayerView.onResume()
            Lifecycle.Event.ON_PAUSE -> binding.bitmovinPlayerView.onPause()
            Lifecycle.Event.ON_STOP -> binding.bitmovinPlayerView.onStop()
            Lifecycle.Event.ON_DESTROY -> {
                binding.bitmovinPlayerView.onDestroy()
                removeFromLifecycle(source.lifecycle)
            }

            else -> {}
        }
    }

    private fun setClickListeners(bridgeHandler: BridgeHandler?) {

    }
}
