/*
 * Handles alarm broadcasts for timer entries kept by TimerManager. onReceive reads the timer ID
 * from the intent, looks up its entry and branches on its type. A chart alert fetches the chart
 * item, plays the default notification sound, posts a notification when allowed and unsubscribes
 * from the item, while an unload-player entry sends an event to the player. Afterwards the entry
 * is marked inactive, and chart alerts are also removed. The chart work runs in a coroutine on the
 * main dispatcher, and goAsync keeps the broadcast open until it ends.
 */
package nl.obleria.npo.presentation.sleeptimer

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import base.BaseAlarmReceiver
import app.extensions.isAppInForeground
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import logging.Logger2
import nl.obleria.npo.domain.model.ChartItem
import nl.obleria.npo.domain.model.TimerEntry
import nl.obleria.npo.presentation.MainActivity
import events.PlayerEventSender
import repository.ChartRepository
import app.res.DrawableResources
import app.res.Strings

class TimerAlarmReceiver : BaseAlarmReceiver() {

    @Inject
    lateinit var timerManager: TimerManager

    @Inject
    lateinit var chartRepository: ChartRepository

    @Inject
    lateinit var sendPlayerEvent: PlayerEventSender

    /**
     * Coroutines launched here run on the main dispatcher; the name only labels them for
     * debugging.
     */
    private val scope = MainScope() + CoroutineName("TimerAlarmReceiver")

    companion object {
        private const val CHANNEL_ID = "ALARM_NOTIFICATION_CHANNEL"
    }

    /**
     * Builds the chart notification and makes sure its channel exists; posting it is left to the
     * caller.
     */
    private fun showChartNotification(
        context: Context,
        notificationManager: NotificationManager,
        chartItem: ChartItem
    ): Notification {
        val resultIntent = Intent(context, MainActivity::class.java).apply {
            // When the app is in the foreground, REORDER_TO_FRONT brings an existing MainActivity
            // forward instead of starting another one on top.
            flags = if (context.isAppInForeground()) {
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            } else {
                Intent.FLAG_ACTIVITY_NEW_TASK
            }
            putExtra("identifier", "chart-notification")
        }
        // The channel ID literal matches CHANNEL_ID, the channel created below.
        val builder = NotificationCompat.Builder(context, "ALARM_NOTIFICATION_CHANNEL").apply {
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setSmallIcon(DrawableResources.ic_notification)
            setLargeIcon(BitmapFactory.decodeResource(context.resources, DrawableResources.ic_notification))
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setContentTitle(context.getString(Strings.chart_notification_title))
            setContentText(
                context.getString(
                    Strings.chart_notification_text,
                    chartItem.title,
                    chartItem.artist
                )
            )
            setAutoCancel(true)
            // Android 12 and later require a mutability flag on PendingIntents, and this one is
            // immutable.
            setContentIntent(PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE))
        }
        createNotificationChannel(notificationManager, context, Strings.alarm_channel_name)

        return builder.build()
    }

    private fun createNotificationChannel(
        notificationManager: NotificationManager,
        context: Context,
        @StringRes channelResourceId: Int
    ) {
        // Notification channels exist only from Android 8; on older versions the builder's high
        // priority applies instead. Creating a channel whose ID already exists does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.resources.getString(channelResourceId)
            NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH).apply {
                val descriptionText = context.resources.getString(Strings.alarm_channel_description)
                description = descriptionText
                // Register the channel with the system. You can't change the importance or other notification behaviors after this.
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(this)
            }
        }
    }

    private fun showNotificationForChartItem(context: Context, timerEntry: TimerEntry) {
        // The broadcast is kept alive until the lookup, notification and unsubscribe have run.
        val pendingResult = goAsync()
        // invokeOnCompletion finishes the pending result whether the coroutine completes, fails or
        // is cancelled.
        scope.launch {
            // Timer entry IDs carry this prefix in front of the chart item ID; an ID without it is
            // used unchanged.
            val chartItemId = timerEntry.id.removePrefix("subscribed_chart_item-")
            val chartItem = chartRepository.getChartItem(chartItemId)
            // If the item cannot be found, no sound or notification follows and the subscription
            // is kept.
            chartItem?.let {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // A failure to play the sound is only logged, so the notification and the
                // unsubscribe still run.
                try {
                    val defaultNotificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    RingtoneManager.getRingtone(context, defaultNotificationSoundUri).play()
                } catch (e: Exception) {
                    Logger2.log(e.toString())
                }

                // Without the POST_NOTIFICATIONS grant the notification is skipped, but the item
                // is still unsubscribed.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The notification ID is fixed, so a newer chart notification replaces one
                    // that is still showing.
                    NotificationManagerCompat.from(context).notify(
                        133756354,
                        showChartNotification(context, notificationManager, it)
                    )
                }
                chartRepository.unsubscribe(chartItemId)
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }

    private fun unloadPlayer() {
        sendPlayerEvent.send("playerservice_unload_player")
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // A missing extra, or an ID with no stored entry, ends handling without doing anything.
        val timerId = intent.getStringExtra("timerId")
        timerId?.let {
            timerManager.findEntry(it)?.let { timerEntry ->
                when (timerEntry.type) {
                    TimerEntry.TimerType.CHART_ALERT -> showNotificationForChartItem(context, timerEntry)
                    TimerEntry.TimerType.UNLOAD_PLAYER -> unloadPlayer()
                    else -> {}
                }
                // This runs right after dispatch, so for chart alerts the entry is updated and
                // removed before the launched lookup finishes; the lookup has already captured the
                // entry. Only unload-player entries stay stored afterwards, marked inactive.
                timerManager.updateEntry(timerEntry, state = false)
                if (timerEntry.type == TimerEntry.TimerType.CHART_ALERT) timerManager.removeEntry(timerEntry)
            }
        }
    }
}
