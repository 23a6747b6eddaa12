/*
 * Keeps a chat session with the messenger server over a socket and exposes three state flows: the
 * message list, the connection state and the authentication state. Socket callbacks and channel
 * events feed a single id-keyed message map, and each change republishes the list after poll votes
 * are grouped. Outgoing text, photo, audio and vote messages first appear as local placeholders
 * with status SENDING and are swapped for the server's echoed item when the emit callback returns
 * one. Authentication retries after a failed socket authentication, picking a guid login for
 * legacy profiles or an access-token login otherwise.
 */
package nl.obleria.npo.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFrame
import config.BuildConfigProvider
import app.convert.BitmapCache
import app.convert.JsonDsl
import app.convert.PollVoteMapper
import environment.GetCurrentEnvironment
import environment.GetCurrentMessengerEnvironment
import app.extensions.toJsonObject
import app.extensions.toJsonObjects
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.time.ZonedDateTime
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger2
import app.mapper2.toMessage
import app.mapper2.ProfileDto
import app.mapper2.toProfile
import messenger.MessengerRepository
import nl.obleria.npo.data.model.dto.MessageDTO
import nl.obleria.npo.data.util.socket.MessengerSocket
import nl.obleria.npo.domain.model.Author
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageBody
import nl.obleria.npo.domain.model.MessageState
import nl.obleria.npo.domain.model.MessageType
import nl.obleria.npo.domain.model.MessengerAuthenticationState
import nl.obleria.npo.domain.model.MessengerConnectionState
import nl.obleria.npo.domain.model.Origin
import nl.obleria.npo.domain.model.PhotoContent
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.domain.util.await
import account.facade.NpoIdLoginStateProvider
import account.facade.NpoIdSessionRefresher
import org.json.JSONArray
import org.json.JSONObject
import profile.GetCachedUserProfile
import profile.SaveUserProfile
import toast.Toaster
import token.GetMessengerToken
import token.SetMessengerToken
import websocket.SocketListener
import com.neovisionaries.ws.client.WebSocketAdapter as SocketListenerAdapter

class MessengerRepositoryImpl(
    getCurrentEnvironment: GetCurrentEnvironment,
    private val getCachedUserProfile: GetCachedUserProfile,
    private val setMessengerToken: SetMessengerToken,
    private val getMessengerToken: GetMessengerToken,
    private val saveUserProfile: SaveUserProfile,
    private val getCurrentMessengerEnvironment: GetCurrentMessengerEnvironment,
    private val getNpoIdAccessToken: NpoIdLoginStateProvider,
    private val clearNpoIdAuthState: NpoIdSessionRefresher,
    private val buildConfigProvider: BuildConfigProvider,
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : MessengerRepository {
    /**
     * The socket is created once per repository from the environment's messenger URL and is reused
     * across disconnects and reconnects.
     */
    private val socket = MessengerSocket(getCurrentEnvironment.getCurrent().messengerUrl)
    /**
     * Lenient decoding skips unknown keys and coerces bad or null values to defaults, so small
     * server-side schema changes don't break message parsing.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        encodeDefaults = true
        explicitNulls = true
    }
    /**
     * SupervisorJob keeps one failed child coroutine, such as a token save, from cancelling the
     * collector and other work in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private val authenticationState = MutableStateFlow<MessengerAuthenticationState>(
        MessengerAuthenticationState.Unregistered,
    )

    private val connectionState = MutableStateFlow<MessengerConnectionState>(
        MessengerConnectionState.Disconnected
    )
    /**
     * Insertion-ordered map from message id to message, and the source of truth for the published
     * list. Replacing an existing key keeps its original position, while a new key goes to the
     * end. It is touched from socket callbacks and from coroutines on ioDispatcher, so every
     * change and its republish happen under its lock.
     */
    private val messagesById = linkedMapOf<Int, Message>()
    private val messages = MutableStateFlow<List<Message>>(
        emptyList()
    )

    init {
        socket.setListener(object : SocketListener {
            // Saves the server-issued token without waiting and reconnects right away. The
            // stored-token collector below then pushes the new value onto the socket.
            override fun onSetAuthToken(token: String, socket: MessengerSocket) {
                scope.launch { setMessengerToken.set(token) }
                resetSocket(this@MessengerRepositoryImpl.socket)
            }

            override fun onError(socket: MessengerSocket?, exception: WebSocketException?) {
                setConnectionState(MessengerConnectionState.Error(Exception(exception)))
            }

            override fun onConnected(socket: MessengerSocket?, headers: MutableMap<String, MutableList<String>>?) {
                setConnectionState(MessengerConnectionState.Connected)
            }

            override fun onDisconnected(
                socket: MessengerSocket?,
                serverCloseFrame: WebSocketFrame?,
                clientCloseFrame: WebSocketFrame?,
                closedByServer: Boolean
            ) {
                setConnectionState(MessengerConnectionState.Disconnected)
            }

            // On failure the next step depends on the cached profile. No profile means
            // Unregistered. A Legacy profile re-logs in by guid. Any other profile re-logs in with
            // the access token, or falls back to Unregistered when there is none.
            override fun onAuthentication(socket: MessengerSocket, ok: Boolean) {
                if (ok) {
                    setAuthenticationState(MessengerAuthenticationState.Authenticated)
                } else {
                    scope.launch {
                        val profile = getCachedUserProfile.flow().first()
                        if (profile == null) {
                            setAuthenticationState(MessengerAuthenticationState.Unregistered)
                        } else if (profile is Profile.Legacy) {
                            setAuthenticationState(MessengerAuthenticationState.Authenticating)
                            authenticate(guid = profile.guid, token = null)
                        } else {
                            val token = getNpoIdAccessToken.getLoginState().await().value
                            if (token != null) {
                                setAuthenticationState(MessengerAuthenticationState.Authenticating)
                                authenticate(guid = null, token = token)
                            } else {
                                setAuthenticationState(MessengerAuthenticationState.Unregistered)
                            }
                        }
                    }
                }
            }
        })

        // Keep the socket's auth token in sync with the stored messenger token
        scope.launch {
            // distinctUntilChanged skips repeated emissions of the same token, and collectLatest
            // drops an unfinished update when a newer token arrives.
            getMessengerToken.flow().distinctUntilChanged().collectLatest { token ->
                socket.setAuthToken(token)
            }
        }

        socket.addListener(SocketListenerAdapter())

        // The anonymous connection starts here. The channel listeners are registered right after
        // this call.
        socket.connectAnonymously()
        registerChannelListeners()
    }

    /**
     * Encodes the bitmap as a JPEG data URI and emits it together with the caption. The
     * placeholder is passed through so the callback can replace it or mark it as failed.
     */
    private fun sendBitmapMessage(bitmap: Bitmap, message: String, tempPhotoMessage: Message) {
        val dataBitmap = bitmap.toDataUri()

        val messageObject = JsonDsl.build {
            "type" - "photo"
            "body" - obj {
                "photo" - dataBitmap
                "text" - message
            }
        }

        socket.emit("chatMessage", messageObject) { channel, error, data ->
            onBitmapMessageSent(tempPhotoMessage, channel, error, data)
        }
    }

    /**
     * An error marks the placeholder ERROR. A non-null response with a parsable "item" then
     * replaces the placeholder with the server message marked SENT. If parsing fails, the
     * placeholder keeps its current status.
     */
    private fun onBitmapMessageSent(tempPhotoMessage: Message, channel: String?, error: Any?, data: Any?) {
        if (error != null) {
            Logger2.writer.error("APPJE error occurred while sending bitmap")
            putMessage(tempPhotoMessage.copy(status = MessageState.ERROR))
        }

        if (data != null) {
            data.toJsonObject()?.optJSONObject("item")?.let { jsonObject ->
                try {
                    val photoMessage = deserializeMessage(jsonObject)

                    removeMessage(tempPhotoMessage)
                    putMessage(photoMessage.copy(status = MessageState.SENT))
                } catch (e: SerializationException) {
                    Logger2.writer.warn(e, "Failed to parse message")
                }
            }
        }
    }

    /**
     * Images whose width or height exceeds 2000 px are scaled down before encoding. Smaller images
     * are encoded at their original size.
     */
    private fun Bitmap.toDataUri(): String {
        val base64 = when {
            this.height > 2000 || this.width > 2000 -> scaleBitmapDown().encodeJpegBase64()
            else -> encodeJpegBase64()
        }
        return "data:image/jpeg;base64,$base64"
    }

    /**
     * Compresses at JPEG quality 80. Base64.DEFAULT inserts line breaks into the output, and the
     * result becomes the payload of the data URI.
     */
    private fun Bitmap.encodeJpegBase64(): String {
        val buffer = ByteArrayOutputStream()
        this.compress(Bitmap.CompressFormat.JPEG, 80, buffer)
        return Base64.encodeToString(buffer.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Scales uniformly so the longer side becomes 2000. For example, 4000x3000 gives ratio
     * min(0.5, 0.667) = 0.5 and a result of 2000x1500, while 2500x1000 gives 0.8 and 2000x800. A
     * ratio of 1 or more returns the same bitmap unchanged.
     */
    private fun Bitmap.scaleBitmapDown(): Bitmap {
        val ratio = min(2000f / this.width, 2000f / this.height)
        if (ratio >= 1f) return this
        val newWidth = (this.width * ratio).roundToInt()
        val newHeight = (this.height * ratio).roundToInt()
        return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    }

    /**
     * Removes by id only, so any message with the same id is removed, not only this exact
     * instance.
     */
    private fun removeMessage(message: Message) {
        synchronized(messagesById) {
            messagesById.remove(message.id)
            setMessages(PollVoteMapper.groupPollVotes(messagesById))
        }
    }

    /**
     * Always disconnects before reconnecting. It is used both after a new auth token arrives and
     * for a manual reconnect.
     */
    private fun resetSocket(socket: MessengerSocket) {
        socket.disconnect()
        socket.connect()
    }

    /**
     * Returns null when the content resolver can't find the URI, and also when BitmapFactory can't
     * decode the stream. Only FileNotFoundException is caught here.
     */
    private fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
        try {
            context.contentResolver.openInputStream(uri).use { inputStream ->
                return BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: FileNotFoundException) {
            Logger2.writer.logException(e, "Error while trying to get bitmap from uri")
        }
        return null
    }

    /**
     * Goes through the JSON string so the org.json object can be decoded by kotlinx.serialization.
     * It throws SerializationException on bad input, and callers catch that.
     */
    private fun deserializeMessage(jsonObject: JSONObject) =
        json.decodeFromString<MessageDTO>(jsonObject.toString()).toMessage()

    /**
     * Builds a local placeholder id from the clock, reduced modulo Int.MAX_VALUE so it fits in an
     * Int. For example, 1,000,000,000,000 ms becomes 1,420,104,145.
     */
    private fun generateMessageId(): Int {
        return (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
    }

    /**
     * Gets the push token first, because performLogin reads its result. The login is still sent
     * when fetching the token fails, only without a device id.
     */
    fun authenticate(guid: String?, token: String?) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            performLogin(token, guid, task)
        }
    }

    override fun connect() {
        socket.connect()
    }

    override fun disconnect() {
        socket.disconnect()
    }

    /**
     * Runs on ioDispatcher because decoding and compressing the image can be slow. The placeholder
     * uses the source URI for both photo fields so it can be shown before the upload finishes.
     */
    override fun sendPhotoMessage(bitmapUri: String, text: String, fromCache: Boolean) {
        scope.launch {
            val photoMessageId = generateMessageId()
            val tempPhotoMessage = Message(
                id = photoMessageId,
                type = MessageType.PHOTO,
                origin = Origin.CLIENT,
                author = Author(),
                body = MessageBody.Photo(
                    text = text, photo = PhotoContent(bitmapUri, bitmapUri)
                ),
                created = ZonedDateTime.now(),
                status = MessageState.SENDING,
            )
            putMessage(tempPhotoMessage)

            // If no bitmap can be obtained from the cache or the URI, the coroutine ends here and
            // the placeholder is left with status SENDING.
            val bitmap = if (fromCache) {
                BitmapCache.loadBitmap(bitmapUri, true)
            } else {
                val uri = Uri.parse(bitmapUri)
                decodeBitmap(context, uri)
            } ?: return@launch

            sendBitmapMessage(bitmap, text, tempPhotoMessage)
        }
    }

    /**
     * Runs on the caller's thread. The placeholder is published before the emit so the text shows
     * up at once.
     */
    override fun sendTextMessage(textMessage: String) {
        val messageObject = JsonDsl.build {
            "type" - "text"
            "body" - obj {
                "text" - textMessage
            }
        }

        val textMessageId = generateMessageId()
        val tempTextMessage = Message(
            id = textMessageId,
            origin = Origin.CLIENT,
            author = Author(),
            body = MessageBody.Text(text = textMessage),
            created = ZonedDateTime.now(),
            status = MessageState.SENDING,
        )
        putMessage(tempTextMessage)

        socket.emit("chatMessage", messageObject) { channel, error, data ->
            onTextMessageSent(tempTextMessage, channel, error, data)
        }
    }

    /**
     * An error marks the placeholder ERROR and returns. On success the placeholder is removed and
     * the server item, marked SENT, is appended. Without an "item", or when parsing fails, the
     * placeholder stays SENDING.
     */
    private fun onTextMessageSent(tempMessage: Message, channel: String?, error: Any?, data: Any?) {
        Logger2.writer.debug("APPJE Sent text message for $channel, error: $error, data: $data")
        if (error != null) {
            Logger2.writer.error("APPJE error occurred while sending text message")
            putMessage(tempMessage.copy(status = MessageState.ERROR))
            return
        }

        if (data != null) {
            data.toJsonObject()?.optJSONObject("item")?.let { jsonObject ->
                try {
                    val message = deserializeMessage(jsonObject)
                    removeMessage(tempMessage)
                    putMessage(message.copy(status = MessageState.SENT))
                } catch (e: SerializationException) {
                    Logger2.writer.warn(e, "Failed to parse message")
                }
            }
        }
    }

    override fun getMessages() = messages
    override fun getConnectionState() = connectionState

    /**
     * Drops all local messages and the socket's auth token, then sets Unregistered. The socket
     * connection itself stays open.
     */
    override fun clearSession() {
        synchronized(messagesById) {
            messagesById.clear()
            setMessages(emptyList())
        }

        socket.setAuthToken(null)
        setAuthenticationState(MessengerAuthenticationState.Unregistered)
    }

    override fun getAuthenticationState() = authenticationState

    /**
     * Suspends until the server answers the vote emit. It resumes true only when the response
     * holds a parsable "item", which is then stored as is. It resumes false on an error, on
     * missing data, on a missing "item" or on a parse failure.
     */
    override suspend fun sendVote(poll: String?, answer: String?): Boolean {
        return suspendCoroutine { continuation ->
            val messageObject = JsonDsl.build {
                "type" - "poll_vote"
                "body" - obj {
                    "poll" - poll
                    "answer" - answer
                }
            }

            // Each branch resumes the continuation exactly once. An error also shows a toast,
            // since the caller only gets a Boolean back.
            val onComplete = { channel: String?, error: Any?, data: Any? ->
                if (error == null) {
                    data?.toJsonObject()?.optJSONObject("item")?.let { jsonObject ->
                        try {
                            val message = deserializeMessage(jsonObject)
                            putMessage(message)
                            continuation.resume(true)
                        } catch (e: SerializationException) {
                            Logger2.writer.warn(e, "Failed to parse message")
                            continuation.resume(false)
                        }
                    } ?: continuation.resume(false)
                } else {
                    Logger2.writer.error("APPJE error occurred while sending poll vote")
                    Toaster.show(context, "Er is een fout opgetreden tijdens het verzenden van uw stem. Probeer het opnieuw")
                    continuation.resume(false)
                }
            }

            socket.emit("chatMessage", messageObject, onComplete)
        }
    }

    /**
     * Reads the whole file into memory and sends it as a base64 m4a data URI. The local
     * placeholder is a text message with a fixed notice rather than the audio itself.
     */
    override fun sendAudioMessage(file: File) {
        scope.launch {
            val bytes = file.readBytes()
            val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
            val audio = "data:audio/x-m4a;base64,$base64"

            val messageObject = JsonDsl.build {
                "type" - "audio"
                "body" - obj {
                    "audio" - audio
                }
            }

            val messageId = generateMessageId()
            val newMessage = Message(
                id = messageId,
                origin = Origin.CLIENT,
                author = Author(),
                body = MessageBody.Text(text = "Je audiobericht wordt nu verstuurd naar de studio"),
                created = ZonedDateTime.now(),
                status = MessageState.SENDING,
            )
            putMessage(newMessage)

            socket.emit("chatMessage", messageObject) { channel, error, data ->
                onAudioMessageSent(newMessage, channel, error, data)
            }
        }
    }

    /**
     * An access token takes priority over a guid, and a field is only added when its value is
     * non-empty. The device id is only included when the push-token task succeeded. Environment
     * and platform are always sent.
     */
    private fun performLogin(token: String?, guid: String?, task: Task<String>) {
        val data = JsonDsl.build {
            if (!token.isNullOrEmpty()) {
                "access_token" - token
            } else if (!guid.isNullOrEmpty()) {
                "guid" - guid
            }
            if (task.isSuccessful) {
                "device_id" - task.result
            }
            "environment" - getCurrentMessengerEnvironment.current()
            "platform" - "android"
        }
        socket.emit("login", data) { _, error, _ ->
            onLoginResponse(error)
        }
    }

    private fun onLoginResponse(error: Any?) {
        if (error == null) {
            setAuthenticationState(MessengerAuthenticationState.Authenticated)
        } else {
            Logger2.writer.error("LOGIN_ERROR || $error")
            // The error is compared against these two known codes. An unknown profile clears the
            // stored profile and token and ends in Error, while a revoked session runs a full
            // logout.
            when (error) {
                "ERR_PROFILE_UNKNOWN" -> {
                    saveUserProfile.save(null)
                    setMessengerToken.set(null)
                    setAuthenticationState(MessengerAuthenticationState.Error)
                }

                "ERR_NPOID_SESSION_REVOKED" -> logout()

                else -> setAuthenticationState(MessengerAuthenticationState.Error)
            }
        }
    }

    /**
     * Each event name has its own handler. The three invite events carry a channel name to
     * subscribe to, and the other two carry the full history and the profile.
     */
    private fun registerChannelListeners() {
        socket.on("inviteMessageReceiveChannel") { _, data ->
            onInviteReceiveChannel(data)
        }

        socket.on("inviteMessageUpdateChannel") { _, data ->
            onInviteUpdateChannel(data)
        }

        socket.on("inviteMessageRevokeChannel") { _, data ->
            onInviteRevokeChannel(data)
        }

        socket.on("updateMessageData") { _, data ->
            onMessageHistoryReceived(data)
        }

        socket.on("updateProfileData") { _, data ->
            onProfileDataReceived(data)
        }
    }

    /**
     * Replaces the whole map with the received history. Entries that can't be parsed are skipped,
     * and any payload that isn't a JSONArray is ignored.
     */
    private fun onMessageHistoryReceived(data: Any?) {
        Logger2.writer.debug("APPJE Received message history: $data")

        if (data is JSONArray) {
            val messageList = data.toJsonObjects().mapNotNull { jsonObject ->
                try {
                    deserializeMessage(jsonObject)
                } catch (e: SerializationException) {
                    Logger2.writer.warn(e, "Failed to parse message")
                    null
                }
            }
            // associateBy keeps the last message for a repeated id, in the order the history lists
            // them.
            val map = messageList.associateBy { message -> message.id }
            synchronized(messagesById) {
                messagesById.clear()
                messagesById.putAll(map)
                setMessages(PollVoteMapper.groupPollVotes(map))
            }
        }
    }

    /**
     * Decodes the profile and saves it only when it differs from the cached one. This avoids a
     * write when the cached profile already matches.
     */
    private fun onProfileDataReceived(data: Any?) {
        Logger2.writer.debug("APPJE Received profile: $data")

        data!!.toJsonObject()?.let { jsonObject ->
            val dto = json.decodeFromString<ProfileDto>(jsonObject.toString())
            val profile = dto.toProfile()
            scope.launch {
                if (profile != getCachedUserProfile.flow().first()) {
                    saveUserProfile.save(profile)
                }
            }
        }
    }

    /**
     * The payload is a channel name. Each message later received on that channel is inserted, or
     * replaces the stored message with the same id.
     */
    private fun onInviteReceiveChannel(data: Any?) {
        if (data is String) {
            Logger2.writer.debug("APPJE receive channel $data")
            subscribeChannel(data) {
                it.toJsonObject()?.let { jsonObject ->
                    try {
                        val message = deserializeMessage(jsonObject)
                        putMessage(message)
                    } catch (e: SerializationException) {
                        Logger2.writer.warn(e, "Failed to parse message")
                    }
                }
            }
        }
    }

    private fun onInviteUpdateChannel(data: Any?) {
        if (data is String) {
            Logger2.writer.debug("APPJE Update channel $data")
            subscribeChannel(data) {
                it.toJsonObject()?.let { jsonObject ->
                    try {
                        val message = deserializeMessage(jsonObject)
                        putMessage(message)
                    } catch (e: SerializationException) {
                        Logger2.writer.warn(e, "Failed to parse message")
                    }
                }
            }
        }
    }

    /**
     * Messages on a revoked channel are parsed only to get their id, and the matching local
     * message is then removed.
     */
    private fun onInviteRevokeChannel(data: Any?) {
        if (data is String) {
            Logger2.writer.debug("APPJE Revoke channel $data")
            subscribeChannel(data) {
                it.toJsonObject()?.let { jsonObject ->
                    try {
                        val message = deserializeMessage(jsonObject)
                        removeMessage(message)
                    } catch (e: SerializationException) {
                        Logger2.writer.warn(e, "Failed to parse message")
                    }
                }
            }
        }
    }

    /**
     * Subscribing only logs success. Every message on the channel is passed to the callback, which
     * does its own parsing and storage.
     */
    private fun subscribeChannel(channel: String, callback: (Any) -> Unit) {
        val channel = socket.subscribe(channel)

        channel.onSubscribed { channel: String, error: Any?, subscribedData: Any? ->
            if (error == null) {
                Logger2.writer.debug("Subscribed to channel $channel")
            }
        }
        channel.onMessage { channel: String, data: Any? ->
            callback(data!!)
        }
    }

    /**
     * Follows the same rules as text sends: an error marks the placeholder ERROR and returns, and
     * a parsable "item" replaces the placeholder with the server message marked SENT.
     */
    private fun onAudioMessageSent(message: Message, channel: String?, error: Any?, data: Any?) {
        if (error != null) {
            Logger2.writer.error("APPJE error occurred while sending audio")
            putMessage(message.copy(status = MessageState.ERROR))
            return
        }

        if (data != null) {
            data.toJsonObject()?.optJSONObject("item")?.let { jsonObject ->
                try {
                    val sentMessage = deserializeMessage(jsonObject)
                    removeMessage(message)
                    putMessage(sentMessage.copy(status = MessageState.SENT))
                } catch (e: SerializationException) {
                    Logger2.writer.warn(e, "Failed to parse message")
                }
            }
        }
    }

    override fun reconnectSocket() {
        resetSocket(socket)
    }

    /**
     * Inserts or replaces by id, then publishes the poll-vote grouping of the full map. Doing both
     * under the same lock keeps the published list matching the map.
     */
    private fun putMessage(message: Message) {
        synchronized(messagesById) {
            messagesById[message.id] = message
            setMessages(PollVoteMapper.groupPollVotes(messagesById))
        }
    }

    override fun setConnectionState(state: MessengerConnectionState) {
        getConnectionState().value = state
    }

    /**
     * The session refresh runs in the background. The profile, token and local session are cleared
     * right away without waiting for it.
     */
    override fun logout() {
        scope.launch {
            clearNpoIdAuthState.refresh()
        }

        saveUserProfile.save(null)
        setMessengerToken.set(null)

        clearSession()
    }

    /**
     * Writes through the public getter, so any collector of getAuthenticationState sees the change
     * at once.
     */
    fun setAuthenticationState(state: MessengerAuthenticationState) {
        getAuthenticationState().value = state
    }

    fun setMessages(list: List<Message>) {
        getMessages().value = list
    }
}
