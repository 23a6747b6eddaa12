/*
 * Keeps this device's Firebase Cloud Messaging topic subscriptions and its notification on/off
 * flags in a Preferences DataStore. Every write is launched on a private scope, so callers return
 * at once. A topic change goes to Firebase first, and the stored topic set is updated only when
 * that task succeeds. subscribeToPreferredTopics reads the stored set once, or the defaults if
 * none is stored, and sends each topic back through subscribeToTopic. The flags are exposed as
 * flows that read true while unset.
 */
package nl.obleria.npo.data.manager

import notifications.NotificationTopicSubscriptionManager
import preferences.PreferenceKeys
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.firebase.messaging.FirebaseMessaging
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import config.BuildConfigProvider

class NotificationTopicSubscriptionManagerImpl(
    private val dataStore: DataStore<Preferences>,
    private val buildConfigProvider: BuildConfigProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : NotificationTopicSubscriptionManager {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope or the other
     * launches. Nothing here cancels the scope, so it lives as long as this object.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    // Topics used when no subscriptions have been stored yet.
    private val defaultTopics: Set<String> =
        setOf("general", "app_de_studio", buildConfigProvider.appTopic(), "polls")

    /**
     * The launched block only starts the Firebase task and returns. The outcome arrives later in
     * the listener, where it is logged and, on success, stored.
     */
    override fun subscribeToTopic(topic: String, subscribe: Boolean) {
        scope.launch {
            if (subscribe) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            updateStoredTopic(topic, true)
                            Logger.info("Subscribed to topic: $topic")
                        } else {
                            Logger.error("Failed to subscribe to topic: $topic")
                        }
                    }
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            updateStoredTopic(topic, false)
                            Logger.info("Unsubscribed from topic: $topic")
                        } else {
                            Logger.error("Failed to unsubscribe from topic: $topic")
                        }
                    }
            }
        }
    }

    /**
     * The completion listener does not run as a coroutine, so the DataStore edit is launched on
     * the scope. One topic changes in the set stored at the time of the edit; with nothing stored,
     * the defaults are the starting set.
     */
    private fun updateStoredTopic(topic: String, add: Boolean) {
        scope.launch {
            dataStore.edit {
                // The stored set is copied into a mutable set before it is changed. Example: with
                // nothing stored, subscribing "x" stores the defaults plus "x", which is five
                // entries if appTopic differs from the other three.
                val current = it[PreferenceKeys.topicsKey()]?.toMutableSet()
                    ?: defaultTopics.toMutableSet()
                if (add) current.add(topic) else current.remove(topic)
                it[PreferenceKeys.topicsKey()] = current
            }
        }
    }

    /**
     * This only stores the flag. It does not subscribe to or unsubscribe from any Firebase topic.
     */
    override fun setGeneralNotificationsAllowed(allowed: Boolean) {
        scope.launch {
            dataStore.edit { it[PreferenceKeys.generalKey()] = allowed }
        }
    }

    /**
     * A missing key reads as true, so notifications count as allowed until one of the setters
     * stores false. The same holds for the three flows below.
     */
    override fun areGeneralNotificationsAllowed(): Flow<Boolean> =
        dataStore.data.map { it[PreferenceKeys.generalKey()] ?: true }

    override fun setNotificationsAllowed(allowed: Boolean) {
        scope.launch {
            dataStore.edit { it[PreferenceKeys.notificationsKey()] = allowed }
        }
    }

    override fun areNotificationsAllowed(): Flow<Boolean> =
        dataStore.data.map { it[PreferenceKeys.notificationsKey()] ?: true }

    override fun setNewEpisodesNotificationsAllowed(allowed: Boolean) {
        scope.launch {
            dataStore.edit { it[PreferenceKeys.newEpisodesKey()] = allowed }
        }
    }

    override fun areNewEpisodesNotificationsAllowed(): Flow<Boolean> =
        dataStore.data.map { it[PreferenceKeys.newEpisodesKey()] ?: true }

    override fun setPollsNotificationsAllowed(allowed: Boolean) {
        scope.launch {
            dataStore.edit { it[PreferenceKeys.pollsKey()] = allowed }
        }
    }

    override fun arePollsNotificationsAllowed(): Flow<Boolean> =
        dataStore.data.map { it[PreferenceKeys.pollsKey()] ?: true }

    override fun subscribeToPreferredTopics(subscribe: Boolean) {
        scope.launch {
            // first() takes a single snapshot of the stored set, so edits made while the loop runs
            // are not seen.
            val preferredTopics = dataStore.data.first()[PreferenceKeys.topicsKey()]
                ?: defaultTopics

            // Each success edits the stored set again. Unsubscribing from every topic stores an
            // empty set, and later calls then find nothing to replay instead of falling back to
            // the defaults.
            preferredTopics.toMutableSet().forEach { topic ->
                subscribeToTopic(topic, subscribe)
            }
        }
    }
}
