/*
 * Serves `/stream-link` from a local HTTP server and points the library's stream-link client at it
 * through a system property. The library is then initialized with one recording interceptor, and
 * the repository is called twice: once with a token the server accepts and once with one it
 * refuses. The test checks that the JSON reply is mapped into a response and that the refusal
 * becomes a typed failure. It also checks that both requests carried their tokens in order and
 * passed through the interceptor. The property and the server are cleaned up in `finally`.
 */
package nl.telmelia.player.library

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import nl.telmelia.player.library.data.stream_link.model.StreamInfoRequest
import nl.telmelia.player.library.data.stream_link.module.StreamLinkModule
import nl.telmelia.player.library.domain.common.enums.AVType
import nl.telmelia.player.library.domain.common.enums.Environment
import nl.telmelia.player.library.domain.common.enums.NPOSourceType
import nl.telmelia.player.library.domain.common.model.JWTString
import nl.telmelia.player.library.domain.exception.NPOPlayerException
import nl.telmelia.player.library.domain.extensions.TResult
import nl.telmelia.tag.sdk.NpoTag
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NPOPlayerLibraryStreamLinkTest {

    /**
     * `pageTrackerBuilder` throws if it is ever called, so the test fails if the stream-link path
     * needs a page tracker; `login` and `logout` do nothing.
     */
    private val npoTag = object : NpoTag {
        override fun pageTrackerBuilder() = error("not used")
        override fun login(userId: String?, userProfile: String?, userSubscription: String, userPseudoId: String?) = Unit
        override fun logout() = Unit
    }

    @Test
    fun initializeLetsTheStreamLinkRepositoryFetchAndMapThroughTheAppsInterceptors() {
        val tokens = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/stream-link") { exchange ->
            val token = exchange.requestHeaders.getFirst("Authorization")
            tokens += token
            // Only the token `blocked` gets 403 with a `message` body; any other token, including
            // a missing header, gets 200 and `STREAM_LINK`.
            val (status, body) = if (token == "blocked") 403 to """{"message":"not in this country"}""" else 200 to STREAM_LINK
            val bytes = body.toByteArray()
            // The declared length must match the bytes written; closing the body stream ends the
            // exchange.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // This is set before `initialize` and before both calls, so the client sends to this
        // server rather than the environment's own host.
        System.setProperty(StreamLinkModule.BASE_URL_PROPERTY, "http://localhost:${server.address.port}/")
        val intercepted = CopyOnWriteArrayList<String>()
        try {
            // The interceptor records the encoded path of each request it sees, then passes the
            // request on unchanged.
            NPOPlayerLibrary.initialize(
                RuntimeEnvironment.getApplication(),
                Environment.ACC,
                listOf(Interceptor { chain -> intercepted += chain.request().url.encodedPath; chain.proceed(chain.request()) }),
                npoTag,
                false,
            )
            val request = StreamInfoRequest("dash", "widevine")

            val found = runBlocking { StreamLinkModule.streamLinkRepository.getStreamLink(JWTString("token-1"), request) }
            val refused = runBlocking { StreamLinkModule.streamLinkRepository.getStreamLink(JWTString("blocked"), request) }

            val response = (found as TResult.Success).value
            assertEquals("https://cdn.example/live.mpd", response.stream.url)
            assertEquals(NPOSourceType.DASH, response.stream.profileType)
            assertEquals(AVType.AUDIO, response.stream.avType)
            assertEquals("PRID_1", response.metadata.prid)
            assertEquals(listOf("nl"), response.assets!!.subtitles.map { it.language })
            // The 403 becomes a `Failure` whose exception keeps the HTTP status and takes its
            // message from the body's `message` field.
            val error = (refused as TResult.Failure).exception as NPOPlayerException.StreamLinkException
            assertEquals(403, error.statusCode)
            assertEquals("not in this country", error.message)
            assertEquals(listOf("token-1", "blocked"), tokens)
            // Both requests, and only they, went through the app's interceptor, each to
            // `/stream-link`.
            assertTrue(intercepted.all { it == "/stream-link" } && intercepted.size == 2)
        } finally {
            // This runs even when an assertion fails, so no later test in the process sends to a
            // stopped server.
            System.clearProperty(StreamLinkModule.BASE_URL_PROPERTY)
            server.stop(0)
        }
    }

    private companion object {
        /**
         * The mapping checked above comes from these fields: `streamURL` gives the url,
         * `streamProfile` `dash` gives DASH, `avType` `audio` gives AUDIO, and each subtitle's
         * `iso` gives its language.
         */
        const val STREAM_LINK = """{"stream":{"streamURL":"https://cdn.example/live.mpd","drmToken":"drm-1",
            "streamProfile":"dash","isLiveStream":true,"avType":"audio"},
            "metadata":{"prid":"PRID_1","title":"Live"},
            "assets":{"subtitles":[{"location":"https://cdn.example/nl.vtt","iso":"nl","label":"Nederlands"}]}}"""
    }
}
