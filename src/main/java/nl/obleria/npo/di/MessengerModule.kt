/*
 * Builds the messenger's objects for the application-wide Hilt component. The message repository
 * is a singleton made straight from its injected use cases. The profile repository gets its own
 * OkHttp client and Retrofit instance aimed at the current environment's messenger profile URL.
 * The other three providers are unscoped, so each injection receives a new AuthorizationService,
 * NpoIdPrefs or login-check use case. LogoutMessengerUseCase reaches the profile client only
 * through a Provider, and is looked up per request.
 */
package nl.obleria.npo.di

import config.AccountConnectionBuilder
import Ia.MessengerManager
import Ka.ProfileRepository
import account.NpoIdAccountManager
import account.facade.NpoIdLoginStateProvider
import account.facade.NpoIdSessionRefresher
import android.content.Context
import config.BuildConfigProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import environment.GetCurrentEnvironment
import environment.GetCurrentMessengerEnvironment
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import messenger.LogoutMessengerUseCase
import messenger.MessengerRepository
import net.openid.appauth.AuthorizationService
import nl.obleria.npo.data.prefs.NpoIdPrefs
import nl.obleria.npo.data.provider.MessengerAuthInterceptor
import nl.obleria.npo.data.repository.MessengerRepositoryImpl
import nl.obleria.npo.data.repository.ProfileRepositoryImpl
import nl.obleria.npo.domain.usecase.npoid.GetIsLoggedInWithNpoIdUseCase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import profile.GetCachedUserProfile
import profile.SaveUserProfile
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import token.GetMessengerToken
import token.SetMessengerToken

/**
 * The messenger's socket repository and its profile REST API (with the NPO ID bearer token), one
 * of each per process.
 */
@Module
@InstallIn(SingletonComponent::class)
class MessengerModule {
    @Provides
    @Singleton
    fun provideMessengerRepository(
        getCurrentEnvironment: GetCurrentEnvironment,
        getCachedUserProfile: GetCachedUserProfile,
        setMessengerToken: SetMessengerToken,
        getMessengerToken: GetMessengerToken,
        saveUserProfile: SaveUserProfile,
        getCurrentMessengerEnvironment: GetCurrentMessengerEnvironment,
        getNpoIdAccessToken: NpoIdLoginStateProvider,
        clearNpoIdAuthState: NpoIdSessionRefresher,
        buildConfigProvider: BuildConfigProvider,
        @ApplicationContext context: Context,
        ioDispatcher: CoroutineDispatcher,
    ): MessengerRepository = MessengerRepositoryImpl(
        getCurrentEnvironment, getCachedUserProfile, setMessengerToken, getMessengerToken, saveUserProfile,
        getCurrentMessengerEnvironment, getNpoIdAccessToken, clearNpoIdAuthState, buildConfigProvider, context,
        ioDispatcher,
    )

    @Provides
    @Singleton
    fun provideProfileRepository(
        getCurrentEnvironment: GetCurrentEnvironment,
        getNpoIdAccessToken: NpoIdLoginStateProvider,
        logoutMessenger: Provider<LogoutMessengerUseCase>,
        saveUserProfile: SaveUserProfile,
        getCachedUserProfile: GetCachedUserProfile,
        buildConfigProvider: BuildConfigProvider,
    ): ProfileRepository {
        // The lambda builds a new MessengerAuthInterceptor for every request and calls
        // logoutMessenger.get() at that moment, so the use case is resolved when a call is made,
        // not when the repository is built.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> MessengerAuthInterceptor(getNpoIdAccessToken, logoutMessenger.get()).intercept(chain) }
            .build()
        // getCurrent() is read once here, and the result is a singleton, so a later environment
        // change does not move this client. Retrofit rejects a base URL whose path does not end in
        // a slash. ignoreUnknownKeys lets responses carry fields the models lack without failing
        // to decode.
        val retrofit = Retrofit.Builder()
            .baseUrl(getCurrentEnvironment.getCurrent().messengerProfileUrl)
            .client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
        return ProfileRepositoryImpl(retrofit, saveUserProfile, getCachedUserProfile, buildConfigProvider)
    }

    /**
     * Unscoped: every injection site gets its own AuthorizationService built with
     * AccountConnectionBuilder's configuration.
     */
    @Provides
    fun provideAuthorizationService(@ApplicationContext context: Context): AuthorizationService =
        AuthorizationService(context, AccountConnectionBuilder.configuration())

    @Provides
    fun provideNpoIdPrefs(@ApplicationContext context: Context): NpoIdPrefs = NpoIdPrefs(context)

    @Provides
    fun provideGetIsLoggedInWithNpoIdUseCase(npoIdAccountManager: NpoIdAccountManager, messengerManager: MessengerManager) =
        GetIsLoggedInWithNpoIdUseCase(npoIdAccountManager, messengerManager)
}
