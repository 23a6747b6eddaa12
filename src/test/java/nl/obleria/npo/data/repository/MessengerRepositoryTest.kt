package nl.obleria.npo.data.repository

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import Ka.ProfileRepository
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import messenger.MessengerRepository
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageState
import nl.obleria.npo.domain.model.MessengerAuthenticationState
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.domain.model.SERVER_URL_PROPERTY
import nl.obleria.npo.domain.model.UpdateProfileLegacyRequest
import nl.telmelia.tag.sdk.builder.npotag.isNpoTagCreated
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import userprofile.GetCachedUserProfileUseCase
import userprofile.SaveUserProfileUseCase

/**
 * The messenger over its socket, as the app's graph builds it, against the stub server's
 * SocketCluster endpoint: a cached legacy profile logs in by its guid, gets the server's token and
 * the history, and what it sends is stored by the server and comes back in the history; the
 * profile's edit and the deletion of its history reach the server.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApplication::class)
class MessengerRepositoryTest {

    @get:Rule
    val hiltRule = HiltAndroidRule(this)

    @Inject
    lateinit var saveUserProfile: SaveUserProfileUseCase

    @Inject
    lateinit var getCachedUserProfile: GetCachedUserProfileUseCase

    @Inject
    lateinit var repository: MessengerRepository

    @Inject
    lateinit var profileRepository: ProfileRepository

    @Before
    fun start() {
        System.setProperty(SERVER_URL_PROPERTY, "http://localhost:${StubServer.start(0, null)}")
        // What the manifest's FirebaseInitProvider does in the app; the tag SDK allows one NpoTag per process.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        isNpoTagCreated = false
        hiltRule.inject()
    }

    @After
    fun letTheNextGraphBuildItsTag() {
        isNpoTagCreated = false
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun messages(): List<Message> = repository.getMessages().value

    private fun loggedIn() {
        // As after a registration: the profile is cached, then the socket reconnects with it.
        saveUserProfile.save(Profile.Legacy(guid = "legacy-guid-1", name = "Anne", email = null, phone = null, allowPublication = true))
        runBlocking { getCachedUserProfile().first { it != null } }
        repository.reconnectSocket()
        waitFor("the history") {
            repository.getAuthenticationState().value == MessengerAuthenticationState.Authenticated &&
                messages().any { it.id == 101 }
        }
    }

    /**
     * One test: the tag SDK allows one NpoTag per process, and the graph makes one per test.
     */
    @Test
    fun legacyProfileLogsInSeesHistoryAndWhatItSendsIsKept() {
        loggedIn()
        historyAndText()
        blankTextIsRefusedAndMarkedAsFailed()
        pollVoteIsStoredAndMarksTheChosenAnswer()
        audioIsSentAsDataAndComesBackAsTheServersFile()
        profileEditAndHistoryDeletionReachTheServer()
    }

    private fun historyAndText() {
        val history = messages()
        assertEquals(listOf(101, 102, 103), history.map { it.id })
        assertEquals("Goedemorgen! Wat draaien we voor je vandaag?", (history[0].body as MessageBody.Text).text)
        assertEquals(listOf("Mooi nummer!", "Hallo studio"), history[0].reactions.map { it.response })

        repository.sendTextMessage("Mag ik een plaatje aanvragen?")
        waitFor("the sent text") { messages().any { it.status == MessageState.SENT } }
        val sent = messages().single { it.status == MessageState.SENT }
        assertEquals("Mag ik een plaatje aanvragen?", (sent.body as MessageBody.Text).text)

        // The server kept it: a new connection's history has it.
        repository.reconnectSocket()
        waitFor("the history with the text") { messages().any { it.id == sent.id && it.status == MessageState.DEFAULT } }
    }

    private fun blankTextIsRefusedAndMarkedAsFailed() {
        repository.sendTextMessage("   ")
        waitFor("the refusal") { messages().any { it.status == MessageState.ERROR } }
        assertEquals(1, messages().count { it.status == MessageState.ERROR })
    }

    private fun pollVoteIsStoredAndMarksTheChosenAnswer() {
        var result: Boolean? = null
        Thread { result = runBlocking { repository.sendVote("poll-1", "a2") } }.start()
        waitFor("the vote") { result != null }
        assertTrue(result!!)
        val poll = messages().single { it.id == 102 }.body as MessageBody.PollQuestion
        assertEquals("a2", poll.question.chosenAnswerId)

        result = null
        Thread { result = runBlocking { repository.sendVote("poll-1", "no-such-answer") } }.start()
        waitFor("the refused vote") { result != null }
        assertFalse(result!!)
    }

    private fun audioIsSentAsDataAndComesBackAsTheServersFile() {
        val file = File.createTempFile("recording", ".m4a").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        repository.sendAudioMessage(file)
        waitFor("the audio") { messages().any { it.status == MessageState.SENT && it.body is MessageBody.Audio } }
        val audio = messages().single { it.body is MessageBody.Audio }.body as MessageBody.Audio
        val bytes = java.net.URL(audio.audio.original).readBytes()
        assertTrue(bytes.contentEquals(file.readBytes()))
    }

    private fun profileEditAndHistoryDeletionReachTheServer() {
        var updated = false
        profileRepository.updateLegacy(
            UpdateProfileLegacyRequest("legacy-guid-1", "Anne B", "anne@example.org", "0687654321", allowPublication = false),
        ) { updated = true }
        waitFor("the profile update") { updated }
        // The cached profile is the server's answer.
        waitFor("the stored profile") { runBlocking { getCachedUserProfile().first() }?.name == "Anne B" }
        assertFalse(runBlocking { getCachedUserProfile().first() }!!.allowPublication)

        // The stand-in answers the deletion only for a known guid (else 404, which throws).
        var deleted = false
        Thread { runBlocking { profileRepository.deleteMessageHistory("legacy-guid-1") { deleted = true } } }.start()
        waitFor("the deletion") { deleted }
    }
}
