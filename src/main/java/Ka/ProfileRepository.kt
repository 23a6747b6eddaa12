package Ka

import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.domain.model.UpdateProfileLegacyRequest
import nl.obleria.npo.domain.util.Resource

/**
 * The messenger profile on the profile REST API; every change is also cached locally.
 */
interface ProfileRepository {
    fun create(): Flow<Resource<Profile>>

    fun migrate(guid: String): Flow<Resource<Profile>>

    fun update(allowPublication: Boolean): Flow<Resource<Profile>>

    fun updateLegacy(request: UpdateProfileLegacyRequest, callback: (() -> Unit)?)

    /**
     * Subscribes to or unsubscribes from messaging push by sending or clearing the FCM token.
     */
    fun updateMessagingSubscription(subscribe: Boolean)

    suspend fun deleteMessageHistory(guid: String, onClick: () -> Unit)
}
