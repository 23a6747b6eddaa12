/*
 * Keeps one live WebSocket at a time and speaks SocketCluster frames on it. open replaces any
 * earlier socket and drops its pending answers. The Adapter reacts only for the current socket: it
 * sends the handshake on connect and, once that is answered, subscribes every channel asked for so
 * far. emit keeps a callback in acks until onText matches the reply's rid, or until a disconnect
 * fails it.
 */
package nl.obleria.npo.data.util.socket

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import websocket.SocketListener

/**
 * A SocketCluster client over nv-websocket-client: events are JSON frames
 * `{"event", "data", "cid"}`, answers `{"rid", "error", "data"}`; the handshake carries the auth
 * token, `#publish` delivers channel messages, `#setAuthToken` sets the token, "#1" pings get "#2".
 */
class MessengerSocket(private val url: String) {
    private val factory = WebSocketFactory()
    private var webSocket: WebSocket? = null
    private var listener: SocketListener? = null
    /**
     * Added to each socket opened after the call, not to one already open.
     */
    private val extraListeners = CopyOnWriteArrayList<WebSocketListener>()
    /**
     * Sent in connect's handshake; the server's #setAuthToken replaces it and #removeAuthToken
     * clears it.
     */
    private var authToken: String? = null
    private val counter = AtomicInteger()
    /**
     * Pending answers by cid, with the event name handed back to the callback; counter issues cids
     * from 1 upward.
     */
    private val acks = ConcurrentHashMap<Int, Pair<String, (String?, Any?, Any?) -> Unit>>()
    private val handlers = ConcurrentHashMap<String, (String, Any?) -> Unit>()
    /**
     * Kept across reconnects, so each handshake can subscribe them all again.
     */
    private val channels = ConcurrentHashMap<String, Channel>()

    fun setListener(listener: SocketListener) {
        this.listener = listener
    }

    fun addListener(listener: WebSocketListener) {
        extraListeners.add(listener)
    }

    /**
     * Takes effect at the next handshake; an open socket is not told.
     */
    fun setAuthToken(token: String?) {
        authToken = token
    }

    /** Connects and hands the server the auth token in the handshake. */
    fun connect() = open(sendToken = true)

    /** Connects without handing over the auth token: the server sees a guest until a login. */
    fun connectAnonymously() = open(sendToken = false)

    /**
     * Serialised with disconnect on this instance, so the two never interleave on webSocket.
     */
    @Synchronized
    private fun open(sendToken: Boolean) {
        webSocket?.disconnect()
        // The replaced socket's answers never come; the new socket's handshake and login take over.
        acks.clear()
        val socket = factory.createSocket(url)
        socket.addListener(Adapter(socket, sendToken))
        extraListeners.forEach { socket.addListener(it) }
        // Set before connectAsynchronously, so the new Adapter already counts as current when it
        // connects.
        webSocket = socket
        socket.connectAsynchronously()
    }

    @Synchronized
    fun disconnect() {
        webSocket?.disconnect()
        webSocket = null
    }

    fun emit(event: String, data: Any?, ack: ((String?, Any?, Any?) -> Unit)? = null) {
        val frame = JSONObject().put("event", event).put("data", data ?: JSONObject.NULL)
        if (ack != null) {
            // For example, the third emit with an ack sends cid 3 and waits in acks for a frame
            // with rid 3.
            val cid = counter.incrementAndGet()
            acks[cid] = event to ack
            frame.put("cid", cid)
        }
        val socket = webSocket
        if (socket == null || !socket.isOpen) {
            // With no open socket the ack fails at once with ERR_NOT_CONNECTED; with no ack,
            // optInt gives 0, which no cid uses.
            acks.remove(frame.optInt("cid"))?.let { (name, callback) -> callback(name, "ERR_NOT_CONNECTED", null) }
            return
        }
        socket.sendText(frame.toString())
    }

    /**
     * Each pending answer is removed and failed, so none waits on a closed socket.
     */
    private fun failAcks() {
        acks.keys.forEach { cid ->
            acks.remove(cid)?.let { (name, callback) -> callback(name, "ERR_NOT_CONNECTED", null) }
        }
    }

    fun on(event: String, handler: (String, Any?) -> Unit) {
        handlers[event] = handler
    }

    /** The channel of this name; it is subscribed now when connected, else on the next handshake. */
    fun subscribe(channel: String): Channel {
        // A channel asked for while open is sent #subscribe now, and again at each later
        // handshake.
        val subscription = channels.getOrPut(channel) { Channel(channel) }
        if (webSocket?.isOpen == true) subscription.subscribe()
        return subscription
    }

    inner class Channel(val name: String) {
        /**
         * One callback each; setting one again replaces the earlier.
         */
        private var subscribed: ((String, Any?, Any?) -> Unit)? = null
        private var message: ((String, Any?) -> Unit)? = null

        fun onSubscribed(callback: (String, Any?, Any?) -> Unit) {
            subscribed = callback
        }

        fun onMessage(callback: (String, Any?) -> Unit) {
            message = callback
        }

        internal fun subscribe() = emit("#subscribe", JSONObject().put("channel", name)) { _, error, data ->
            subscribed?.invoke(name, error, data)
        }

        internal fun deliver(data: Any?) = message?.invoke(name, data)
    }

    private fun onText(socket: WebSocket, text: String) {
        // Pings are answered before any JSON parsing; text that is not a JSON object is dropped.
        if (text == "#1") {
            socket.sendText("#2")
            return
        }
        val frame = runCatching { JSONObject(text) }.getOrNull() ?: return
        val data = frame.opt("data").takeUnless { it == JSONObject.NULL }
        // An answer goes to the ack with that cid; a rid with none pending is ignored.
        if (frame.has("rid")) {
            val error = frame.opt("error").takeUnless { it == JSONObject.NULL }
            acks.remove(frame.optInt("rid"))?.let { (name, callback) -> callback(name, error, data) }
            return
        }
        when (val event = frame.optString("event")) {
            "#publish" -> (data as? JSONObject)?.let { publication ->
                channels[publication.optString("channel")]?.deliver(publication.opt("data"))
            }
            "#setAuthToken" -> (data as? JSONObject)?.optString("token")?.let { token ->
                authToken = token
                // The token is stored before the listener hears of it.
                listener?.onSetAuthToken(token, this)
            }
            "#removeAuthToken" -> authToken = null
            else -> handlers[event]?.invoke(event, data)
        }
    }

    private inner class Adapter(private val socket: WebSocket, private val sendToken: Boolean) : WebSocketAdapter() {
        /**
         * Compares identity with the latest socket, so late events of a replaced socket are
         * ignored.
         */
        private val current get() = socket === webSocket

        override fun onConnected(websocket: WebSocket, headers: MutableMap<String, MutableList<String>>?) {
            if (!current) return
            listener?.onConnected(this@MessengerSocket, headers)
            // connectAnonymously hands over no token even when one is stored.
            val token = if (sendToken) authToken else null
            emit("#handshake", JSONObject().put("authToken", token ?: JSONObject.NULL)) { _, _, data ->
                val ok = (data as? JSONObject)?.optBoolean("isAuthenticated") == true
                listener?.onAuthentication(this@MessengerSocket, ok)
                // Channels are subscribed only once the handshake is answered, whatever its auth
                // outcome.
                channels.values.forEach { it.subscribe() }
            }
        }

        override fun onConnectError(websocket: WebSocket, exception: WebSocketException?) {
            if (current) listener?.onError(this@MessengerSocket, exception)
        }

        override fun onDisconnected(
            websocket: WebSocket,
            serverCloseFrame: WebSocketFrame?,
            clientCloseFrame: WebSocketFrame?,
            closedByServer: Boolean
        ) {
            // After disconnect() webSocket is null, so the closed socket still reports; a socket
            // replaced by open does not, since open already cleared its acks.
            if (current || webSocket == null) {
                failAcks()
                listener?.onDisconnected(this@MessengerSocket, serverCloseFrame, clientCloseFrame, closedByServer)
            }
        }

        override fun onTextMessage(websocket: WebSocket, text: String) {
            if (current) onText(websocket, text)
        }
    }
}
