/*
 * Hilt module that builds each app manager once per process behind its interface. The
 * preferences-backed managers share one DataStore and the dispatcher from provideIoDispatcher.
 * ChannelManager depends on GetThemeChannelsUseCase from GraphQlModule, while GraphQlModule's
 * repositories and broadcast use cases in turn take this ChannelManager.
 */
package nl.obleria.npo.di

import config.AccountConnectionBuilder
import Ia.MessengerManager
import account.NpoIdAccountManager
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import channel.CurrentChannelSlugProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import config.BuildConfigProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import domain.ConfigManager
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import managers.AnalyticsManager
import managers.ChannelManager
import managers.RemoteConfigManager
import managers.UpdateManager
import net.openid.appauth.AuthorizationService
import nl.obleria.npo.data.manager.AnalyticsManagerImpl
import nl.obleria.npo.data.manager.ChannelManagerImpl
import nl.obleria.npo.data.manager.ConfigManagerImpl
import nl.obleria.npo.data.manager.MessengerManagerImpl
import nl.obleria.npo.data.manager.NotificationTopicSubscriptionManagerImpl
import nl.obleria.npo.data.manager.NpoIdAccountManagerImpl
import nl.obleria.npo.data.manager.RemoteConfigManagerImpl
import nl.obleria.npo.data.manager.UpdateManagerImpl
import nl.obleria.npo.data.prefs.NpoIdPrefs
import nl.telmelia.tag.sdk.NpoTag
import notifications.NotificationTopicSubscriptionManager
import usecases.BuildFlavorAnalyticsSlugUseCase
import usecases.GetThemeChannelsUseCase

/**
 * Binds each manager implementation to its interface, one instance per process. The managers do
 * their DataStore work on the IO dispatcher.
 */
@Module
@InstallIn(SingletonComponent::class)
class ManagerModule {
    /**
     * Unscoped, but Dispatchers.IO is one shared object, so every manager gets the same
     * dispatcher.
     */
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Gets the preferences store and the dispatcher only.
     */
    @Provides
    @Singleton
    fun provideConfigManager(
        dataStore: DataStore<Preferences>,
        ioDispatcher: CoroutineDispatcher,
    ): ConfigManager = ConfigManagerImpl(dataStore, ioDispatcher)

    /**
     * Its theme channels come over GraphQL, through the use case GraphQlModule builds on the
     * singleton ApolloClient.
     */
    @Provides
    @Singleton
    fun provideChannelManager(
        @ApplicationContext context: Context,
        getThemeChannelsUseCase: GetThemeChannelsUseCase,
        buildConfigProvider: BuildConfigProvider,
        ioDispatcher: CoroutineDispatcher,
    ): ChannelManager = ChannelManagerImpl(context, getThemeChannelsUseCase, buildConfigProvider, ioDispatcher)

    /**
     * The same instance that SetMessagingTokenUseCase hands the messenger token to.
     */
    @Provides
    @Singleton
    fun provideMessengerManager(
        dataStore: DataStore<Preferences>,
        ioDispatcher: CoroutineDispatcher,
    ): MessengerManager = MessengerManagerImpl(dataStore, ioDispatcher)

    /**
     * Topic subscriptions also get the build config.
     */
    @Provides
    @Singleton
    fun provideNotificationTopicSubscriptionManager(
        dataStore: DataStore<Preferences>,
        buildConfigProvider: BuildConfigProvider,
        ioDispatcher: CoroutineDispatcher,
    ): NotificationTopicSubscriptionManager =
        NotificationTopicSubscriptionManagerImpl(dataStore, buildConfigProvider, ioDispatcher)

    /**
     * Combines Play Core's AppUpdateManager with the preferences store.
     */
    @Provides
    @Singleton
    fun provideUpdateManager(
        appUpdateManager: AppUpdateManager,
        dataStore: DataStore<Preferences>,
        ioDispatcher: CoroutineDispatcher,
    ): UpdateManager = UpdateManagerImpl(appUpdateManager, dataStore, ioDispatcher)

    /**
     * Given only the channel slug provider and the build config, without the DataStore or the
     * dispatcher.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigManager(
        currentChannelSlug: CurrentChannelSlugProvider,
        buildConfigProvider: BuildConfigProvider,
    ): RemoteConfigManager = RemoteConfigManagerImpl(currentChannelSlug, buildConfigProvider)

    /**
     * The NpoTag instance is shared with the account manager below.
     */
    @Provides
    @Singleton
    fun provideAnalyticsManager(
        getBuildFlavorAnalyticsSlug: BuildFlavorAnalyticsSlugUseCase,
        npoTag: NpoTag,
        buildConfigProvider: BuildConfigProvider,
    ): AnalyticsManager = AnalyticsManagerImpl(getBuildFlavorAnalyticsSlug, npoTag, buildConfigProvider)

    /**
     * Builds its own AuthorizationService from the app context and AccountConnectionBuilder's
     * configuration, plus new NpoIdPrefs; as a singleton, the manager keeps both for the life of
     * the process.
     */
    @Provides
    @Singleton
    fun provideNpoIdAccountManager(
        @ApplicationContext context: Context,
        buildConfigProvider: BuildConfigProvider,
        npoTag: NpoTag,
    ): NpoIdAccountManager =
        NpoIdAccountManagerImpl(context, AuthorizationService(context, AccountConnectionBuilder.configuration()), buildConfigProvider, NpoIdPrefs(context), npoTag)
}
