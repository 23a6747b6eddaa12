/*
 * Records whether the period has prepared or asked to continue loading, and replays those events
 * once setCallback is called. After that, events pass straight through. Every forwarded call names
 * mediaPeriod, never the source argument.
 */
package com.bitmovin.player.core.mediasource

import com.google.android.exoplayer2.source.MediaPeriod

/**
 * Holds back period callbacks until a callback is set, then forwards them for [mediaPeriod].
 */
internal class PeriodCallbackBuffer(private val mediaPeriod: MediaPeriod) : MediaPeriod.Callback {

    private var prepared = false
    private var continueLoadingRequested = false
    private var callbackSet = false
    private var callback: MediaPeriod.Callback? = null

    override fun onContinueLoadingRequested(source: MediaPeriod) {
        continueLoadingRequested = true
        if (callbackSet) callback?.onContinueLoadingRequested(mediaPeriod)
    }

    override fun onPrepared(source: MediaPeriod) {
        prepared = true
        if (callbackSet) callback?.onPrepared(mediaPeriod)
    }

    /**
     * Replay goes in a fixed order: prepared first, then continue loading. Each event is replayed
     * at most once for each setCallback call.
     */
    fun setCallback(callback: MediaPeriod.Callback) {
        this.callback = callback
        if (prepared) callback.onPrepared(mediaPeriod)
        if (continueLoadingRequested) callback.onContinueLoadingRequested(mediaPeriod)
        callbackSet = true
    }

}
