/*
 * Keeps the app's notification settings in step with the system and the push subscriptions, and
 * shows incoming push messages. setNotificationPermissions is the central path: it creates or
 * deletes the notification channel, then in a background coroutine stores the overall permission
 * and switches the environment, messenger and fixed topics. It then sets the general, new-episode
 * and poll categories through their setters, each of which stores its flag and updates its own
 * subscription. The permission objects are the shared state that callers read back as flows.
 * showNotification posts to the same channel id that the permission path creates.
 */
package nl.obleria.npo.presentation.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import app.extensions.getThemeColor
import app.extensions.isAppInForeground
import app.res.DrawableResources
import app.res.Strings
import app.theme.ThemeAttributes
import logging.Logger
import notifications.GeneralNotificationsPermission
import notifications.NewEpisodeNotificationsPermission
import notifications.NotificationsPermission
import notifications.PollNotificationsPermission
import notifications.SubscribeToMessengerNotifications
import notifications.SubscribeToNotificationTopic
import favorites.SubscribeToNotificationsForAllFavorites
import config.BuildConfigProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import nl.obleria.npo.presentation.MainActivity
import org.json.JSONObject

@Singleton
class NotificationsManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val notificationsPermission: NotificationsPermission,
    private val generalNotificationsPermission: GeneralNotificationsPermission,
    private val newEpisodeNotificationsPermission: NewEpisodeNotificationsPermission,
    private val pollNotificationsPermission: PollNotificationsPermission,
    private val subscribeToNotificationTopic: SubscribeToNotificationTopic,
    private val subscribeToMessengerNotifications: SubscribeToMessengerNotifications,
    private val subscribeToNotificationsForAllFavorites: SubscribeToNotificationsForAllFavorites,
    private val buildConfigProvider: BuildConfigProvider,
    private val ioDispatcher: CoroutineDispatcher
) {
    companion object {
        private const val channelId = "app-notifications"
    }

    /**
     * SupervisorJob keeps one failed settings update from cancelling the scope for later ones; the
     * scope is never cancelled and lives as long as this singleton.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private val systemNotificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun getGeneralPermissionFlow() = generalNotificationsPermission.flow()

    fun getNewEpisodePermissionFlow() = newEpisodeNotificationsPermission.flow()

    fun getNotificationsPermissionFlow() = notificationsPermission.flow()

    fun getPollPermissionFlow() = pollNotificationsPermission.flow()

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val chName = context.getString(Strings.notificationChannelName)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(Companion.channelId, chName, importance)
        systemNotificationManager.createNotificationChannel(channel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun deleteNotificationChannel() {
        systemNotificationManager.deleteNotificationChannel(Companion.channelId)
    }

    /**
     * Builds one auto-cancelling notification; a null title falls back to the default string and a
     * null message to empty text. On O and later it only appears if the channel exists, which
     * setNotificationPermissions creates when permission is granted.
     */
    fun showNotification(title: String?, message: String?, data: String?) {
        val mBuilder = NotificationCompat.Builder(context, Companion.channelId)
            .setContentTitle(title ?: context.getString(Strings.defaultNotificationTitle))
            .setContentText(message ?: "")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(DrawableResources.notificationIcon)
            .setColor(context.getThemeColor(ThemeAttributes.notificationColor))

        var resultIntent: Intent? = null
        // When data is null or not valid JSON, resultIntent stays null and no content intent is
        // set; otherwise MainActivity is opened, carrying only the action_url and identifier keys
        // as extras when they are present.
        data?.let {
            try {
                val jsonData = JSONObject(data)
                resultIntent = Intent(context, MainActivity::class.java)

                if (jsonData.has("action_url")) {
                    resultIntent?.putExtra("action_url", jsonData.getString("action_url"))
                }
                if (jsonData.has("identifier")) {
                    resultIntent?.putExtra("identifier", jsonData.getString("identifier"))
                }
            } catch (e: Exception) {
                Logger.d(e)
            }
        }

        // REORDER_TO_FRONT is added only while the app is in the foreground, bringing an existing
        // MainActivity forward instead of starting another.
        val flags = if (context.isAppInForeground())
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        else Intent.FLAG_ACTIVITY_NEW_TASK

        resultIntent?.addFlags(flags)
        mBuilder.setAutoCancel(true)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the latest data.
        val resultPendingIntent = resultIntent?.let {
            PendingIntent.getActivity(
                context, 0, it,
                PendingIntent.FLAG_UPDATE_CURRENT +
                        PendingIntent.FLAG_IMMUTABLE
            )
        }
        mBuilder.setContentIntent(resultPendingIntent)

        // The fixed id means a new notification replaces one still shown rather than stacking
        // beside it.
        systemNotificationManager.notify(100, mBuilder.build())
    }

    fun setNotificationPermissions(hasPermission: Boolean, forceUpdate: Boolean) {
        // Channels exist only from API 26 (O); this part runs on the caller's thread before the
        // coroutine starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (hasPermission) {
                createNotificationChannel()
            } else {
                deleteNotificationChannel()
            }
        }

        coroutineScope.launch {
            // The stored value must be read before set overwrites it. Example: stored true,
            // hasPermission false and forceUpdate false give permissionChanged true, so all three
            // categories become false.
            val permissionChanged = (notificationsPermission.flow().first() != hasPermission)
            notificationsPermission.set(hasPermission)
            val general: Boolean
            val newEpisode: Boolean
            val poll: Boolean
            // When forced or the overall permission changed, every category follows it;
            // otherwise the stored per-category choices are kept.
            if (forceUpdate || permissionChanged) {
                general = hasPermission
                newEpisode = hasPermission
                poll = hasPermission
            } else {
                // Example: the permission stays true and the stored poll flag is false, so poll
                // stays false while general and newEpisode keep their own stored values.
                general = hasPermission && generalNotificationsPermission.isEnabled()
                newEpisode = hasPermission && newEpisodeNotificationsPermission.isEnabled()
                poll = hasPermission && pollNotificationsPermission.isEnabled()
            }
            // The environment topic, the messenger subscription and the fixed app_de_studio topic
            // follow hasPermission directly, whatever forceUpdate is.
            subscribeToNotificationTopic.setTopicEnabled(
                envSuffix = buildConfigProvider.topicSuffix(),
                enabled = hasPermission,
            )
            subscribeToMessengerNotifications.setEnabled(hasPermission)
            subscribeToNotificationTopic.setTopicEnabled(
                envSuffix = "app_de_studio",
                enabled = hasPermission,
            )
            setGeneralNotifications(general)
            setNewEpisodeNotifications(newEpisode)
            setPollNotifications(poll)
        }
    }

    /**
     * Stores the flag, then subscribes to or leaves the general topic; the poll setter below does
     * the same for the polls topic.
     */
    fun setGeneralNotifications(enabled: Boolean) {
        generalNotificationsPermission.set(enabled)
        subscribeToNotificationTopic.setTopicEnabled(
            envSuffix = "general",
            enabled = enabled,
        )
    }

    /**
     * Unlike the other categories, new-episode notifications are driven by the favourites
     * subscription rather than by a topic.
     */
    fun setNewEpisodeNotifications(enabled: Boolean) {
        newEpisodeNotificationsPermission.set(enabled)
        subscribeToNotificationsForAllFavorites.setEnabled(enabled)
    }

    fun setPollNotifications(enabled: Boolean) {
        pollNotificationsPermission.set(enabled)
        subscribeToNotificationTopic.setTopicEnabled(
            envSuffix = "polls",
            enabled = enabled,
        )
    }

    // The settings screen's names: the app's own switch, and its categories (new episodes of
    // favourites, the general topic, the polls topic).
    fun notificationsAllowed() = getNotificationsPermissionFlow()

    fun setNotificationsAllowed(enabled: Boolean, forceUpdate: Boolean) = setNotificationPermissions(enabled, forceUpdate)

    fun newEpisodeNotifications() = getNewEpisodePermissionFlow()

    /**
     * Live maps to the general category, and recommendation maps to the polls category.
     */
    fun liveNotifications() = getGeneralPermissionFlow()

    fun setLiveNotifications(enabled: Boolean) = setGeneralNotifications(enabled)

    fun recommendationNotifications() = getPollPermissionFlow()

    fun setRecommendationNotifications(enabled: Boolean) = setPollNotifications(enabled)
}
