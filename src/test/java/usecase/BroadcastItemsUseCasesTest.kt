/*
 * Drives BroadcastItemsPagingSource over GetBroadcastItemsUseCase against a StubServer. It checks
 * paging keys, the programme and date filters, the per-programme counts of
 * GetProgramFilterForBroadcastItemsUseCase, and that a failed request comes back as a paging
 * error. A helper wraps each load in a Refresh for the given page with a load size of 20 and
 * blocks until the result arrives. Class setup starts the server, saves its URL and builds the
 * shared client. The failure test points the property at an unreachable port and restores the
 * saved URL afterwards.
 */
package usecase

import androidx.paging.PagingSource
import app.time.DateFormats
import com.apollographql.apollo3.ApolloClient
import config.BuildConfigProvider
import environment.GetCurrentEnvironment
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import nl.obleria.npo.di.GraphQlModule
import nl.obleria.npo.domain.model.BroadcastItemProgramFilter
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.presentation.program.broadcastitem.overview.BroadcastItemsPagingSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import programs.ProgramDetailUseCasesTest
import stubs.server.StubServer

/**
 * The broadcast items overview's paging and filters against the stub server (stubs/server,
 * data.json): the server narrows the items, the app pages and counts them.
 */
class BroadcastItemsUseCasesTest {

    private val items = GetBroadcastItemsUseCase(apolloClient, ProgramDetailUseCasesTest.FlavorChannel("radio2"))

    /**
     * Yesterday and tomorrow are formatted in the app's own zone and date format, the string form
     * the date filter takes. Tomorrow is expected to match no item.
     */
    private val yesterday = ZonedDateTime.now(DateFormats.zone()).minusDays(1).format(DateFormats.dateFormatter())

    private val tomorrow = ZonedDateTime.now(DateFormats.zone()).plusDays(1).format(DateFormats.dateFormatter())

    /**
     * The Refresh arguments are key, load size and placeholders enabled. A null page is the first
     * load: it returns nextKey 2, and loading key 2 then gives an empty page with a null nextKey.
     */
    private fun load(programme: String?, date: String?, page: Int?, source: GetBroadcastItemsUseCase = items) = runBlocking {
        BroadcastItemsPagingSource(source, programme, date).load(PagingSource.LoadParams.Refresh(page, 20, false))
    }

    @Test
    fun pagesEndWithTheFirstEmptyPageAndTheFiltersNarrowThem() {
        // The cast throws if load returned an Error, which fails the test at this point.
        val first = load(null, null, null) as PagingSource.LoadResult.Page
        assertEquals(listOf("bi-1", "bi-2"), first.data.map { (it as Episode).id })
        assertEquals("https://media.example/bi-1.mp3", (first.data.first() as Episode).audioUrl)
        assertEquals(2, first.nextKey)
        val second = load(null, null, 2) as PagingSource.LoadResult.Page
        assertTrue(second.data.isEmpty())
        assertNull(second.nextKey)

        // Filtering by programme pr-2 leaves only bi-2 of the two items.
        assertEquals(listOf("bi-2"), (load("pr-2", null, null) as PagingSource.LoadResult.Page).data.map { (it as Episode).id })
        // bi-2 was published a day ago (bi-1 50 minutes ago, so on the same day only just after
        // midnight); nothing is published tomorrow.
        assertTrue((load(null, yesterday, null) as PagingSource.LoadResult.Page).data.any { (it as Episode).id == "bi-2" })
        assertTrue((load(null, tomorrow, null) as PagingSource.LoadResult.Page).data.isEmpty())
    }

    @Test
    fun theProgrammeFiltersCountTheItemsOfTheDay() = runBlocking {
        val filters = GetProgramFilterForBroadcastItemsUseCase(items)
        // For yesterday, pr-2 is expected with a count of 1. A null date is expected to give
        // filters for both programmes.
        assertTrue(BroadcastItemProgramFilter("Afternoon Tunes", "pr-2", 1) in filters.execute(yesterday))
        assertTrue(filters.execute(tomorrow).isEmpty())
        assertEquals(setOf("pr-1", "pr-2"), filters.execute(null).map { it.slug }.toSet())
    }

    @Test
    fun aFailedRequestIsAPagingError() {
        // Nothing is expected to listen on localhost port 1, so the request fails.
        System.setProperty(SERVER_URL_PROPERTY, "http://localhost:1")
        try {
            // A fresh client is built after changing the property; the shared client still points
            // at the stub server.
            val unreachable = GraphQlModule.provideApolloClient(GetCurrentEnvironment(BuildConfigProvider()))
            val source = GetBroadcastItemsUseCase(unreachable, ProgramDetailUseCasesTest.FlavorChannel("radio2"))
            // The failure must come back as LoadResult.Error rather than as an exception thrown
            // out of load.
            assertTrue(load(null, null, null, source) is PagingSource.LoadResult.Error)
        } finally {
            // The finally block restores the stub server's URL even when the assertion fails.
            System.setProperty(SERVER_URL_PROPERTY, server)
        }
    }

    companion object {
        private lateinit var apolloClient: ApolloClient
        /**
         * The URL is kept so the failure test can put it back after pointing the property
         * elsewhere.
         */
        private lateinit var server: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = "http://localhost:${StubServer.start(0, null)}"
            System.setProperty(SERVER_URL_PROPERTY, server)
            apolloClient = GraphQlModule.provideApolloClient(GetCurrentEnvironment(BuildConfigProvider()))
        }

        @AfterClass
        @JvmStatic
        fun clearServerSetting() {
            System.clearProperty(SERVER_URL_PROPERTY)
        }
    }
}
