/*
 * Hands a token, or null, straight to MessengerManager; invoke, execute and set are three names
 * for the same call.
 */
package messaging

import Ia.MessengerManager
import javax.inject.Inject

/**
 * Stores the messenger token; null drops it.
 */
class SetMessagingTokenUseCase @Inject constructor(
    private val messengerManager: MessengerManager,
) {
    operator fun invoke(token: String?) = messengerManager.setMessengerToken(token)

    fun execute(token: String?) = invoke(token)

    fun set(token: String?) = invoke(token)
}
