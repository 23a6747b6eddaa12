/*
 * Hilt module that makes one ApolloClient per process and hands it to every GraphQL repository and
 * use case built here, most of them with a fresh mapper. The client's server URL is read once,
 * when the singleton is first made, so a later environment change does not reach it. Apart from
 * the client, no provider is scoped: each injection builds a new use case, repository or manager.
 * Use cases and repositories that filter by channel also get the ChannelManager, and the
 * maintenance use case gets both the message repository and the manager that keeps the dismissed
 * id.
 */
package nl.obleria.npo.di

import app.mapper.ChannelMapper
import app.mapper.ConcertDetailMapper
import app.mapper.ConcertMapper
import app.mapper.EventBannerMapper
import app.mapper.HomeDataMapper
import app.mapper.MaintenanceMessageMapper
import app.mapper.NewsArticleListMapper
import app.mapper.NewsArticleMapper
import app.mapper.PlaylistMapper
import app.mapper.PlaylistSummaryMapper
import app.mapper.ProgramMapper3
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import classical.GetClassicalConcertByIdUseCase
import classical.GetClassicalConcertsUseCase
import classical.GetClassicalPlaylistByIdUseCase
import classical.GetClassicalPlaylistsUseCase
import com.apollographql.apollo3.ApolloClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import db.GetNewsArticleByIdUseCase
import environment.GetCurrentEnvironment
import homecontent.GetHomeContentUseCase
import javax.inject.Singleton
import manager.MaintenanceMessageManager
import managers.ChannelManager
import nl.obleria.npo.data.manager.MaintenanceMessageManagerImpl
import nl.obleria.npo.data.repository.EventBannerRepositoryImpl
import nl.obleria.npo.data.repository.MaintenanceMessageRepositoryImpl
import nl.obleria.npo.domain.usecase.eventbanner.GetChartEventBannerUseCase
import nl.obleria.npo.domain.usecase.eventbanner.GetHomeEventBannersUseCase
import nl.obleria.npo.domain.usecase.eventbanner.GetMoreMenuEventBannerUseCase
import news.GetNewsArticlesUseCase
import nl.obleria.npo.domain.usecase.maintenancemessage.GetLatestMaintenanceMessageWhenAvailableAndNotDismissedUseCase
import nowplaying.GetNowPlayingUseCase
import repository.EventBannerRepository
import repository.MaintenanceMessageRepository
import usecases.GetThemeChannelsUseCase

/**
 * The GraphQL side of the app: one ApolloClient for the server of the current environment, and
 * the repositories and use cases that send its queries.
 */
@Module
@InstallIn(SingletonComponent::class)
object GraphQlModule {
    /**
     * The URL comes from EnvironmentType.graphQlApi, which the server setting
     * (nl.obleria.npo.serverUrl) points at a local stand-in.
     */
    @Provides
    @Singleton
    fun provideApolloClient(getCurrentEnvironment: GetCurrentEnvironment): ApolloClient =
        ApolloClient.Builder().serverUrl(getCurrentEnvironment.getCurrent().graphQlApi).build()

    /**
     * ProgramMapper3 is built anew on each injection, like every mapper here; no mapper is shared
     * between use cases.
     */
    @Provides
    fun provideGetNowPlayingUseCase(apolloClient: ApolloClient): GetNowPlayingUseCase =
        GetNowPlayingUseCase(apolloClient, ProgramMapper3())

    /**
     * Home content also takes the ChannelManager, the singleton from ManagerModule.
     */
    @Provides
    fun provideGetHomeContentUseCase(apolloClient: ApolloClient, channelManager: ChannelManager): GetHomeContentUseCase =
        GetHomeContentUseCase(apolloClient, HomeDataMapper(), channelManager)

    @Provides
    fun provideGetThemeChannelsUseCase(apolloClient: ApolloClient): GetThemeChannelsUseCase =
        GetThemeChannelsUseCase(apolloClient, ChannelMapper())

    /**
     * Concert lists and a single concert use different mappers, as do playlist summaries and a
     * single playlist.
     */
    @Provides
    fun provideGetClassicalConcertsUseCase(apolloClient: ApolloClient): GetClassicalConcertsUseCase =
        GetClassicalConcertsUseCase(apolloClient, ConcertMapper())

    @Provides
    fun provideGetClassicalConcertByIdUseCase(apolloClient: ApolloClient): GetClassicalConcertByIdUseCase =
        GetClassicalConcertByIdUseCase(apolloClient, ConcertDetailMapper())

    @Provides
    fun provideGetClassicalPlaylistsUseCase(apolloClient: ApolloClient): GetClassicalPlaylistsUseCase =
        GetClassicalPlaylistsUseCase(apolloClient, PlaylistSummaryMapper())

    @Provides
    fun provideGetClassicalPlaylistByIdUseCase(apolloClient: ApolloClient): GetClassicalPlaylistByIdUseCase =
        GetClassicalPlaylistByIdUseCase(apolloClient, PlaylistMapper())

    /**
     * Unscoped, so each banner use case below gets its own repository, all on the one client.
     */
    @Provides
    fun provideEventBannerRepository(apolloClient: ApolloClient, channelManager: ChannelManager): EventBannerRepository =
        EventBannerRepositoryImpl(apolloClient, EventBannerMapper(), channelManager)

    /**
     * Both repositories read the flavor channel's slug from the ChannelManager at query time, not
     * when they are built.
     */
    @Provides
    fun provideMaintenanceMessageRepository(apolloClient: ApolloClient, channelManager: ChannelManager): MaintenanceMessageRepository =
        MaintenanceMessageRepositoryImpl(apolloClient, MaintenanceMessageMapper(), channelManager)

    /**
     * Backed by the app's preferences DataStore and holding only that, so a new instance per
     * injection still sees the same stored id.
     */
    @Provides
    fun provideMaintenanceMessageManager(dataStore: DataStore<Preferences>): MaintenanceMessageManager =
        MaintenanceMessageManagerImpl(dataStore)

    /**
     * Each of the three banner use cases gets only the repository.
     */
    @Provides
    fun provideGetChartEventBannerUseCase(repository: EventBannerRepository) = GetChartEventBannerUseCase(repository)

    @Provides
    fun provideGetHomeEventBannersUseCase(repository: EventBannerRepository) = GetHomeEventBannersUseCase(repository)

    @Provides
    fun provideGetMoreMenuEventBannerUseCase(repository: EventBannerRepository) = GetMoreMenuEventBannerUseCase(repository)

    /**
     * Gets the message repository and the dismissed-id manager, both built by the providers above.
     */
    @Provides
    fun provideGetLatestMaintenanceMessageUseCase(
        repository: MaintenanceMessageRepository,
        manager: MaintenanceMessageManager
    ) = GetLatestMaintenanceMessageWhenAvailableAndNotDismissedUseCase(repository, manager)

    /**
     * A single article and a page of articles use different mappers.
     */
    @Provides
    fun provideGetNewsArticleByIdUseCase(apolloClient: ApolloClient): GetNewsArticleByIdUseCase =
        GetNewsArticleByIdUseCase(apolloClient, NewsArticleMapper())

    @Provides
    fun provideGetNewsArticlesUseCase(apolloClient: ApolloClient): GetNewsArticlesUseCase =
        GetNewsArticlesUseCase(apolloClient, NewsArticleListMapper())

    // Used by program detail
    @Provides
    fun provideProgramsByIdsUseCase(apolloClient: ApolloClient): programs.ProgramsByIdsUseCase =
        programs.ProgramsByIdsUseCase(apolloClient)

    /**
     * The broadcast use cases get the client and the ChannelManager, but no mapper from here.
     */
    @Provides
    fun provideHasBroadcastsUseCase(apolloClient: ApolloClient, channelManager: ChannelManager): broadcasts.HasBroadcastsUseCase =
        broadcasts.HasBroadcastsUseCase(apolloClient, channelManager)

    @Provides
    fun provideHasBroadcastItemsUseCase(apolloClient: ApolloClient, channelManager: ChannelManager): broadcastitems.HasBroadcastItemsUseCase =
        broadcastitems.HasBroadcastItemsUseCase(apolloClient, channelManager)

    @Provides
    fun provideGetBroadcastsUseCase(apolloClient: ApolloClient, channelManager: ChannelManager): broadcasts.GetBroadcastsUseCase =
        broadcasts.GetBroadcastsUseCase(apolloClient, channelManager)

    @Provides
    fun provideGetBroadcastItemsUseCase(apolloClient: ApolloClient, channelManager: ChannelManager): broadcastitems.GetBroadcastItemsUseCase =
        broadcastitems.GetBroadcastItemsUseCase(apolloClient, channelManager)
}
