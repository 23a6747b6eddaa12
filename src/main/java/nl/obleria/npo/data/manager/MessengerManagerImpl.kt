/*
 * Stores the user profile and a messenger token in a preferences DataStore and exposes both as
 * flows. Setters launch their writes on an internal scope and return at once, so a read made just
 * after a set may not see the new value yet. The profile is stored as a JSON string of its DTO and
 * decoded again on each emission.
 */
package nl.obleria.npo.data.manager

import preferences.PreferenceKeys
import Ia.MessengerManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import nl.obleria.npo.domain.model.Profile
import app.mapper2.ProfileDto
import app.mapper2.toProfile
import app.mapper2.toDto
import java.io.IOException

class MessengerManagerImpl(
    private val dataStore: DataStore<Preferences>,
    private val ioDispatcher: CoroutineDispatcher,
) : MessengerManager {
    /**
     * SupervisorJob keeps one failed write from cancelling the scope and the writes launched after
     * it.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    /**
     * With ignoreUnknownKeys and coerceInputValues, stored JSON that has extra fields, or nulls
     * for non-null fields with defaults, still decodes.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        encodeDefaults = true
        explicitNulls = true
    }

    override fun saveUserProfile(profile: Profile?) {
        scope.launch {
            // A null profile removes the key, so getCachedUserProfile then emits null.
            if (profile == null) {
                dataStore.edit {
                    it.remove(PreferenceKeys.profileKey())
                }
            } else {
                dataStore.edit {
                    val serializedProfile = json.encodeToString(profile.toDto())
                    it[PreferenceKeys.profileKey()] = serializedProfile
                }
            }
        }
    }

    override fun setMessengerToken(token: String?) {
        scope.launch {
            dataStore.edit {
                // A null token is stored as an empty string, so after a clear getMessengerToken
                // emits an empty string; it emits null only while the key has never been written.
                it[PreferenceKeys.messengerTokenKey()] = token ?: ""
            }
        }
    }

    override fun getMessengerToken(): Flow<String?> {
        return dataStore.data.map { it[PreferenceKeys.messengerTokenKey()] }
    }

    override fun getCachedUserProfile(): Flow<Profile?> {
        return dataStore.data.map { prefs ->
            val prefsProfileJsonString = prefs[PreferenceKeys.profileKey()]
            // A missing key gives null, and malformed JSON is logged and also gives null instead
            // of ending the flow with an error.
            prefsProfileJsonString?.let {
                try {
                    json.decodeFromString<ProfileDto>(it).toProfile()
                } catch (e: IOException) {
                    Logger.error("Couldn't parse user profile from preferences")
                    null
                } catch (e: SerializationException) {
                    Logger.error("Couldn't parse user profile from preferences")
                    null
                }
            }
        }
    }
}
