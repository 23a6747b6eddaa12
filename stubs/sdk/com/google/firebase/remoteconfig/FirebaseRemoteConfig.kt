// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no reachable
// registry serves. Only the members the app calls; no server is reached, so a value is the default
// set through setDefaultsAsync, else the empty string.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseException

/** The one Remote Config instance of the app, as `Firebase.remoteConfig` returns it. */
class FirebaseRemoteConfig internal constructor() {
    private val defaults = mutableMapOf<String, String>()
    private val listeners = mutableListOf<ConfigUpdateListener>()

    /** The settings take no effect, as nothing is fetched. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        values.forEach { (key, value) -> defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Makes fetched values active; there are none, so the result is false. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = activate()

    /** The default of [key], else the empty string. */
    fun getString(key: String): String = defaults[key] ?: ""

    /** The listener is kept until removed; with no server no update reaches it. */
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners += listener
        return ConfigUpdateListenerRegistration { listeners -= listener }
    }

    internal companion object {
        val instance by lazy { FirebaseRemoteConfig() }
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
