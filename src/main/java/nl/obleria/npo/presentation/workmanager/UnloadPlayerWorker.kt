package nl.obleria.npo.presentation.workmanager

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import events.PlayerEventSender

/**
 * Run when a live stream has not played for a while (PlayerService enqueues it on pause): asks the
 * app to unload the player.
 */
@HiltWorker
class UnloadPlayerWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val sendPlayerEvent: PlayerEventSender,
) : Worker(context, params) {
    override fun doWork(): Result {
        sendPlayerEvent.send("playerservice_unload_player")
        return Result.success()
    }
}
