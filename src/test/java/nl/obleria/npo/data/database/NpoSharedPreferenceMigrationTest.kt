/*
 * Checks createMigration, which moves the default shared preferences into a preferences DataStore.
 * Each test writes values into the shared preferences through migrate. migrate then builds a
 * DataStore over a fresh file in a temporary folder, with that migration as its only one, and
 * reads the first data, which runs the migration before returning.
 */
package nl.obleria.npo.data.database

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.StreamQualityKey

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NpoSharedPreferenceMigrationTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun migrate(fill: android.content.SharedPreferences.Editor.() -> Unit): Preferences = runBlocking {
        // commit writes synchronously, so the values are in place before the migration reads them.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().apply(fill).commit()
        PreferenceDataStoreFactory.create(
            migrations = listOf(createMigration(context, PREFS)),
            produceFile = { File(folder.root, "migrated.preferences_pb") },
        ).data.first()
    }

    @Test
    fun rewritesTheHighestQualityFlagAsStreamQuality() {
        // A true highest-quality flag becomes the stream quality HIGH under StreamQualityKey.
        assertEquals("HIGH", migrate { putBoolean("stream_highest_quality", true) }[StreamQualityKey.key()])
    }

    @Test
    fun storesBookmarksAsFavoritesWithProgramAndPlaylistIdsMapped() {
        val preferences = migrate {
            putStringSet("bookmarks", setOf("show_12", "playlist_47", "playlist_99", "podcast_3"))
        }
        // show_12 becomes program_12 and playlist_47 becomes a different playlist id. playlist_99
        // and podcast_3 pass through unchanged.
        assertEquals(
            setOf("program_12", "playlist_20130089-449c-4ac4-86bb-12e0b4f3403c", "playlist_99", "podcast_3"),
            preferences[stringSetPreferencesKey("favorites")],
        )
        // The old bookmarks key is gone once its values are moved to favorites.
        assertEquals(null, preferences[stringSetPreferencesKey("bookmarks")])
    }

    private companion object {
        const val PREFS = "default_preferences"
    }
}
