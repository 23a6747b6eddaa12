package websocket

import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFrame
import nl.obleria.npo.data.util.socket.MessengerSocket

/**
 * What a [MessengerSocket] tells its owner: the web socket opened, closed or failed, the
 * SocketCluster handshake said whether the auth token was accepted, and the server set a token.
 */
interface SocketListener {
    fun onConnected(socket: MessengerSocket?, headers: MutableMap<String, MutableList<String>>?)

    fun onDisconnected(
        socket: MessengerSocket?,
        serverCloseFrame: WebSocketFrame?,
        clientCloseFrame: WebSocketFrame?,
        closedByServer: Boolean
    )

    fun onError(socket: MessengerSocket?, exception: WebSocketException?)

    fun onAuthentication(socket: MessengerSocket, ok: Boolean)

    fun onSetAuthToken(token: String, socket: MessengerSocket)
}
