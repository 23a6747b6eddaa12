package nl.obleria.npo.presentation.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import events.PlayerEventSender

/**
 * Run when a live stream has not played for a while (PlayerService enqueues it on pause): asks the
 * app to unload the player. Its sender comes from the application's component.
 */
class UnloadPlayerWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UnloadPlayerWorkerEntryPoint {
        fun playerEventSender(): PlayerEventSender
    }

    override fun doWork(): Result {
        EntryPointAccessors.fromApplication(applicationContext, UnloadPlayerWorkerEntryPoint::class.java)
            .playerEventSender().send("playerservice_unload_player")
        return Result.success()
    }
}
