// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no reachable
// registry serves. Only the members the app calls. With the app's server setting (the system
// property nl.obleria.npo.serverUrl) a fetch reads the values from the local stub server
// (GET /remote-config), and activating makes the fetched values the active ones, as the real SDK
// does; without it nothing is fetched. A value is the active one, else the default set through
// setDefaultsAsync, else the empty string.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseException
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONObject

/** The one Remote Config instance of the app, as `Firebase.remoteConfig` returns it. */
class FirebaseRemoteConfig internal constructor() {
    private val defaults = mutableMapOf<String, String>()
    private val listeners = mutableListOf<ConfigUpdateListener>()
    private val active = mutableMapOf<String, String>()
    /** The values of the last fetch that are not active yet, or null. */
    @Volatile
    private var fetched: Map<String, String>? = null

    /** The settings take no effect: every fetch reaches the server. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        values.forEach { (key, value) -> defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Makes the fetched values active: true when this call did so, false when none were waiting. */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        active.clear()
        active.putAll(values)
        return Tasks.forResult(true)
    }

    fun fetchAndActivate(): Task<Boolean> = fetch().onSuccessTask { activate() }

    /**
     * Reads the server's values off the main thread; it fails when the server does not answer.
     * Without the server setting it fetches nothing.
     */
    private fun fetch(): Task<Void?> {
        val server = System.getProperty("nl.obleria.npo.serverUrl") ?: return Tasks.forResult(null)
        return Tasks.call(FETCHES) {
            val values = try {
                JSONObject(URL(server.trimEnd('/') + "/remote-config").readText())
            } catch (e: IOException) {
                throw FirebaseRemoteConfigException("fetch failed: ${e.message}")
            }
            fetched = values.keys().asSequence().associateWith { values.getString(it) }
            null
        }
    }

    /** The active value of [key], else its default, else the empty string. */
    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    /** The listener is kept until removed; the stub server pushes no updates, so none reaches it. */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners += listener
        return ConfigUpdateListenerRegistration { listeners -= listener }
    }

    internal companion object {
        val instance by lazy { FirebaseRemoteConfig() }
        private val FETCHES = Executors.newSingleThreadExecutor { Thread(it, "remote-config").apply { isDaemon = true } }
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

/** The keys whose values changed on the server. */
interface ConfigUpdate {
    val updatedKeys: Set<String>
}

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

class FirebaseRemoteConfigException(message: String) : FirebaseException(message)
