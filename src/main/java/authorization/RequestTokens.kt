package authorization

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

/**
 * Exchanges the authorization code of [response] for tokens. Exactly one of the pair is set: the
 * token response on success, the exception on failure.
 */
suspend fun requestTokens(
    authorizationService: AuthorizationService,
    response: AuthorizationResponse,
): Pair<TokenResponse?, AuthorizationException?> = suspendCoroutine { continuation ->
    authorizationService.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, exception ->
        continuation.resume(tokenResponse to exception)
    }
}
