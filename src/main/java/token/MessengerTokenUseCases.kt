package token

import Ia.MessengerManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The messenger's auth token as stored on the device, null when there is none.
 */
class GetMessengerToken @Inject constructor(
    private val messengerManager: MessengerManager,
) {
    fun flow(): Flow<String?> = messengerManager.getMessengerToken()
}

/** Stores the messenger's auth token, under the name the repository uses. */
typealias SetMessengerToken = messaging.SetMessagingTokenUseCase
