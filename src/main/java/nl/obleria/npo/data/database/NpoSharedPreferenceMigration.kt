/*
 * Copies values from a SharedPreferences file into a Preferences DataStore during its migration
 * step, rewriting a few legacy entries along the way. createMigration chooses between migrating
 * all keys and migrating a given key set. Both paths share the same copy function and run check.
 * An old key whose name is already stored in DataStore is skipped.
 */
package nl.obleria.npo.data.database

import android.content.Context
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import settings.StreamQualityKey

/**
 * Compared by identity: only this exact instance means no keys were given. An empty set passed by
 * a caller therefore takes the explicit-key path.
 */
private val defaultKeys: MutableSet<String> = mutableSetOf()

@Suppress("ktlint:filename")
fun createMigration(
    context: Context,
    sharedPreferencesName: String,
    keysToMigrate: Set<String> = defaultKeys
) = if (keysToMigrate === defaultKeys) {
    // Leaves out keysToMigrate, so the library migrates every key in the file.
    SharedPreferencesMigration(
        context = context,
        sharedPreferencesName = sharedPreferencesName,
        migrate = getMigrationFunction(),
        shouldRunMigration = getShouldRunMigration(keysToMigrate)
    )
} else {
    SharedPreferencesMigration(
        context = context,
        sharedPreferencesName = sharedPreferencesName,
        keysToMigrate = keysToMigrate,
        migrate = getMigrationFunction(),
        shouldRunMigration = getShouldRunMigration(keysToMigrate)
    )
}

/**
 * Starts from the current DataStore data. It adds each SharedPreferences entry whose key is not
 * stored yet, choosing the typed key from the value's runtime type. Values of any other type are
 * not copied.
 */
private fun getMigrationFunction(): suspend (SharedPreferencesView, Preferences) -> Preferences =
    { sharedPreferences, currentData ->
        val existingKeys = currentData.asMap().keys.map { it.name }
        val sharedPreferencesMap = sharedPreferences.getAll()
        val preferences = currentData.toMutablePreferences()

        // make sure we don't overwrite any existing value
        sharedPreferencesMap.filterKeys { !existingKeys.contains(it) }.forEach {
            when (val value = it.value) {
                is Boolean -> {
                    // Stored as a string under the stream quality key: true becomes HIGH and false
                    // becomes NORMAL.
                    if (it.key == "stream_highest_quality") {
                        preferences[StreamQualityKey.key()] = if (value) "HIGH" else "NORMAL"
                    } else {
                        preferences[booleanPreferencesKey(it.key)] = value
                    }
                }
                is Float -> preferences[floatPreferencesKey(it.key)] = value
                is Int -> preferences[intPreferencesKey(it.key)] = value
                is Long -> preferences[longPreferencesKey(it.key)] = value
                is String -> preferences[stringPreferencesKey(it.key)] = value
                is Set<*> -> {
                    // Bookmarks move to the favorites key with their ids rewritten. show_12
                    // becomes program_12, playlist ids go through the playlist table, and other
                    // ids are kept as they are.
                    if (it.key == "bookmarks") {
                        preferences[stringSetPreferencesKey("favorites")] = value.map { it as String }
                            .map { str ->
                                when {
                                    str.startsWith("show_") -> str.replace("show_", "program_")
                                    str.startsWith("playlist_") -> mapPlaylistIdToUuid(str)
                                    else -> str
                                }
                            }.toSet()
                    } else {
                        preferences[stringSetPreferencesKey(it.key)] = value as Set<String>
                    }
                }
            }
        }

        preferences.toPreferences()
    }

/**
 * Looks up the part after playlist_ in a fixed table and adds the prefix back. A value not in the
 * table comes back unchanged, so playlist_99 stays playlist_99.
 */
private fun mapPlaylistIdToUuid(playlistId: String) = playlistId.removePrefix("playlist_").let {
    when (it) {
        "47" -> "20130089-449c-4ac4-86bb-12e0b4f3403c"
        "48" -> "754c920d-ee68-4682-be94-fe3808de4812"
        "49" -> "3dd498be-cd6f-40f6-8e0a-128a1764757a"
        "50" -> "6adfeb4e-b568-4a14-a183-a4ffd6972743"
        "51" -> "0af0262f-07c1-4fd8-a59c-06fd8dec5247"
        "53" -> "3ef76df7-b2b8-4324-932b-d1ff73aaa7c1"
        "54" -> "bfde560f-bfc4-4121-9141-ad832525c9cb"
        "72" -> "8823777f-4d90-4703-b34d-e4a9a19d5604"
        "77" -> "c78d7f46-5f67-4ff8-ae68-68e13108eff4"
        else -> it
    }
}.let { "playlist_$it" }

private fun getShouldRunMigration(keys: Set<String>): suspend (Preferences) -> Boolean = {
    val existingKeys = it.asMap().keys.map { it.name }

    // Always run for the default key set; otherwise only when one of the given keys is not stored yet.
    if (keys === defaultKeys) {
        true
    } else {
        // With explicit keys, runs if any of them is absent. For keys a and b with only a stored,
        // it runs. With both stored, it is skipped.
        keys.any { !existingKeys.contains(it) }
    }
}
