/*
 * Exercises each GraphQL use case and repository that GraphQlModule provides by calling the
 * providers as plain functions with one shared Apollo client. Where a channel is needed, they get
 * a ChannelManager that answers only the flavor channel. The companion starts the stub server
 * once, records its URL and builds the client. The tests compare the mapped domain objects with
 * the server's data and check that unknown channels or ids give empty results. They also check
 * that a closed port gives empty data with the error attached. The unreachable-server test swaps
 * the URL property only while building its own client and then restores it, so the shared client
 * and later tests keep the running server.
 */
package nl.obleria.npo.di

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import config.BuildConfigProvider
import environment.GetCurrentEnvironment
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import managers.ChannelManager
import nl.obleria.npo.domain.model.Channel
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.MaintenanceMessage
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.domain.model.ThemeChannelType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import preferences.PreferenceKeys
import stubs.server.StubServer

/**
 * The GraphQL paths of the app, built as GraphQlModule builds them, against the stub server
 * (stubs/server, data.json) on a free loopback port that the server setting points the app at.
 */
class GraphQlModuleTest {

    /**
     * Stands in for the channel manager of the managers module: only the flavor channel is read.
     */
    private class FlavorChannel(private val slug: String) : ChannelManager {
        /**
         * The only member the tested providers call: it builds a Channel whose identifier, name
         * and slug are all the given slug, so an unknown slug reaches the queries and yields empty
         * results.
         */
        override fun findFlavorChannel() = Channel(identifier = slug, name = slug, slug = slug)
        /**
         * Every other member throws IllegalStateException through error, so a provider that starts
         * calling one fails the test at once instead of reading made-up data.
         */
        override fun getChannelBySlug(slug: String): Channel? = error("not used")
        override fun getCurrentChannelFlow(): MutableStateFlow<Channel?> = error("not used")
        override fun getThemeChannelsFlow(): MutableStateFlow<List<Channel>> = error("not used")
        override fun getAllChannels(): List<Channel> = error("not used")
        override fun updateCurrentChannel(current: Channel) = error("not used")
        override fun getBrandSlug(): String = error("not used")
        override fun isFlavorChannelSelected(): Boolean = error("not used")
    }

    /**
     * GraphQlModule is an object; holding it here only shortens the provider calls.
     */
    private val module = GraphQlModule

    @Test
    fun nowPlayingMapsTheBroadcastOnAirAndTheLatestTrack() = runBlocking {
        val getNowPlaying = module.provideGetNowPlayingUseCase(apolloClient)

        val (program, track) = getNowPlaying.execute("radio2", false)
        assertEquals("The Morning Show", program!!.name)
        assertEquals("MID_BC_1", program.mid)
        assertEquals("https://images.example/broadcasts/bc-1/600x600.jpg", program.radioPhotoAssets!!.url)
        assertEquals(listOf("Anna Bakker", "Joost Mulder"), program.radioPresenters!!.map { it.name })
        // Only checks that the broadcast starts before it ends, not the times themselves.
        assertTrue(program.from!!.isBefore(program.until))
        assertEquals("Northern Tide", track!!.song)
        assertEquals(4, track.chartItem!!.position)
        assertEquals("https://images.example/covers/northern-tide.jpg", track.radioTrack!!.coverURL)
        // With false the track still carries classicalData, but its composers are null; the true
        // call on radio4 below fills both composers and label.
        assertNull(track.radioTrack!!.classicalData!!.composers)

        // Calls the use case through its invoke operator instead of execute; this file uses both
        // forms.
        val classical = getNowPlaying("radio4", true).second!!.radioTrack!!.classicalData!!
        assertEquals("A. Dvorak" to "Canal Records", classical.composers to classical.label)

        assertEquals(null to null, getNowPlaying.execute("no-such-channel", false))
    }

    @Test
    fun homeContentMapsEveryRowOfTheChannel() = runBlocking {
        // provideGetHomeContentUseCase returns a callable, and the six flags are all passed true
        // so that each row list asserted below is requested.
        val home = module.provideGetHomeContentUseCase(apolloClient, FlavorChannel("radio2"))(
            true, true, true, true, true, true
        )

        assertNull(home.error)
        val feed = home.data
        val headline = feed.headlines.first()
        assertEquals("The new harbour bridge" to "Interview", headline.title to headline.tagText)
        assertEquals("ar-1", headline.headlineContent!!.id)
        assertEquals("Public Broadcaster One", headline.headlineContent!!.broadcaster)
        assertEquals("pr-2", feed.headlines[1].headlineContent!!.id)
        assertEquals(listOf("ar-1", "ar-2", "ar-4", "ar-5", "ar-6", "ar-7"), feed.newsArticles.map { it.id })
        assertEquals("News", feed.newsArticles.first().categories!!.name)
        assertEquals(listOf("Podcast of the week"), feed.suggestedPodcasts.map { it.name })
        // The episodes come back in the order pe-2, pe-1, pe-3, not sorted by id.
        assertEquals(listOf("pe-2", "pe-1", "pe-3"), feed.newEpisodes.map { it.id })
        assertEquals(600L, feed.newEpisodes.first().duration)
        assertEquals("Morning Briefing", feed.newEpisodes.first().parentName)
        assertEquals(listOf("Afternoon Tunes", "The Morning Show"), feed.programs.map { it.name })
        assertEquals(listOf("Morning Briefing", "Backstage"), feed.podcasts.map { it.name })
        assertEquals("https://stations.example/podcasts/backstage", feed.podcasts[1].url)
        val item = feed.latestBroadcastItems.first()
        assertEquals(EpisodeType.FRAGMENT, item.type)
        assertEquals("Interview: the new harbour bridge", item.title)
        assertEquals(540L, item.duration)
        assertEquals("The Morning Show", item.parentName)
        assertEquals(2, feed.latestBroadcastItems.size)

        // A channel the server does not know gives a result with no error and empty rows, not an
        // exception.
        val unknown = module.provideGetHomeContentUseCase(apolloClient, FlavorChannel("no-such-channel"))(
            true, true, true, true, true, true
        )
        assertNull(unknown.error)
        assertTrue(unknown.data.headlines.isEmpty() && unknown.data.newsArticles.isEmpty() && unknown.data.programs.isEmpty())
    }

    @Test
    fun themeChannelsAreTheChannelsWithLiveAudio() = runBlocking {
        val getThemeChannels = module.provideGetThemeChannelsUseCase(apolloClient)

        // The first Channel is built without a type argument, so equality requires the mapping to
        // give it the constructor's default type, while the second must come back as
        // ThemeChannelType.Theme.
        assertEquals(
            listOf(
                Channel(identifier = "c-1", name = "Channel One", slug = "radio2"),
                Channel(identifier = "radio2-blend", name = "Channel One Blend", slug = "radio2-blend", type = ThemeChannelType.Theme),
            ),
            getThemeChannels.execute("radio2").data
        )
        // Both the archive slug and an unknown slug give an empty list.
        assertTrue(getThemeChannels.execute("channel-archive").data.isEmpty())
        assertTrue(getThemeChannels.execute("no-such-channel").data.isEmpty())
    }

    @Test
    fun eventBannersGoToTheHomeScreenTheMenuAndTheChart() = runBlocking {
        // One repository feeds the home, more-menu and chart use cases below, and each of them
        // reads the banner for its own place from it.
        val repository = module.provideEventBannerRepository(apolloClient, FlavorChannel("radio2"))

        val home = module.provideGetHomeEventBannersUseCase(repository)()
        assertEquals(listOf("Top 40 of the year", "Summer festival"), home.map { it.title })
        assertEquals("https://images.example/events/ev-1-icon.png", home.first().imageIcon)
        assertEquals("app://landing/summer-festival", home[1].headline!!.url)
        // The more-menu use case gives the banner ev-1, and the chart use case gives a banner
        // whose headline is ch-1; both results are nullable, and the unknown channel below shows
        // null for the chart.
        assertEquals("ev-1", module.provideGetMoreMenuEventBannerUseCase(repository)()!!.id)
        assertEquals("ch-1", module.provideGetChartEventBannerUseCase(repository)()!!.headline!!.id)

        val unknown = module.provideEventBannerRepository(apolloClient, FlavorChannel("no-such-channel"))
        assertNull(module.provideGetChartEventBannerUseCase(unknown)())
        assertTrue(module.provideGetHomeEventBannersUseCase(unknown)().isEmpty())
    }

    @Test
    fun maintenanceMessageShowsUntilDismissed() = runBlocking {
        // A fresh temp directory on each run gives an empty DataStore, so no message starts out
        // dismissed.
        val dataStore = PreferenceDataStoreFactory.create {
            File(Files.createTempDirectory("maintenance").toFile(), "test.preferences_pb")
        }
        // The same manager, and so the same DataStore, backs both use cases.
        val manager = module.provideMaintenanceMessageManager(dataStore)
        val getMessage = module.provideGetLatestMaintenanceMessageUseCase(
            module.provideMaintenanceMessageRepository(apolloClient, FlavorChannel("radio2")), manager
        )
        val unknown = module.provideGetLatestMaintenanceMessageUseCase(
            module.provideMaintenanceMessageRepository(apolloClient, FlavorChannel("no-such-channel")), manager
        )

        // assertEquals compares by equals, so every field of the mapped message must match this
        // one.
        val message = MaintenanceMessage(
            "Planned maintenance", "Listening back may be unavailable tonight between 01:00 and 03:00.", "mn-1", null, true
        )
        assertEquals(listOf(message), getMessage().data)
        assertTrue(unknown().data.isEmpty())
        // Writing the id under the dismissed-message key hides that message on the next call, so
        // the filter is applied on each call rather than once at creation.
        dataStore.edit { it[PreferenceKeys.dismissedMaintenanceMessageId()] = "mn-1" }
        assertTrue(getMessage().data.isEmpty())
    }

    @Test
    fun anUnreachableServerGivesTheEmptyResultsWithTheError() = runBlocking {
        // Binding port 0 on loopback lets the OS pick a free port, and use closes the socket at
        // once, leaving a port where connections are refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty(SERVER_URL_PROPERTY, "http://localhost:$closedPort")
        // The client is built while the property points at the closed port; finally restores the
        // shared server's URL even if building throws, so later tests are unaffected.
        val client = try {
            module.provideApolloClient(GetCurrentEnvironment(BuildConfigProvider()))
        } finally {
            System.setProperty(SERVER_URL_PROPERTY, serverUrl)
        }
        val channel = FlavorChannel("radio2")

        // Now playing turns the failure into a pair of nulls, home content, theme channels, event
        // banners and maintenance messages carry the error, and the next call, news by id, returns
        // null.
        assertEquals(null to null, module.provideGetNowPlayingUseCase(client).execute("radio2", false))
        val home = module.provideGetHomeContentUseCase(client, channel)(true, true, true, true, true, true)
        assertTrue(home.error is ApolloException && home.data.headlines.isEmpty())
        assertNotNull(module.provideGetThemeChannelsUseCase(client).execute("radio2").error)
        assertNotNull(module.provideEventBannerRepository(client, channel).getEventBanners().error)
        val maintenance = module.provideMaintenanceMessageRepository(client, channel).getMaintenanceMessages()
        assertTrue(maintenance.error is ApolloException && maintenance.data.isEmpty())
        assertNull(module.provideGetNewsArticleByIdUseCase(client)("radio2", "ar-1"))
        // The news page's error is checked through extensions.isNetworkError rather than by its
        // type.
        assertTrue(extensions.isNetworkError(module.provideGetNewsArticlesUseCase(client)("radio2", 1).error))
    }

    @Test
    fun newsArticleByIdIsTheArticleOfThatChannel() = runBlocking {
        val getNewsArticleById = module.provideGetNewsArticleByIdUseCase(apolloClient)

        val article = getNewsArticleById("radio2", "ar-1")!!
        assertEquals("The new harbour bridge" to "harbour-bridge", article.title to article.slug)
        assertEquals("news" to "News", article.categories!!.id to article.categories!!.name)
        assertEquals("https://images.example/articles/ar-1/1280x720.jpg", article.imageUrl)
        assertEquals(listOf("Public Broadcaster One"), article.radioProgrammes!!.coreBroadcasters!!.map { it.name })
        assertNotNull(article.publishedAt)

        // An unknown id and an id asked for through another channel both give null.
        assertNull(getNewsArticleById("radio2", "no-such-article"))
        assertNull(getNewsArticleById("no-such-channel", "ar-1"))
    }

    @Test
    fun newsArticlesArePagesOfTheFeaturedArticles() = runBlocking {
        val getNewsArticles = module.provideGetNewsArticlesUseCase(apolloClient)

        // Page numbers start at 1: page 1 has ten articles, ar-1, ar-2 and ar-4 to ar-11, with
        // ar-3 absent; page 2 has the remaining four, ar-12 to ar-15; and page 3 is empty.
        val firstPage = getNewsArticles("radio2", 1)
        assertNull(firstPage.error)
        assertEquals(listOf("ar-1", "ar-2") + (4..11).map { "ar-$it" }, firstPage.data.map { it.id })
        assertEquals("Music", firstPage.data[1].categories!!.name)
        assertEquals((12..15).map { "ar-$it" }, getNewsArticles("radio2", 2).data.map { it.id })
        assertTrue(getNewsArticles("radio2", 3).data.isEmpty())
    }

    companion object {
        /**
         * Set by startServer and reused by the unreachable-server test to restore the property.
         */
        private lateinit var serverUrl: String
        private lateinit var apolloClient: ApolloClient

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // StubServer.start is given 0 and returns the port used in the URL, which is kept for
            // restoring the property later.
            serverUrl = "http://localhost:${StubServer.start(0, null)}"
            System.setProperty(SERVER_URL_PROPERTY, serverUrl)
            // Built after the property is set, because the client keeps the URL it sees when it is
            // built.
            apolloClient = GraphQlModule.provideApolloClient(GetCurrentEnvironment(BuildConfigProvider()))
        }

        @AfterClass
        @JvmStatic
        fun clearServerSetting() {
            // Clears the property so later classes in the same JVM do not reach this server.
            System.clearProperty(SERVER_URL_PROPERTY)
        }
    }
}
