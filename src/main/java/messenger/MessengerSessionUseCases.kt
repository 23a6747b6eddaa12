package messenger

import javax.inject.Inject

/** Logs the messenger out: the cached profile, the token and the local messages go. */
class LogoutMessengerUseCase @Inject constructor(private val messengerRepository: MessengerRepository) {
    operator fun invoke() = messengerRepository.logout()
}

/** Clears the local messages and the socket's auth token, under the name the profile uses. */
typealias ClearMessengerHistoryUseCase = messaging.ClearMessageHistoryUseCase
