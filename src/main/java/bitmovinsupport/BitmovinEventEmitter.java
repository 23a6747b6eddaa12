/*
 * The constructor subscribes one forwarder object to each Bitmovin player and source event it
 * handles, passing itself to each. Those objects can reach the listener list and the position
 * through the getters. Network and audio-output changes come in from outside through
 * onDeviceEvent, which calls the matching listener method on every registered listener. Listeners
 * are added and removed through the PlayerEventEmitter methods.
 */
package bitmovinsupport;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import devicestate.DeviceEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.JvmClassMappingKt;
import nl.telmelia.player.library.domain.common.model.PlayerListener;
import nl.telmelia.player.library.events.*;
import nl.telmelia.player.library.presentation.bitmovin.NPOPlayerBitmovin;
import org.jetbrains.annotations.NotNull;
import playerapi.PlayerEventEmitter;

/**
 * The hub between a Bitmovin player and the library's listeners: it subscribes the event
 * forwarders to the player, and holds the listeners they call and the position they report.
 */
public final class BitmovinEventEmitter implements PlayerEventEmitter {

    private final NPOPlayerBitmovin player;
    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners during a callback
     * without a ConcurrentModificationException. Each write copies the array.
     */
    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();

    public BitmovinEventEmitter(@NotNull NPOPlayerBitmovin player) {
        this.player = player;
        // The player field must be assigned before these calls, because on reads the Bitmovin
        // player from it.
        on(PlayerEvent.Ready.class, new ReadyHandler(this));
        on(PlayerEvent.Play.class, new PlayListenerForwarder(this));
        on(PlayerEvent.Playing.class, new PlayingListenerForwarder(this));
        on(PlayerEvent.Paused.class, new PausedForwarder(this));
        on(PlayerEvent.PlaybackFinished.class, new PlaybackFinishedForwarder(this));
        on(PlayerEvent.Inactive.class, new InactiveForwarder(this));
        on(PlayerEvent.Destroy.class, new DestroyForwarder(this));
        on(PlayerEvent.TimeChanged.class, new TimeChangedForwarder(this));
        on(PlayerEvent.Seek.class, new SeekForwarder2(this));
        // TimeShift, the live-stream counterpart of Seek, goes to SeekForwarder, while Seek itself
        // goes to SeekForwarder2.
        on(PlayerEvent.TimeShift.class, new SeekForwarder(this));
        on(PlayerEvent.StallStarted.class, new StallStartedForwarder(this));
        on(PlayerEvent.StallEnded.class, new StallEndedForwarder(this));
        on(PlayerEvent.FullscreenEnter.class, new FullscreenEnterForwarder(this));
        on(PlayerEvent.FullscreenExit.class, new FullscreenExitForwarder(this));
        on(PlayerEvent.CastAvailable.class, new CastAvailableForwarder(this));
        on(PlayerEvent.CastWaitingForDevice.class, new CastWaitingForDeviceForwarder(this));
        on(PlayerEvent.CastStarted.class, new CastStartedForwarder(this));
        on(PlayerEvent.CastStopped.class, new CastStoppedForwarder(this));
        on(PlayerEvent.CastTimeUpdated.class, new CastTimeUpdatedForwarder(this));
        on(PlayerEvent.Error.class, new PlayerErrorHandler(this));
        on(SourceEvent.Load.class, new SourceLoadHandler(this));
        on(SourceEvent.Loaded.class, new SourceLoadedForwarder(this));
        on(SourceEvent.Error.class, new SourceErrorHandler(this));
        on(SourceEvent.AudioTrackAdded.class, new AudioTrackAddedForwarder(this));
        on(SourceEvent.AudioTrackRemoved.class, new AudioTrackRemovedForwarder(this));
        on(SourceEvent.AudioTrackChanged.class, new AudioTrackChangedHandler(this));
        on(SourceEvent.AudioTracksChanged.class, new AudioTracksChangedHandler(this));
        on(SourceEvent.AudioQualityAdded.class, new AudioQualityAddedHandler(this));
        on(SourceEvent.AudioQualityRemoved.class, new AudioQualityRemovedHandler(this));
        on(SourceEvent.AudioQualityChanged.class, new AudioQualityChangedForwarder(this));
        on(SourceEvent.AudioQualitiesChanged.class, new AudioQualitiesChangedHandler(this));
        on(SourceEvent.VideoQualityAdded.class, new VideoQualityAddedForwarder(this));
        on(SourceEvent.VideoQualityRemoved.class, new VideoQualityRemovedForwarder(this));
        on(SourceEvent.VideoQualityChanged.class, new VideoQualityChangedForwarder(this));
        on(SourceEvent.VideoQualitiesChanged.class, new VideoQualitiesChangedForwarder(this));
        on(SourceEvent.SubtitleTrackAdded.class, new SubtitleTrackAddedForwarder(this));
        on(SourceEvent.SubtitleTrackRemoved.class, new SubtitleTrackRemovedForwarder(this));
        on(SourceEvent.SubtitleTrackChanged.class, new SubtitleTrackChangedHandler(this));
        on(SourceEvent.SubtitleTracksChanged.class, new SubtitleTracksChangedForwarder(this));
    }

    /**
     * Bitmovin's Player.on takes a Kotlin class, so the Java class is converted first. The type
     * bound ties each forwarder to the event type it is registered for.
     */
    private <E extends com.bitmovin.player.api.event.Event> void on(
            Class<E> eventClass, Function1<? super E, Unit> forwarder) {
        Player bitmovinPlayer = player.getPlayer();
        bitmovinPlayer.on(JvmClassMappingKt.getKotlinClass(eventClass), forwarder);
    }

    /**
     * The player this hub serves.
     */
    @NotNull
    public NPOPlayerBitmovin getPlayer() {
        return player;
    }

    @NotNull
    public List<PlayerListener> getListeners() {
        // This is the live list, not a copy: adding to it or removing from it changes which
        // listeners are called.
        return listeners;
    }

    /**
     * Seconds into an on-demand source; for a live stream, seconds into the live window.
     */
    public double getCurrentPosition() {
        Player bitmovinPlayer = player.getPlayer();
        if (bitmovinPlayer.isLive()) {
            // Both values count back from the live edge. For example, with a time shift of -600
            // and a maximum time shift of -3600, this returns 3000 seconds.
            return bitmovinPlayer.getTimeShift() - bitmovinPlayer.getMaxTimeShift();
        }
        return bitmovinPlayer.getCurrentTime();
    }

    @Override
    public void addListener(@NotNull PlayerListener listener) {
        // A listener already present is not added again, so it gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(@NotNull PlayerListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    /**
     * Tells the listeners about a change of network or audio output.
     */
    public void onDeviceEvent(@NotNull DeviceEvent event) {
        for (PlayerListener listener : listeners) {
            // Events are matched by identity against their singleton instances. Ethernet counts as
            // Wi-Fi. Any other event reaches no listener method, and with no listeners nothing
            // happens.
            if (event == DeviceEvent.Network.SwitchedToWifi.INSTANCE
                    || event == DeviceEvent.Network.SwitchedToEthernet.INSTANCE) {
                listener.onSwitchedToWifiNetwork();
            } else if (event == DeviceEvent.Network.SwitchedToCellular.INSTANCE) {
                listener.onSwitchedToCellularNetwork();
            } else if (event == DeviceEvent.Network.Disconnected.INSTANCE) {
                listener.onNoInternet();
            } else if (event == DeviceEvent.Noise.BecomingNoisy.INSTANCE) {
                listener.onAudioHeadsetDisconnectedBecomingNoisy();
            }
        }
    }
}
