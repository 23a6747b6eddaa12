package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * DataStore that holds the NPO ID auth state, kept apart from the app's other preferences.
 */
val Context.authStateDataStore: DataStore<Preferences> by preferencesDataStore(name = "auth_state")
