/*
 * Creates Timer instances through an injectable factory, which by default makes a new Timer on
 * each call.
 */
package com.bitmovin.player.core.timer

import java.util.Timer

internal class TimerProvider(
    private val provideTimer: () -> Timer = { Timer() }
) {
    fun createTimer(): Timer {
        return provideTimer()
    }
}
