package messenger

import java.io.File
import kotlinx.coroutines.flow.StateFlow
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessengerAuthenticationState
import nl.obleria.npo.domain.model.MessengerConnectionState

/**
 * The studio chat over the messenger socket: connection, login state, messages and sending.
 */
interface MessengerRepository {
    fun connect()

    fun disconnect()

    fun reconnectSocket()

    fun getConnectionState(): StateFlow<MessengerConnectionState>

    fun setConnectionState(state: MessengerConnectionState)

    fun getAuthenticationState(): StateFlow<MessengerAuthenticationState>

    fun getMessages(): StateFlow<List<Message>>

    fun sendTextMessage(textMessage: String)

    fun sendPhotoMessage(bitmapUri: String, text: String, fromCache: Boolean)

    fun sendAudioMessage(file: File)

    /**
     * True when the server accepted the vote.
     */
    suspend fun sendVote(poll: String?, answer: String?): Boolean

    /**
     * Clears the local messages and the socket auth token.
     */
    fun clearSession()

    fun logout()
}
