/*
 * After an app update, this receiver asks TimerManager to reschedule its stored timers once the
 * base receiver's onReceive has run.
 */
package nl.obleria.npo.presentation.sleeptimer

import android.content.Context
import android.content.Intent
import base.BaseAppUpdatedReceiver
import javax.inject.Inject

/**
 * App just updated, need to reschedule alarms
 */
class TimerAppUpdatedReceiver : BaseAppUpdatedReceiver() {

    @Inject
    lateinit var timerRepository: TimerManager

    override fun onReceive(ctx: Context, intent: Intent) {
        super.onReceive(ctx, intent)

        timerRepository.reschedule()
    }
}
