/*
 * Supplies app-wide singletons through Hilt: the preferences DataStore backed by the
 * npo_preferences file, and the sleep timer. A process may hold only one DataStore per file, so
 * the @Singleton scope keeps every injection pointing at the same object.
 */
package nl.obleria.npo.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import domain.SleepTimer
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import nl.obleria.npo.data.database.createMigration
import nl.obleria.npo.presentation.sleeptimer.SleepTimerService
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ServiceModule {
    @Provides
    @Singleton
    fun provideDataStore(
        @ApplicationContext appContext: Context
    ): DataStore<Preferences> {
        // Corrupted file contents are replaced with empty preferences instead of failing reads.
        // The migration built for default_preferences runs before the first read, and the
        // SupervisorJob keeps one failed IO job from cancelling the scope's other jobs.
        return PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { emptyPreferences() },
            ),
            migrations = listOf(createMigration(appContext, "default_preferences")),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { appContext.preferencesDataStoreFile("npo_preferences") },
        )
    }

    /**
     * One SleepTimerService for the app, so that the timer set from one screen is the one the
     * others read and cancel.
     */
    @Provides
    @Singleton
    fun provideSleepTimer(
        @ApplicationContext context: Context
    ): SleepTimer {
        // The application context lets this singleton outlive any single activity.
        return SleepTimerService(context)
    }

}
