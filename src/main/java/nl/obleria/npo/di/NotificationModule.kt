package nl.obleria.npo.di

import Ka.ProfileRepository
import dagger.BindsOptionalOf
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The messenger profile repository is optional to the push settings: they update the messenger
 * profile's push token only when the app's graph binds one.
 */
@Module
@InstallIn(SingletonComponent::class)
interface NotificationModule {
    @BindsOptionalOf
    fun optionalProfileRepository(): ProfileRepository
}
