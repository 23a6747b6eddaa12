/*
 * Builds the Apollo client and the concert-by-id use case straight from GraphQlModule's provider
 * functions, without Hilt, and checks how one concert and its performances are mapped from the
 * stub server's data. The companion starts the server and sets the URL property before it creates
 * the client, and the test makes its use case from that shared client.
 */
package nl.obleria.npo.di

import com.apollographql.apollo3.ApolloClient
import config.BuildConfigProvider
import environment.GetCurrentEnvironment
import kotlinx.coroutines.runBlocking
import nl.obleria.npo.domain.model.ClassicalPerformanceType
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import stubs.server.StubServer

/**
 * The concert detail's GraphQL path (ConcertById), built as GraphQlModule builds it, against the
 * stub server.
 */
class ConcertByIdGraphQlTest {

    @Test
    fun concertByIdMapsTheConcertAndItsPerformances() = runBlocking {
        // The provider is called as a plain function, so the use case uses the one client made in
        // startServer.
        val getConcertById = GraphQlModule.provideGetClassicalConcertByIdUseCase(apolloClient)

        val result = getConcertById.execute("co-3")
        assertNull(result.error)
        val concert = result.data.single()
        assertEquals("co-3" to "Baroque evening", concert.id to concert.name)
        assertEquals("https://stations.example/classical/concerts/co-3", concert.url)
        assertEquals("Old Church", concert.venue)
        assertEquals(listOf("Baroque Ensemble", "A. Harpsichordist"), concert.performers)
        assertEquals(listOf("Baroque"), concert.eras)
        assertTrue(concert.published)

        val performances = concert.classicalPerformances
        assertEquals(listOf("cperf-5", "cperf-6", "cperf-7"), performances.map { it.id })
        val first = performances.first()
        assertEquals(ClassicalPerformanceType.CONCERT, first.type)
        assertEquals("co-3" to "Baroque evening", first.feedIdentifier to first.feedName)
        assertEquals("https://media.example/classical/cperf-5.mp3", first.audioStreamUrl)
        assertEquals(listOf("Johann Sebastian Bach"), first.composers)
        assertEquals(1260L, first.duration)
        assertTrue(first.classicalConcert!!.published)
        // 1260 + 1980 + 1320 seconds
        assertEquals("1:16:00", concert.totalDurationOfConcert)

        // An unknown id gives empty data; the error field is not checked for this case.
        assertEquals(emptyList<Any>(), getConcertById.execute("no-such-concert").data)
    }

    companion object {
        /**
         * Set once in startServer and shared by every test of the class; reading it before then
         * throws.
         */
        private lateinit var apolloClient: ApolloClient

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The property is set before provideApolloClient, since the client keeps the URL it
            // sees when it is built, as GraphQlModuleTest's unreachable-server test shows.
            System.setProperty(SERVER_URL_PROPERTY, "http://localhost:${StubServer.start(0, null)}")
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
