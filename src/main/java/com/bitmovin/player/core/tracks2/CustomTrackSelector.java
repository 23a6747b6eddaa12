/*
 * Extends the library's default track selector with several hooks: per-key audio and video codec
 * priority lists, parameter overrides chosen by the period's codec, a callback for tracks that
 * cannot adapt, emsg track filtering by scheme, and switch evaluators attached to adaptive
 * selections. Each hook lives in a mutable field that is set after construction and read by the
 * overridden protected methods the parent calls during selection. The codec maps must be set
 * before the put, remove or get methods run, because those methods dereference the fields
 * directly.
 */
package com.bitmovin.player.core.tracks2;

import android.util.Pair;

import com.bitmovin.player.core.exoplayer.CodecUtil;
import com.google.android.exoplayer2.C0_2;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.I1_2;
import com.google.android.exoplayer2.source.y_2;
import com.google.android.exoplayer2.trackselection.B_2;
import com.google.android.exoplayer2.trackselection.n_2;
import com.google.android.exoplayer2.trackselection.z_2;
import com.google.android.exoplayer2.x1_2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomTrackSelector extends n_2 {
    /**
     * Null until setAudioCodecPriorities is called. Before then, putAudioCodecPriorities,
     * removeAudioCodecPriorities and getAudioCodecPriorities throw NullPointerException.
     */
    private Map<String, List<String>> audioCodecPriorities;
    private AdaptiveTrackSelection.SwitchEvaluator audioEvaluator;
    private TrackParametersProvider parameterOverrides;
    private UnsupportedTrackListener unsupportedListener;
    /**
     * Same precondition as audioCodecPriorities: setVideoCodecPriorities must run before any put,
     * remove or get.
     */
    private Map<String, List<String>> videoCodecPriorities;
    private AdaptiveTrackSelection.SwitchEvaluator videoEvaluator;

    public interface UnsupportedTrackListener {
        void onTrackNotSupported(String id, C0_2 format);
    }

    /**
     * The selection factory decides which class each adaptive selection has. Passing
     * AdaptiveTrackSelection.Factory is what lets selectTracks find AdaptiveTrackSelection
     * instances to attach evaluators to.
     */
    public CustomTrackSelector(z_2.b_2 selectionFactory) {
        super(n_2.d_2.V0, selectionFactory);
    }

    /**
     * Returns the scheme of an emsg format, or null. This requires format.s to equal
     * "application/x-emsg" and format.h to end with ":emsg". For example, "urn:x:emsg" yields
     * "urn:x".
     */
    private static String getEmsgSchemeUri(C0_2 format) {
        String id;
        if (!"application/x-emsg".equals(format.s) || (id = format.h) == null || !id.endsWith(":emsg")) {
            return null;
        }
        String fullId = format.h;
        // 5 is the length of ":emsg".
        return fullId.substring(0, fullId.length() - 5);
    }

    /**
     * Public wrapper around the parent's protected invalidate. It lets owners request a new
     * selection after changing priorities, overrides or evaluators.
     */
    public void invalidateSelection() {
        super.invalidate();
    }

    public void putAudioCodecPriorities(String key, List<String> list) {
        this.audioCodecPriorities.put(key, list);
    }

    public void putVideoCodecPriorities(String key, List<String> list) {
        this.videoCodecPriorities.put(key, list);
    }

    public void removeAudioCodecPriorities(String key) {
        this.audioCodecPriorities.remove(key);
    }

    public void removeVideoCodecPriorities(String key) {
        this.videoCodecPriorities.remove(key);
    }

    @Override
    protected List<String> getAudioCodecPriorities(String key) {
        // A missing key yields an empty list rather than null, so the parent always receives a
        // list.
        List<String> list = this.audioCodecPriorities.get(key);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    protected n_2.d_2 getParameters(y_2.b_2 periodId, I1_2 timeline, B_2.a_2 trackInfo) {
        // Overrides apply only when a codec is found for this period and a provider is set;
        // otherwise the parent's parameters pass through unchanged.
        n_2.d_2 parameters = super.getParameters(periodId, timeline, trackInfo);
        String codec = CodecUtil.getCodec(timeline, periodId);
        if (codec != null) {
            TrackParametersProvider overrides = this.parameterOverrides;
            if (overrides != null) {
                return overrides.apply(parameters, codec, periodId, trackInfo);
            }
        }
        return parameters;
    }

    @Override
    protected List<String> getVideoCodecPriorities(String key) {
        List<String> list = this.videoCodecPriorities.get(key);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    protected void onTrackNotSupportedForAdaptation(String id, C0_2 format) {
        // Read once into a local, so the null check and the call see the same listener.
        UnsupportedTrackListener unsupportedTrackListener = this.unsupportedListener;
        if (unsupportedTrackListener != null) {
            unsupportedTrackListener.onTrackNotSupported(id, format);
        }
    }

    @Override
    protected Pair<x1_2[], z_2[]> selectTracks(B_2.a_2 trackInfo, int[][][] formatSupport, int[] mixedMimeTypeSupport, y_2.b_2 periodId, I1_2 timeline, Boolean skipEvaluators) throws ExoPlaybackException {
        Pair<x1_2[], z_2[]> selectTracks = super.selectTracks(trackInfo, formatSupport, mixedMimeTypeSupport, periodId, timeline, skipEvaluators);
        // With skipEvaluators true, the parent's selections are returned without any evaluator
        // being attached in this pass.
        if (skipEvaluators.booleanValue()) {
            return selectTracks;
        }
        // Walks every renderer's selection. Entries that are null or not AdaptiveTrackSelection
        // fail the instanceof check and are skipped.
        int rendererIndex = 0;
        while (true) {
            z_2[] selections = (z_2[]) selectTracks.second;
            if (rendererIndex >= selections.length) {
                return selectTracks;
            }
            z_2 selection = selections[rendererIndex];
            if (selection instanceof AdaptiveTrackSelection) {
                // Renderer type 1 gets audioEvaluator and type 2 gets videoEvaluator. Any other
                // type is left alone, and a null evaluator simply leaves that selection without
                // one.
                int rendererType = trackInfo.e(rendererIndex);
                if (rendererType != 1) {
                    if (rendererType == 2) {
                        ((AdaptiveTrackSelection) selection).setListener(this.videoEvaluator);
                    }
                } else {
                    ((AdaptiveTrackSelection) selection).setListener(this.audioEvaluator);
                }
            }
            rendererIndex++;
        }
    }

    @Override
    protected boolean shouldExcludeOtherTrack(C0_2 format, String primaryScheme, String secondaryScheme) {
        // Excludes only emsg tracks whose scheme matches neither primaryScheme nor
        // secondaryScheme. A format that is not emsg yields null and is never excluded. For
        // example, "urn:a:emsg" is kept when primaryScheme is "urn:a", and excluded when the
        // schemes are "urn:b" and null.
        String emsgSchemeUri = getEmsgSchemeUri(format);
        return (emsgSchemeUri == null || emsgSchemeUri.equals(primaryScheme) || emsgSchemeUri.equals(secondaryScheme)) ? false : true;
    }

    /**
     * Stores the caller's map itself, so later put and remove calls change that same map.
     */
    public void setAudioCodecPriorities(Map<String, List<String>> map) {
        this.audioCodecPriorities = map;
    }

    /**
     * Consulted by getParameters for each period that has a codec.
     */
    public void setParameterOverrides(TrackParametersProvider trackParametersProvider) {
        this.parameterOverrides = trackParametersProvider;
    }

    public void setUnsupportedListener(UnsupportedTrackListener unsupportedTrackListener) {
        this.unsupportedListener = unsupportedTrackListener;
    }

    public void setVideoCodecPriorities(Map<String, List<String>> map) {
        this.videoCodecPriorities = map;
    }

    public void setVideoEvaluator(AdaptiveTrackSelection.SwitchEvaluator switchEvaluator) {
        this.videoEvaluator = switchEvaluator;
    }
}
