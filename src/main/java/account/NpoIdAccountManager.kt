package account

import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import nl.obleria.npo.domain.model.NpoIdAuthScope
import nl.obleria.npo.domain.util.Resource

/**
 * NPO ID sign-in through AppAuth: login, register, logout and the stored auth state.
 */
interface NpoIdAccountManager {
    fun login(scope: NpoIdAuthScope): Flow<Resource<Unit>>

    fun register(scope: NpoIdAuthScope): Flow<Resource<Unit>>

    fun logout(): Flow<Resource<Unit>>

    /**
     * A fresh access token; tokens are refreshed first when they have expired.
     */
    fun getAccessToken(): Flow<Resource<String>>

    /**
     * The time the ID token was issued, or [fallback] when there is none.
     */
    fun getTimeOfLogin(fallback: ZonedDateTime): Flow<ZonedDateTime>

    suspend fun isLoggedIn(): Boolean

    suspend fun clearAuthState()

    fun getCurrentAuthScope(): Flow<NpoIdAuthScope>
}
