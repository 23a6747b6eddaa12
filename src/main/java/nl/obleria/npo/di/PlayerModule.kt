/*
 * Lets classes that need saved playback positions inject the DAO directly instead of the whole
 * AppDatabase.
 */
package nl.obleria.npo.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.obleria.npo.data.database.AppDatabase
import nl.obleria.npo.data.database.PlayerItemProgressDao

/**
 * The player's bindings: the store of saved positions.
 */
@Module
@InstallIn(SingletonComponent::class)
object PlayerModule {
    /**
     * Unscoped: each injection asks the bound AppDatabase for its DAO again.
     */
    @Provides
    fun providePlayerItemProgressDao(database: AppDatabase): PlayerItemProgressDao = database.playerItemProgressDao()
}
