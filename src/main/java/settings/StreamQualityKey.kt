package settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Key of the chosen stream quality, stored as the name of the quality ("HIGH", "NORMAL").
 */
object StreamQualityKey {
    fun key(): Preferences.Key<String> = stringPreferencesKey("stream_quality")
}
