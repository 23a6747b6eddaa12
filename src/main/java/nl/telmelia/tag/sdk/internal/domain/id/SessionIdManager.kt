package nl.telmelia.tag.sdk.internal.domain.id

import nl.telmelia.tag.sdk.Logger
import nl.telmelia.tag.sdk.internal.utils.TimeProvider

/**
 * A session lasts while events keep coming: each event moves its timestamp on, and a gap longer
 * than [SESSION_TIMEOUT_MILLIS] starts a new session.
 */
internal class SessionIdManager(
    private val idRepository: IdRepository,
    private val randomIdGenerator: RandomIdGenerator,
    private val timeProvider: TimeProvider,
    private val logger: Logger,
) {

    suspend fun getSessionId(): String {
        val now = timeProvider.currentTimeMillis()
        val stored = idRepository.get(KEY)
        val sessionId = stored?.takeIf { now - it.timestamp < SESSION_TIMEOUT_MILLIS }?.value
            ?: randomIdGenerator.generate().also { logger.d("New session $it") }
        idRepository.save(KEY, StoredId(sessionId, now))
        return sessionId
    }

    suspend fun reset() {
        val sessionId = randomIdGenerator.generate()
        logger.d("New session $sessionId")
        idRepository.save(KEY, StoredId(sessionId, timeProvider.currentTimeMillis()))
    }

    private companion object {
        const val KEY = "session_id"
        const val SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L
    }
}
