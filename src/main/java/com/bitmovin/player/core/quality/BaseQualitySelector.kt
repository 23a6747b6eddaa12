/*
 * Keeps the selectable qualities of one track type in step with the player's track groups, and
 * tracks two values: the current quality set through selectQuality and a fallback quality built
 * from the format actually fed to the decoder. Analytics callbacks and playlist transitions
 * rebuild the quality list through updateQualities and refresh the fallback through
 * updateCurrentFormat. selectQuality writes per-group overrides into the track selector's
 * parameters, and trackFilter lets adaptive selection redirect a track to the one its label
 * resolves to. The constructor runs reset and then onInit, attach registers both listeners, and
 * dispose removes them and sets the flag that later callbacks check.
 */
package com.bitmovin.player.core.quality

import android.os.Handler
import android.util.Pair
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.core.events.EventBus
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper
import com.bitmovin.player.core.label.LabelResolver
import com.bitmovin.player.core.playback.InternalSource
import com.bitmovin.player.core.playback.PlayerConfigService
import com.bitmovin.player.core.playback.PlayerContext
import com.bitmovin.player.core.tracks2.AdaptiveTrackSelection
import com.bitmovin.player.core.tracks2.CustomTrackSelector
import com.google.android.exoplayer2.C0_2
import com.google.android.exoplayer2.N1_2
import com.google.android.exoplayer2.analytics.b_2
import com.google.android.exoplayer2.source.b0_2
import com.google.android.exoplayer2.trackselection.B_2
import com.google.android.exoplayer2.trackselection.C_2
import com.google.android.exoplayer2.trackselection.D_2
import com.google.android.exoplayer2.trackselection.F_2
import com.google.android.exoplayer2.trackselection.z_2
import java.util.UUID

/**
 * Base selector that keeps the qualities of a targeted [trackType] in sync with the ExoPlayer track selector
 * and exposes quality metadata back to the player abstraction.
 *
 * @param E [Quality] type exposed by the selector.
 */
abstract class BaseQualitySelector<E : Quality>(
    private val trackType: Int,
    private val defaultQuality: E,
    protected val eventBus: EventBus,
    protected val sourceProvider: PlayerContext,
    protected val configService: PlayerConfigService,
    protected val player: ExoPlayerWrapper,
    protected val trackSelector: CustomTrackSelector,
    protected val trackSelectionParametersBuilder: z_2.b_2,
    private val handler: Handler,
) : Disposable {

    /**
     * Last group seen; each newly reported group is compared with it, so the quality list is
     * rebuilt only when the group changes.
     */
    protected var currentTrackGroup: b0_2? = null
    /**
     * reset sets this to defaultQuality, and selecting "auto" restores that value.
     */
    protected var currentQuality: E? = null
    /**
     * Built from the decoded format by updateCurrentFormat; null until a format arrives and after
     * reset.
     */
    protected var fallbackQuality: E? = null
    /**
     * Last format passed to updateCurrentFormat; a format equal to it is ignored.
     */
    protected var currentFormat: C0_2? = null
    /**
     * updateQualities replaces this reference with a new list, while reset clears whichever list
     * is held at the time.
     */
    protected var qualities: MutableList<E> = mutableListOf()
    /**
     * Set only by dispose and never cleared, so the filter, the format callbacks and
     * onTrackSelectionsChanged stay inert afterwards.
     */
    private var disposed = false

    /** Returns the index of the track to switch to within a track group, or -1. */
    protected val trackFilter: AdaptiveTrackSelection.SwitchEvaluator = object : AdaptiveTrackSelection.SwitchEvaluator {
        // Example: if the track at trackIndex has quality id "a" and resolveLabel("a") returns
        // "b", the result is the index in trackGroup of the format whose id is "b". The result is
        // -1 if the selector is disposed or disabled, if the quality is unknown, if the label is
        // null or equals the quality's own id, or if no format carries that label.
        override fun evaluate(trackGroup: b0_2, index: Int, trackIndex: Int): Int {
            if (disposed) return -1

            if (!isEnabled()) return -1

            val format = trackGroup.c(trackIndex)
            // Only tracks already in qualities can be redirected, so a group that updateQualities
            // has not yet processed always yields -1.
            val quality = findQualityById(format.h) ?: return -1
            val label = resolveLabel(quality.id) ?: return -1

            // A label equal to the id would point back at the same track.
            if (label == quality.id) return -1

            return indexOfTrackId(trackGroup, label)
        }
    }

    /**
     * Kept in a field so that dispose can hand the same instance to eventBus.off.
     */
    private val playlistTransitionListener = EventListener<PlayerEvent.PlaylistTransition> {
        onPlaylistTransition(it)
    }
    private val analyticsListener = object : b_2 {
        override fun onTracksChanged(eventTime: b_2.a_2, tracks: N1_2) {
            // Takes the first entry whose e() equals trackType and whose g() holds; if there is
            // none the group is null, and updateQualities then leaves an empty list.
            val trackGroup = tracks.b()
                .firstOrNull { it.e() == trackType && it.g() }
                ?.b()

            // Uses the same change check as onTrackSelectionsChanged, so both paths rebuild the
            // list only for a new group.
            if (currentTrackGroup != trackGroup) {
                currentTrackGroup = trackGroup
                updateQualities(trackGroup)
            }
        }

        // Each format callback forwards only when its type matches trackType, so an audio selector
        // ignores video formats and the reverse.
        override fun onAudioInputFormatChanged(eventTime: b_2.a_2, format: C0_2, decoderCounters: com.google.android.exoplayer2.decoder.g_2?) {
            // 1 is the audio track type
            if (trackType == 1 && !disposed) {
                onFormatChanged(eventTime, format)
            }
        }

        override fun onVideoInputFormatChanged(eventTime: b_2.a_2, format: C0_2, decoderCounters: com.google.android.exoplayer2.decoder.g_2?) {
            // 2 is the video track type
            if (trackType == 2 && !disposed) {
                onFormatChanged(eventTime, format)
            }
        }
    }

    /**
     * Both calls run inside the base constructor, before any subclass property initializer, so
     * overrides of reset and onInit cannot rely on subclass fields.
     */
    init {
        reset()
        onInit()
    }

    /**
     * Called only from the runnable posted in onPlaylistTransition.
     */
    private fun applyFormat(format: C0_2?) {
        updateCurrentFormat(format)
    }

    /**
     * Sets the fields directly without calling onQualityChanged or onFallbackChanged.
     */
    protected open fun reset() {
        currentFormat = null
        currentTrackGroup = null
        currentQuality = defaultQuality
        fallbackQuality = null
        qualities.clear()
    }

    protected open fun selectQuality(id: String?) {
        if (id == null) return

        // The comparison ignores case, so "AUTO" also clears the overrides.
        if (id.equals("auto", ignoreCase = true)) {
            // Clear existing track overrides for this type.
            val currentParams = trackSelector.parameters
            val paramsBuilder = currentParams.A()
            // Each override whose b() equals trackType is replaced with an F_2 built from its h
            // and an empty list; overrides of other types are left as they are.
            for (override in currentParams.F.values()) {
                if (override.b() != trackType) continue

                paramsBuilder.H(F_2(override.h, emptyList()))
            }
            trackSelector.setParameters(paramsBuilder.A())
            setCurrentQuality(defaultQuality)
            return
        }

        // An id that is not in qualities is ignored without any change.
        val quality = findQualityById(id) ?: return
        // Selecting the current quality again leaves the parameters untouched.
        if (quality.id == currentQuality?.id) return

        // Without mapped track info nothing is changed and currentQuality keeps its value.
        val mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo() ?: return
        // Finds the first group, in renderer order, that holds a format with this id; that
        // format's index becomes the only entry of the override.
        val trackGroupPair = findTrackGroupById(mappedTrackInfo, id)
            ?: return
        // Force selection to the desired representation inside the track group.
        val newParameters = trackSelector.parameters
            .A()
            .H(F_2(trackGroupPair.first, listOf(trackGroupPair.second)))
            .A()
        // currentQuality changes right away, before the new format is decoded; the decoded format
        // only updates fallbackQuality later.
        trackSelector.setParameters(newParameters)
        setCurrentQuality(quality)
    }

    /**
     * Listeners are removed before reset so no callback refills the cleared state.
     */
    override fun dispose() {
        player.removeAnalyticsListener(analyticsListener)
        eventBus.off(playlistTransitionListener)
        reset()
        disposed = true
    }

    /**
     * Registers both listeners and then clears any earlier state, so qualities are rebuilt from
     * the next track callback.
     */
    protected open fun attach() {
        player.addAnalyticsListener(analyticsListener)
        eventBus.on(PlayerEvent.PlaylistTransition::class.java, playlistTransitionListener)
        reset()
    }

    // Subclass hooks

    /** Returns the id of the track to switch to from the track with the given [id], or null. */
    protected abstract fun resolveLabel(id: String?): String?

    /** Returns [quality] carrying the given [label]. */
    protected abstract fun withLabel(quality: E, label: String?): E

    /** Called when the current quality changes. */
    protected abstract fun onQualityChanged(old: E?, new: E?)

    /** Called when the fallback quality changes. */
    protected abstract fun onFallbackChanged(old: E?, new: E?)

    /** Hook invoked at the end of construction. */
    protected open fun onInit() {}

    /** Converts an ExoPlayer [C0_2] into the public [Quality] abstraction. */
    protected abstract fun createQuality(format: C0_2?): E

    /** Called for each track that is filtered out of the selectable qualities. */
    protected abstract fun applyPreselectedFormat(source: InternalSource?, format: C0_2)

    /** Provides the subclass-appropriate active [C0_2]. */
    protected abstract fun fetchCurrentFormat(): C0_2?

    /** Returns whether a track selection whose selected format has this MIME type belongs to this selector. */
    protected abstract fun isSupportedMimeType(mimeType: String?): Boolean

    /** Indicates whether [trackFilter] may switch tracks. */
    protected abstract fun isEnabled(): Boolean

    /**
     * The field is written before the hook runs, so onFallbackChanged already sees the new value
     * in fallbackQuality.
     */
    private fun setFallbackQuality(old: E?, new: E?) {
        fallbackQuality = new
        onFallbackChanged(old, new)
    }

    /**
     * If mapped track info is missing, currentTrackGroup is reset to null and the list is kept, so
     * a later report of the same group counts as a change and triggers a rebuild.
     */
    protected open fun updateQualities(trackGroup: b0_2?) {
        val qualities = mutableListOf<E>()

        if (null == trackGroup) {
            this.qualities = qualities
            return
        }

        val mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo() ?: run {
            currentTrackGroup = null
            return
        }

        // Example: for a group of three formats where index 1 is filtered out, qualities holds the
        // two others in group order, and index 1 goes to applyPreselectedFormat instead.
        for (i in 0 until trackGroup.h) {
            val format = trackGroup.c(i)

            if (isFilteredOut(configService, mappedTrackInfo, trackGroup, i)) {
                applyPreselectedFormat(sourceProvider.getCurrentSource(), format)
            } else {
                val quality = toQuality(format)
                qualities.add(quality)
            }
        }

        this.qualities = qualities
    }

    /**
     * Returns the first match, so when ids repeat the earliest entry wins.
     */
    protected open fun findQualityById(id: String?): E? {
        return qualities.find { it.id == id }
    }

    /**
     * The subclass quality is copied with withLabel only when LabelResolver gives a different
     * label; otherwise the same instance is returned.
     */
    protected open fun toQuality(format: C0_2): E {
        val quality = createQuality(format)
        val source: Source? = sourceProvider.getCurrentSource()
        val label = LabelResolver.resolve(source?.config, quality)

        return if (label != quality.label) withLabel(quality, label) else quality
    }

    /**
     * Called only from onPlaylistTransition.
     */
    private fun onTrackSelectionsChanged(trackSelections: D_2) {
        if (disposed) return

        val trackSelection = findSupportedSelection(trackSelections)
        val trackGroup = trackSelection?.trackGroup

        if (currentTrackGroup != trackGroup) {
            currentTrackGroup = trackGroup
            updateQualities(trackGroup)
        }
    }

    /**
     * Walks the selections in index order, skipping null entries and selections without a selected
     * format, and returns the first whose format's s value isSupportedMimeType accepts.
     */
    private fun findSupportedSelection(trackSelections: D_2): C_2? {
        for (i in 0 until trackSelections.a) {
            val trackSelection = trackSelections.a(i)
                as z_2? ?: continue

            val format = trackSelection.selectedFormat ?: continue

            if (isSupportedMimeType(format.s)) return trackSelection
        }

        return null
    }

    /**
     * Equality uses equals, so an equal quality triggers no onQualityChanged call.
     */
    private fun setCurrentQuality(quality: E) {
        if (currentQuality == quality) return

        val oldQuality = currentQuality
        currentQuality = quality
        onQualityChanged(oldQuality, quality)
    }

    /**
     * Example: a new non-null format produces a fallback built by toQuality, while a null format
     * after a non-null one sets the fallback to null and still notifies onFallbackChanged.
     */
    protected open fun updateCurrentFormat(format: C0_2?) {
        if (format == currentFormat) return

        val fallbackQuality = if (format != null) toQuality(format) else null
        val oldFallbackQuality = this.fallbackQuality

        currentFormat = format
        setFallbackQuality(oldFallbackQuality, fallbackQuality)
    }

    private fun onPlaylistTransition(playlistTransition: PlayerEvent.PlaylistTransition) {
        val trackSelections = player.getCurrentTrackSelections()

        // Only continue when there is a selection of the track type this selector handles.
        if (findSupportedSelection(trackSelections) == null) return

        onTrackSelectionsChanged(trackSelections)

        // The format is read now, at the transition, but applied later, in a message posted to the
        // handler.
        val format = fetchCurrentFormat()

        // Apply the format in a later message on the handler.
        handler.post {
            applyFormat(
                format,
            )
        }
    }

    private fun onFormatChanged(eventTime: b_2.a_2, format: C0_2?) {
        // Skip events whose two window indices differ.
        if (eventTime.g != eventTime.c) return
        updateCurrentFormat(format)
    }

    companion object {
        /**
         * Returns the lowest matching index; formats with a null id are skipped, so a null id
         * never matches.
         */
        protected fun indexOfTrackId(trackGroup: b0_2, id: String?): Int =
            (0 until trackGroup.h).firstOrNull {
                val trackId = trackGroup.c(it).h
                trackId != null && trackId == id
            } ?: -1

        /**
         * Returns a new random UUID string on each call.
         */
        protected fun generateId(): String = UUID.randomUUID().toString()

        /**
         * Returns the group and format index for the first match found, scanning renderers in
         * order and then each renderer's groups; returns null if no format in any group has this
         * id.
         */
        fun findTrackGroupById(mappedTrackInfo: B_2.a_2, id: String?): Pair<b0_2, Int>? =
            (0 until mappedTrackInfo.d())
                .firstNotNullOfOrNull { i ->
                    mappedTrackInfo.f(i)?.let { trackGroups ->
                        (0 until trackGroups.h)
                            .firstNotNullOfOrNull { j ->
                                val group = trackGroups.b(j)
                                indexOfTrackId(group, id)
                                    .takeIf { it >= 0 }
                                    ?.let { Pair(group, it) }
                            }
                    }
                }
    }
}
