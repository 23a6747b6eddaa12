/*
 * Checks that the use cases and settings injected by Hilt under Robolectric read the stub server's
 * data and keep their values in the DataStore. The companion's @BeforeClass sets the server URL
 * system property before any test runs, so every graph built by hiltRule.inject in @Before reads
 * that server. The @AfterClass clears the property so later classes in the same JVM begin without
 * it. Each test then calls the injected objects directly, and the theme test checks the stored
 * value before it writes one.
 */
package nl.obleria.npo.di

import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import homecontent.GetHomeContentUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import managers.ChannelManager
import nl.obleria.npo.domain.model.DarkThemeOption
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.domain.usecase.eventbanner.GetHomeEventBannersUseCase
import nl.obleria.npo.domain.usecase.maintenancemessage.GetLatestMaintenanceMessageWhenAvailableAndNotDismissedUseCase
import nowplaying.GetNowPlayingUseCase
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer
import theme.ThemeSetting
import usecases.GetThemeChannelsUseCase

/**
 * The app's own DI graph (every @InstallIn module of the app, as NpoApplication gets it) injecting
 * the GraphQL use cases, which read the stub server (stubs/server, data.json), and the settings
 * kept in the DataStore of ServiceModule.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApplication::class)
class AppGraphTest {

    @get:Rule
    val hiltRule = HiltAndroidRule(this)

    @Inject
    lateinit var getNowPlaying: GetNowPlayingUseCase

    @Inject
    lateinit var getHomeContent: GetHomeContentUseCase

    @Inject
    lateinit var channelManager: ChannelManager

    @Inject
    lateinit var themeSetting: ThemeSetting

    @Inject
    lateinit var getThemeChannels: GetThemeChannelsUseCase

    @Inject
    lateinit var getHomeEventBanners: GetHomeEventBannersUseCase

    @Inject
    lateinit var getMaintenanceMessage: GetLatestMaintenanceMessageWhenAvailableAndNotDismissedUseCase

    /**
     * Runs before each test so the lateinit fields are set; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Before
    fun inject() = hiltRule.inject()

    @Test
    fun graphQlUseCasesReadTheServerForTheFlavorChannel() = runBlocking {
        val (program, track) = getNowPlaying.execute("radio2", false)
        assertEquals("The Morning Show", program!!.name)
        assertEquals("Northern Tide", track!!.song)

        // The home content call takes no channel argument, so the assertions after it depend on
        // the graph's ChannelManager giving radio2 as the flavor channel.
        assertEquals("radio2", channelManager.findFlavorChannel()!!.slug)
        // All six boolean flags are passed true, and the headlines and programs asserted below are
        // the radio2 rows of the server's data.
        val home = getHomeContent(true, true, true, true, true, true)
        assertNull(home.error)
        assertEquals("ar-1", home.data.headlines.first().headlineContent!!.id)
        assertEquals(listOf("Afternoon Tunes", "The Morning Show"), home.data.programs.map { it.name })

        assertEquals(listOf("c-1", "radio2-blend"), getThemeChannels.execute("radio2").data.map { it.identifier })
        assertEquals(listOf("Top 40 of the year", "Summer festival"), getHomeEventBanners().map { it.title })
        assertEquals(listOf("mn-1"), getMaintenanceMessage().data.map { it.id })
        // An unknown slug yields a pair of nulls rather than an exception.
        assertEquals(null to null, getNowPlaying.execute("no-such-channel", false))
    }

    @Test
    fun themeSettingIsKeptInTheDataStore() = runBlocking {
        // Before any set in this test, the first value read is AUTOMATIC.
        assertEquals(DarkThemeOption.AUTOMATIC, themeSetting().first())

        themeSetting.set(DarkThemeOption.ON)

        // The write lands asynchronously, so the test waits for the first ON emission instead of
        // taking the next value; withTimeout turns a lost write into a
        // TimeoutCancellationException after 5 seconds rather than a hang.
        assertEquals(DarkThemeOption.ON, withTimeout(5_000) { themeSetting().first { it == DarkThemeOption.ON } })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // StubServer.start is given 0 and returns the port used to build the URL, and the
            // graph's clients read that URL from this property.
            System.setProperty(SERVER_URL_PROPERTY, "http://localhost:${StubServer.start(0, null)}")
        }

        @AfterClass
        @JvmStatic
        fun clearServerSetting() {
            // Clears the property so later test classes do not point at this class's server.
            System.clearProperty(SERVER_URL_PROPERTY)
        }
    }
}
