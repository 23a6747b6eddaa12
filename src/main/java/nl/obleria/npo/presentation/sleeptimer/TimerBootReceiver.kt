/*
 * On boot, this receiver has TimerManager reschedule its stored timers after the base receiver's
 * onReceive has handled the broadcast.
 */
package nl.obleria.npo.presentation.sleeptimer

import android.content.Context
import android.content.Intent
import base.BaseBootReceiver
import javax.inject.Inject

/**
 * Phone just booted, need to reschedule alarms
 */
class TimerBootReceiver : BaseBootReceiver() {

    @Inject
    lateinit var timerRepository: TimerManager

    override fun onReceive(ctx: Context, intent: Intent) {
        super.onReceive(ctx, intent)

        timerRepository.reschedule()
    }
}
