/*
 * The three abstract receivers inject themselves through a Hilt entry point on the application's
 * singleton component. Their onReceive fills the concrete receiver's fields and does nothing more.
 */
package base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import nl.obleria.npo.presentation.sleeptimer.TimerAlarmReceiver
import nl.obleria.npo.presentation.sleeptimer.TimerAppUpdatedReceiver
import nl.obleria.npo.presentation.sleeptimer.TimerBootReceiver

/**
 * Injects the timer receivers' fields from the application's component; each receiver's onReceive
 * calls super first.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface TimerReceiverInjector {
    fun injectTimerAlarmReceiver(receiver: TimerAlarmReceiver)
    fun injectTimerAppUpdatedReceiver(receiver: TimerAppUpdatedReceiver)
    fun injectTimerBootReceiver(receiver: TimerBootReceiver)
}

/**
 * The entry point is looked up from the application context on each broadcast.
 */
private fun injector(context: Context) =
    EntryPointAccessors.fromApplication(context, TimerReceiverInjector::class.java)

/**
 * The cast needs the concrete receiver to be a TimerAlarmReceiver; any other subclass throws
 * ClassCastException on receipt. The other two bases follow the same rule for their own types.
 */
abstract class BaseAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) =
        injector(context).injectTimerAlarmReceiver(this as TimerAlarmReceiver)
}

abstract class BaseAppUpdatedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) =
        injector(context).injectTimerAppUpdatedReceiver(this as TimerAppUpdatedReceiver)
}

abstract class BaseBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) =
        injector(context).injectTimerBootReceiver(this as TimerBootReceiver)
}
