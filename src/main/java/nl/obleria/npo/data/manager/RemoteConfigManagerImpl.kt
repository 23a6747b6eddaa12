/*
 * Keeps two state flows describing an end-of-life notice for the current channel, fed from the
 * Firebase Remote Config key "endOfLifeMessage". Construction applies the fetch settings.
 * fetchEndOfLifeMessage then does a first fetch-and-activate and subscribes to realtime config
 * updates, and each successful activation parses the key again. Consumers only read the flows,
 * while updateEndOfLifeMessage sets the message and its visibility flag together.
 */
package nl.obleria.npo.data.manager

import config.BuildConfigProvider
import channel.CurrentChannelSlugProvider
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.reflect.TypeToken
import app.convert.RadioConverters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import managers.RemoteConfigManager
import nl.obleria.npo.domain.model.EndOfLifeMessage

class RemoteConfigManagerImpl(
    private val currentChannelSlug: CurrentChannelSlugProvider,
    buildConfigProvider: BuildConfigProvider,
) : RemoteConfigManager {
    private val remoteConfig = Firebase.remoteConfig
    /**
     * Only debug builds set the minimum fetch interval, to 3600 seconds; other builds keep the
     * library default.
     */
    private val configSettings = remoteConfigSettings {
        if (buildConfigProvider.isDebug()) {
            minimumFetchIntervalInSeconds = 3600
        }
    }

    private val endOfLifeMessage: MutableStateFlow<EndOfLifeMessage?> = MutableStateFlow(null)
    private val isEndOfLifeVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    private fun updateEndOfLifeMessage() {
        // An empty value leaves both flows as they were, so a message already shown stays visible.
        val endOfLifeMessageString = remoteConfig.getString("endOfLifeMessage")
        if (endOfLifeMessageString.isNotEmpty()) {
            val listType = object : TypeToken<List<EndOfLifeMessage>>() {}.type
            val messageList =
                RadioConverters.getGson().fromJson<List<EndOfLifeMessage>>(endOfLifeMessageString, listType)
            // The value is a JSON list with one entry per channel. The first entry whose channel
            // equals the current slug wins, and no match clears the message and hides it.
            val message = messageList.firstOrNull { it.channel == currentChannelSlug.currentSlug() }
            if (message != null) {
                endOfLifeMessage.value = EndOfLifeMessage(
                    channel = message.channel,
                    title = message.title,
                    description = message.description,
                    cancelable = message.cancelable,
                )
                isEndOfLifeVisible.value = true
            } else {
                endOfLifeMessage.value = null
                isEndOfLifeVisible.value = false
            }
        }
    }

    override fun endOfLifeVisible(): StateFlow<Boolean> {
        return isEndOfLifeVisible
    }

    override fun endOfLifeMessageFlow(): StateFlow<EndOfLifeMessage?> {
        return endOfLifeMessage
    }

    override fun fetchEndOfLifeMessage() {
        val firstFetch = remoteConfig.fetchAndActivate()
        firstFetch.addOnSuccessListener {
            updateEndOfLifeMessage()
        }

        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {
                Logger.debug("RemoteConfig not fetched.")
            }

            override fun onUpdate(configUpdate: ConfigUpdate) {
                if (configUpdate.updatedKeys.contains("endOfLifeMessage")) {
                    // Only activation is needed here, because the realtime listener has already
                    // fetched the changed values; updates that touch only other keys are ignored.
                    val fetch = remoteConfig.activate()
                    fetch.addOnSuccessListener {
                        updateEndOfLifeMessage()
                    }
                }
            }
        })
    }

    companion object
}
