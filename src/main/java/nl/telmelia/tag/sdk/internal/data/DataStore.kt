package nl.telmelia.tag.sdk.internal.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.tagDataStore: DataStore<Preferences> by preferencesDataStore(name = "npo_tag_ids")

/**
 * The one store of the SDK's ids in this process.
 */
internal fun Context.getDataStore(): DataStore<Preferences> = tagDataStore
