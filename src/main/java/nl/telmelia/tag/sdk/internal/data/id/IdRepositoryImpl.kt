/*
 * Implements IdRepository on a Preferences DataStore. save turns a StoredId into a two-field JSON
 * string and writes it under a string key. get reads the store's current snapshot and parses that
 * string back.
 */
package nl.telmelia.tag.sdk.internal.data.id

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.first
import nl.telmelia.tag.sdk.internal.domain.id.IdRepository
import nl.telmelia.tag.sdk.internal.domain.id.StoredId

/**
 * Keeps each id as a small JSON object (value and timestamp) under its own key.
 */
internal class IdRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
    moshi: Moshi,
) : IdRepository {

    /**
     * One untyped map adapter serves both directions, so values come back as Moshi reads them, not
     * as String and Long.
     */
    private val adapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    override suspend fun get(key: String): StoredId? {
        val json = dataStore.data.first()[stringPreferencesKey(key)] ?: return null
        // A JSON null, or a field that is missing or has the wrong type, gives null just as an
        // absent key does, so callers make a new id.
        val fields = adapter.fromJson(json) ?: return null
        val value = fields[VALUE] as? String ?: return null
        // Moshi reads JSON numbers as Double.
        val timestamp = (fields[TIMESTAMP] as? Number)?.toLong() ?: return null
        return StoredId(value, timestamp)
    }

    override suspend fun save(key: String, id: StoredId) {
        // For example, StoredId("abc", 5) is written as {"value":"abc","timestamp":5}, and get
        // reads it back as 5.0, which becomes 5L.
        val json = adapter.toJson(mapOf(VALUE to id.value, TIMESTAMP to id.timestamp))
        // The edit replaces only this key; other ids in the store are kept.
        dataStore.edit { it[stringPreferencesKey(key)] = json }
    }

    private companion object {
        const val VALUE = "value"
        const val TIMESTAMP = "timestamp"
    }
}
