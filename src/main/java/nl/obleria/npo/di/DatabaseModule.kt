/*
 * Hilt module that opens the one Room database, named npo_database, and hands out its DAOs and the
 * chart repository built on one of them.
 */
package nl.obleria.npo.di

import android.content.Context
import androidx.room.Room
import app.chart.data.ChartItemDao
import chart.ChartDao
import chart.ChartStateDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.obleria.npo.data.database.AppDatabase
import nl.obleria.npo.data.database.OfflinePlayerItemDao
import nl.obleria.npo.data.repository.ChartRepositoryImpl
import repository.ChartRepository

/**
 * The Room database of the app and its DAOs.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {
    /**
     * Singleton, so every DAO below comes from the same database; the DAO providers are unscoped
     * and ask the database each time.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME).build()

    @Provides
    fun provideChartDao(database: AppDatabase): ChartDao = database.chartDao()

    @Provides
    fun provideChartItemDao(database: AppDatabase): ChartItemDao = database.chartItemDao()

    /**
     * A new ChartRepositoryImpl per injection; it holds only the DAO, so every instance reads the
     * same database.
     */
    @Provides
    fun provideChartRepository(chartItemDao: ChartItemDao): ChartRepository = ChartRepositoryImpl(chartItemDao)

    @Provides
    fun provideChartStateDao(database: AppDatabase): ChartStateDao = database.chartStateDao()

    @Provides
    fun provideOfflinePlayerItemDao(database: AppDatabase): OfflinePlayerItemDao = database.offlinePlayerItemDao()

    @Provides
    fun provideSearchedQueryDao(database: AppDatabase): app.search.SearchedQueryDao = database.searchedQueryDao()

    private companion object {
        const val DATABASE_NAME = "npo_database"
    }
}
