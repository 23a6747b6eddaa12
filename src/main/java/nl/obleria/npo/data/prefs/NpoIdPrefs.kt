/*
 * Persists an AppAuth AuthState as a JSON string under one preferences key in the auth-state
 * DataStore. Reads go through authStateFlow, which deserializes the stored JSON again each time
 * the store emits. Writes go through setAuthState, which serializes the state and replaces the
 * stored value.
 */
package nl.obleria.npo.data.prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import datastore.authStateDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.openid.appauth.AuthState

class NpoIdPrefs(
    context: Context
) {
    // The DataStore instance
    private val dataStore: DataStore<Preferences> = context.authStateDataStore

    companion object {
        // Key for storing the auth state
        private val AUTH_STATE_KEY = stringPreferencesKey("auth_state")
    }

    /**
     * Get the AuthState flow from the DataStore
     */
    val authStateFlow: Flow<AuthState>
        get() = dataStore.data.map { preferences ->
            val authStateJson = preferences[AUTH_STATE_KEY]
            // With no stored value, a fresh AuthState is emitted instead of null; malformed JSON
            // makes jsonDeserialize throw a JSONException into the flow.
            authStateJson?.let { AuthState.jsonDeserialize(it) } ?: AuthState()
        }

    /**
     * Set the AuthState in the DataStore
     */
    suspend fun setAuthState(authState: AuthState) {
        dataStore.edit { preferences ->
            preferences[AUTH_STATE_KEY] = authState.jsonSerializeString()
        }
    }
}
