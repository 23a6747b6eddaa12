/*
 * Runs GetLatestRadioNewsUseCase against a local StubServer and checks that the bulletin it
 * returns has no error and carries the expected audio URL and title.
 */
package news

import android.app.Application
import app.graphql.GraphQlPost
import config.BuildConfigProvider
import environment.GetCurrentEnvironment
import kotlinx.coroutines.runBlocking
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * The latest bulletin from radio_news of the stand-in server (stubs/server, data.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetLatestRadioNewsUseCaseTest {

    @After
    fun clear() {
        // Clearing the property keeps the next test in the same process from reaching this test's
        // server.
        System.clearProperty(SERVER_URL_PROPERTY)
    }

    @Test
    fun theNewestBulletinIsPlayedFromItsAudioUrl() {
        // Port 0 lets the server pick a free port. start returns that port, and the server address
        // property is pointed at it before the use case reads it.
        System.setProperty(SERVER_URL_PROPERTY, "http://localhost:${StubServer.start(0, null)}")

        val news = runBlocking { GetLatestRadioNewsUseCase(GraphQlPost(GetCurrentEnvironment(BuildConfigProvider()))).execute() }

        assertEquals(null, news.error)
        assertEquals("https://audio.example/news/rn-1.mp3", news.data.audioUrl)
        assertEquals("News of the hour", news.data.title)
    }
}
