package Ia

import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.Profile

/**
 * The cached messenger profile and messenger token.
 */
interface MessengerManager {
    fun saveUserProfile(profile: Profile?)

    fun getCachedUserProfile(): Flow<Profile?>

    fun setMessengerToken(token: String?)

    fun getMessengerToken(): Flow<String?>
}
