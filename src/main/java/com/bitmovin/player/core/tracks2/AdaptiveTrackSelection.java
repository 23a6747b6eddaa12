/*
 * Extends the library's adaptive track selection so that an optional SwitchEvaluator can keep or
 * replace each quality decision. updateSelectedTrack first lets the parent choose a track. It then
 * hands the previous and new indices to the evaluator and adopts the index it returns. Factory
 * builds this subclass with the base factory's configured thresholds, and CustomTrackSelector
 * attaches the audio or video evaluator after each selection.
 */
package com.bitmovin.player.core.tracks2;

import com.google.android.exoplayer2.source.b0_2;
import com.google.android.exoplayer2.source.chunk.n_2;
import com.google.android.exoplayer2.source.chunk.o_2;

import java.util.List;

public class AdaptiveTrackSelection extends com.google.android.exoplayer2.trackselection.a_2 {
    /**
     * Null until setListener is called. While it is null, the parent's choice stands unchanged.
     */
    private SwitchEvaluator listener;

    public AdaptiveTrackSelection(b0_2 group, int[] tracks, int type, com.google.android.exoplayer2.upstream.d_2 bandwidthMeter, long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs, long minDurationToRetainAfterDiscardMs, int maxWidthToDiscard, int maxHeightToDiscard, float bandwidthFraction, float bufferedFractionToLiveEdgeForQualityIncrease, List<com.google.android.exoplayer2.trackselection.a_2.a_3> adaptationCheckpoints, j4.e_2 clock) {
        super(group, tracks, type, bandwidthMeter, minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs, maxWidthToDiscard, maxHeightToDiscard, bandwidthFraction, bufferedFractionToLiveEdgeForQualityIncrease, adaptationCheckpoints, clock);
    }

    public void setListener(SwitchEvaluator switchEvaluator) {
        this.listener = switchEvaluator;
    }

    @Override
    public void updateSelectedTrack(long positionUs, long bufferedDurationUs, long availableDurationUs, List<? extends n_2> queue, o_2[] chunkIterators) {
        // Captured before calling the parent, because super.updateSelectedTrack may overwrite
        // selectedIndex.
        int previousIndex = this.selectedIndex;
        super.updateSelectedTrack(positionUs, bufferedDurationUs, availableDurationUs, queue, chunkIterators);
        SwitchEvaluator switchEvaluator = this.listener;
        if (switchEvaluator == null) {
            return;
        }
        int newIndex = this.selectedIndex;
        // The evaluator receives every format of this selection wrapped in a new group, plus the
        // index before and after the parent's decision.
        int evaluate = switchEvaluator.evaluate(new b0_2(this.formats), previousIndex, newIndex);
        // Out-of-range results leave the parent's choice in place. With length 4, returning 2
        // selects index 2, while returning -1 or 4 is ignored.
        if (evaluate < 0 || evaluate >= this.length) {
            return;
        }
        this.selectedIndex = evaluate;
        // reason changes only when the final index differs from the index before this update. If
        // the evaluator returns previousIndex, whatever reason the parent set is kept.
        if (previousIndex != evaluate) {
            // Custom selection reason for switches decided by the evaluator
            this.reason = 10000;
        }
    }

    /**
     * Reuses the thresholds and clock stored in the base factory, so only the class of the
     * produced selection changes.
     */
    public static final class Factory extends com.google.android.exoplayer2.trackselection.a_2.b_2 {
        @Override
        protected com.google.android.exoplayer2.trackselection.a_2 createAdaptiveTrackSelection(b0_2 group, int[] tracks, int type, com.google.android.exoplayer2.upstream.d_2 bandwidthMeter, List<com.google.android.exoplayer2.trackselection.a_2.a_3> adaptationCheckpoints) {
            return new AdaptiveTrackSelection(group, tracks, type, bandwidthMeter, this.minDurationForQualityIncreaseMs, this.maxDurationForQualityDecreaseMs, this.minDurationToRetainAfterDiscardMs, this.maxWidthToDiscard, this.maxHeightToDiscard, this.bandwidthFraction, this.bufferedFractionToLiveEdgeForQualityIncrease, adaptationCheckpoints, this.clock);
        }
    }

    /**
     * Returns the index within the selection to use. Any value outside 0 to length-1 keeps the
     * parent's choice.
     */
    public interface SwitchEvaluator {
        int evaluate(b0_2 group, int previousIndex, int newIndex);
    }
}
