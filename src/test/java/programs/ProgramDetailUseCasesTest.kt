/*
 * Exercises the programme detail use cases as GraphQlModule provides them, through one Apollo
 * client that talks to a StubServer. The server is started once for the class. BeforeClass puts
 * the server's URL in a system property and only then builds the shared client from
 * GetCurrentEnvironment. AfterClass clears that property again. Each test asks the module for its
 * use cases, passing the client and, where needed, a FlavorChannel for radio2. It then checks what
 * they return against the stub server's data.
 */
package programs

import broadcastitems.GetBroadcastItemsUseCase
import broadcastitems.HasBroadcastItemsUseCase
import broadcasts.GetBroadcastsUseCase
import broadcasts.HasBroadcastsUseCase
import com.apollographql.apollo3.ApolloClient
import config.BuildConfigProvider
import environment.GetCurrentEnvironment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import managers.ChannelManager
import nl.obleria.npo.di.GraphQlModule
import nl.obleria.npo.domain.model.Channel
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.domain.model.SortOption
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stubs.server.StubServer

/**
 * The programme detail page's data paths, built as GraphQlModule builds them, against the stub
 * server (stubs/server, data.json).
 */
class ProgramDetailUseCasesTest {

    /**
     * Stands in for the channel manager: only the flavor channel is read.
     */
    internal class FlavorChannel(private val slug: String) : ChannelManager {
        /**
         * Identifier, name and slug all get the given slug. Every other member calls error, which
         * throws IllegalStateException("not used"), so a use case that reaches one of them fails
         * the test.
         */
        override fun findFlavorChannel() = Channel(identifier = slug, name = slug, slug = slug)
        override fun getChannelBySlug(slug: String): Channel? = error("not used")
        override fun getCurrentChannelFlow(): MutableStateFlow<Channel?> = error("not used")
        override fun getThemeChannelsFlow(): MutableStateFlow<List<Channel>> = error("not used")
        override fun getAllChannels(): List<Channel> = error("not used")
        override fun updateCurrentChannel(current: Channel) = error("not used")
        override fun getBrandSlug(): String = error("not used")
        override fun isFlavorChannelSelected(): Boolean = error("not used")
    }

    /**
     * The channel manager is handed to each use case that needs one; those use cases only read its
     * flavor channel.
     */
    private val channel = FlavorChannel("radio2")

    @Test
    fun programIsFoundByIdAndByUrlName() = runBlocking {
        val programs: ProgramsByIdsUseCase = GraphQlModule.provideProgramsByIdsUseCase(apolloClient)

        // single() throws unless exactly one programme comes back, so this also checks that the id
        // matches only one programme.
        val byId = programs.execute(listOf("pr-1")).data.single()
        assertEquals("morning-show" to "The Morning Show", byId.slug to byId.name)
        assertEquals("https://images.example/programmes/pr-1/600x600.jpg", byId.radioPhotoAssets!!.url)
        assertEquals(listOf("Public Broadcaster One"), byId.coreBroadcasters!!.map { it.name })
        // Looking the programme up by slug must give a result equal to the lookup by id. An
        // unknown id gives an empty list, not an error.
        assertEquals(byId, programs.executeBySlug("morning-show").data.single())
        assertTrue(programs.execute(listOf("no-such-id")).data.isEmpty())
    }

    @Test
    fun tabsAreEnabledByTheProgrammesBroadcastsAndItemsWithAudio() = runBlocking {
        val hasBroadcasts: HasBroadcastsUseCase = GraphQlModule.provideHasBroadcastsUseCase(apolloClient, channel)
        val hasItems: HasBroadcastItemsUseCase = GraphQlModule.provideHasBroadcastItemsUseCase(apolloClient, channel)

        // Pairing the two booleans lets one assertion cover both tabs. A known slug is expected to
        // enable both, and an unknown slug gives false for both rather than failing.
        assertEquals(true to true, hasBroadcasts.execute("morning-show").data to hasItems.execute("morning-show").data)
        assertEquals(false to false, hasBroadcasts.execute("no-such-show").data to hasItems.execute("no-such-show").data)
    }

    @Test
    fun tabsListThePagesOfBroadcastsAndItems() = runBlocking {
        val broadcasts: GetBroadcastsUseCase = GraphQlModule.provideGetBroadcastsUseCase(apolloClient, channel)
        val items: GetBroadcastItemsUseCase = GraphQlModule.provideGetBroadcastItemsUseCase(apolloClient, channel)
        // Newest supplies the orderBy and orderDirection passed to both paged queries below.
        val newest = SortOption.Newest

        // On page 1, newest first, the order is bc-pd-1 then bc-1. Page 2 of the same query is
        // expected to be empty.
        val shows = broadcasts.execute("morning-show", 1, newest.orderBy, newest.orderDirection).data
        assertEquals(listOf("bc-pd-1", "bc-1"), shows.map { it.id })
        assertEquals(EpisodeType.PROGRAM, shows.first().type)
        assertEquals("https://media.example/aa-pd-1.mp3" to 7200L, shows.first().audioUrl to shows.first().duration)
        assertEquals("The Morning Show", shows.first().parentName)
        assertTrue(broadcasts.execute("morning-show", 2, newest.orderBy, newest.orderDirection).data.isEmpty())

        // The items tab's first page is expected to hold exactly one fragment.
        val clip = items.execute("morning-show", 1, newest.orderBy, newest.orderDirection).data.single()
        assertEquals(EpisodeType.FRAGMENT to "Interview: the new harbour bridge", clip.type to clip.title)
        assertEquals(540L, clip.duration)
    }

    companion object {
        private lateinit var apolloClient: ApolloClient

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // StubServer.start returns the port that goes into the URL. The property is set before
            // the next line builds the client.
            System.setProperty(SERVER_URL_PROPERTY, "http://localhost:${StubServer.start(0, null)}")
            apolloClient = GraphQlModule.provideApolloClient(GetCurrentEnvironment(BuildConfigProvider()))
        }

        @AfterClass
        @JvmStatic
        fun clearServerSetting() {
            // Clearing the property keeps this server's URL from carrying over to later test
            // classes in the same JVM.
            System.clearProperty(SERVER_URL_PROPERTY)
        }
    }
}
