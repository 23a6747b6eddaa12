/*
 * Drives sign-in, registration, sign-out and token access for an OpenID Connect account on top of
 * AppAuth. Login, register and logout each build a request from the stored AuthState and pass it
 * to AuthorizationService, with a PendingIntent aimed at AuthenticationRedirectActivity. The
 * AuthState in npoIdPrefs is the state every method shares. Service configuration is taken from
 * that state, or fetched from the discovery URL and stored. getAccessToken refreshes tokens,
 * writes the state back and keeps NpoTag's login status in step, with callback APIs turned into
 * suspend calls through suspendCoroutine.
 */
package nl.obleria.npo.data.manager

import account.NpoIdAccountManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import config.AccountConnectionBuilder
import config.BuildConfigProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import logging.Logger
import nl.telmelia.tag.sdk.NpoTag
import nl.obleria.npo.data.prefs.NpoIdPrefs
import nl.obleria.npo.data.util.AuthenticationRedirectActivity
import nl.obleria.npo.domain.model.AuthenticationAction
import nl.obleria.npo.domain.model.AuthenticationError
import nl.obleria.npo.domain.model.AuthenticationType
import nl.obleria.npo.domain.model.NpoIdAuthScope
import nl.obleria.npo.domain.util.Resource
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each method takes a single snapshot of the stored AuthState with first() rather than collecting
 * the flow, so later changes to prefs do not affect a call already running.
 */
class NpoIdAccountManagerImpl(
    private val context: Context,
    private val authorizationService: AuthorizationService,
    private val buildConfigProvider: BuildConfigProvider,
    private val npoIdPrefs: NpoIdPrefs,
    private val npoTag: NpoTag,
) : NpoIdAccountManager {

    private val loginCallbackUri = buildConfigProvider.appScheme + "://login-callback"
    private val logoutCallbackUri = buildConfigProvider.appScheme + "://logout-callback"

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
     * overwrites its action extra, which is how the redirect activity tells login, register and
     * logout apart.
     */
    private fun createAuthenticationIntent(action: AuthenticationAction): PendingIntent {
        val intent = Intent(context, AuthenticationRedirectActivity::class.java).apply {
            putExtra("AUTHENTICATION_ACTION_FIELD", action.value)
        }
        // From Android 12 a mutability flag is mandatory; FLAG_MUTABLE lets the authorization
        // service add its response extras when it fires the intent.
        val flags = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            flags,
        )
    }

    private suspend fun getAuthorizationRequest(
        authenticationType: AuthenticationType,
        scope: String,
    ): AuthorizationRequest? {
        // Only registration sends prompt=create; for login the null leaves the prompt parameter
        // out of the request.
        val prompt = if (authenticationType is AuthenticationType.Register) "create" else null

        val authState = npoIdPrefs.authStateFlow.first()

        // Returning null here makes startAuthorizationRequest emit its unhandledError instead of
        // launching anything.
        val serviceConfiguration = getServiceConfig(authState) ?: return null

        return AuthorizationRequest.Builder(
            serviceConfiguration,
            buildConfigProvider.clientId,
            "code",
            Uri.parse(loginCallbackUri),
        )
            .setScope(scope)
            .setPrompt(prompt)
            .build()
    }

    private suspend fun getEndSessionRequest(authState: AuthState?): EndSessionRequest? {
        // A null state yields no request, which logout reports as "Logout request failed".
        if (authState == null) return null
        val serviceConfiguration = getServiceConfig(authState) ?: return null

        return EndSessionRequest.Builder(serviceConfiguration)
            .setIdTokenHint(authState.idToken)
            .setPostLogoutRedirectUri(Uri.parse(logoutCallbackUri))
            .build()
    }

    private suspend fun getServiceConfig(authState: AuthState): AuthorizationServiceConfiguration? {
        // A configuration already held in the AuthState is reused, so the discovery URL is fetched
        // only when the stored state has none.
        return authState.authorizationServiceConfiguration ?: run {
            val url = Uri.parse(buildConfigProvider.discoveryUrl)
            // Suspends until AuthorizationConfigCallback resumes; because that callback resumes
            // with null on any failure, the elvis returns null from the whole method.
            val config = suspendCoroutine<AuthorizationServiceConfiguration?> { continuation ->
                AuthorizationServiceConfiguration.fetchFromUrl(
                    url,
                    AuthorizationConfigCallback(continuation),
                    AccountConnectionBuilder,
                )
            } ?: return null

            // Replaces the stored state with a new one holding only the fetched configuration, so
            // later calls find it cached.
            npoIdPrefs.setAuthState(AuthState(config))
            return config
        }
    }

    // Launches the authorization request and emits Success once it has been started,
    // or emits the given error when no request could be built
    private fun startAuthorizationRequest(
        authenticationType: AuthenticationType,
        scope: NpoIdAuthScope,
        authenticationAction: AuthenticationAction,
        unhandledError: Throwable,
    ) = flow<Resource<Unit>> {
        emit(Resource.Loading())

        val authorizationRequest = getAuthorizationRequest(
            authenticationType = authenticationType,
            scope = scope.scope,
        ) ?: run {
            emit(Resource.Error(unhandledError))
            return@flow
        }

        val authenticationIntent = createAuthenticationIntent(authenticationAction)
        // The same intent is passed for completion and cancellation, so the redirect activity
        // receives both outcomes.
        authorizationService.performAuthorizationRequest(
            authorizationRequest,
            authenticationIntent,
            authenticationIntent,
        )

        // Success means only that the browser flow was started; the real result arrives later at
        // the redirect activity.
        emit(Resource.Success(Unit))
    }

    override fun login(scope: NpoIdAuthScope) = startAuthorizationRequest(
        authenticationType = AuthenticationType.Login,
        scope = scope,
        authenticationAction = AuthenticationAction.LOGIN,
        unhandledError = AuthenticationError.Unhandled(
            exception = IllegalStateException("Login request failed")
        ).exception
    )

    /**
     * issuedAt is in epoch seconds and is shown in the device's time zone; fallback is used when
     * there is no parsed ID token or it has no issue time.
     */
    override fun getTimeOfLogin(fallback: ZonedDateTime) = npoIdPrefs.authStateFlow.map {
        it.parsedIdToken?.issuedAt?.let { time ->
            ZonedDateTime.ofInstant(Instant.ofEpochSecond(time), ZoneId.systemDefault())
        } ?: fallback
    }

    override fun getAccessToken(): Flow<Resource<String>> = flow {
        emit(Resource.Loading())

        val authState = npoIdPrefs.authStateFlow.first()

        // An unauthorized state returns at once with an error, without trying a refresh or
        // touching NpoTag.
        if (!authState.isAuthorized) {
            return@flow emit(
                Resource.Error(
                    AuthenticationError.Unhandled(
                        IllegalStateException("Unauthorized")
                    ).exception
                )
            )
        }

        // performActionWithFreshTokens refreshes only when the token needs it, then calls
        // AccessTokenCallback, which resumes this coroutine exactly once.
        val result = suspendCoroutine<Resource<String>> { continuation ->
            authState.performActionWithFreshTokens(
                authorizationService,
                AccessTokenCallback(continuation, authState, npoTag)
            )
        }

        // Saved on every outcome, because a refresh changes the AuthState object in place and
        // those changes would otherwise be lost.
        npoIdPrefs.setAuthState(authState)

        if (result is Resource.Error) {
            // Errors built by the callback for a missing access token are not
            // AuthorizationException, so the cast gives null and NpoTag is left untouched.
            val npoIdError = result.error as? AuthorizationException

            // One particular error kind leaves the tag session logged in
            if (npoIdError != null && npoIdError.code != AuthorizationException.GeneralErrors.NETWORK_ERROR.code) {
                npoTag.logout()
            }
        } else if (result is Resource.Success) {
            // The ID token's subject is passed as the last argument, with the other three left
            // empty, just as the callback does.
            val openId = authState.parsedIdToken?.subject

            if (openId != null) {
                npoTag.login("", "", "", openId)
            }
        }

        emit(result)
    }

    override fun register(scope: NpoIdAuthScope) = startAuthorizationRequest(
        authenticationType = AuthenticationType.Register,
        scope = scope,
        authenticationAction = AuthenticationAction.REGISTER,
        unhandledError = AuthenticationError.Unhandled(
            exception = IllegalStateException("Authorization request failed")
        ).exception,
    )

    override suspend fun isLoggedIn(): Boolean {
        return npoIdPrefs.authStateFlow.first().isAuthorized
    }

    override suspend fun clearAuthState() {
        // An empty AuthState also drops the cached service configuration, so the next request
        // fetches the discovery document again.
        npoIdPrefs.setAuthState(AuthState())
    }

    override fun getCurrentAuthScope() = npoIdPrefs.authStateFlow.map {
        // A missing scope becomes an empty string before the lookup.
        NpoIdAuthScope.findByString(it.scope.orEmpty())
    }

    override fun logout() = flow<Resource<Unit>> {
        emit(Resource.Loading())
        val authState = npoIdPrefs.authStateFlow.first()
        val endSessionRequest = getEndSessionRequest(authState) ?: run {
            emit(Resource.Error(
                IllegalStateException("Logout request failed")
            ))
            return@flow
        }

        val authenticationIntent = createAuthenticationIntent(AuthenticationAction.LOGOUT)
        // Only a completion intent is given here, and Success is emitted once the request is
        // launched, not when the session has ended.
        authorizationService.performEndSessionRequest(endSessionRequest, authenticationIntent)
        emit(Resource.Success(Unit))
    }

    /**
     * Turns the configuration fetch result into a nullable value so that the suspended caller sees
     * failure as null.
     */
    private class AuthorizationConfigCallback(
        private val continuation: Continuation<AuthorizationServiceConfiguration?>
    ) : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
        override fun onFetchConfigurationCompleted(
            serviceConfiguration: AuthorizationServiceConfiguration?,
            ex: AuthorizationException?
        ) {
            var resultConfiguration: AuthorizationServiceConfiguration? = serviceConfiguration

            // An exception and a null configuration without an exception are both logged and
            // reported as null.
            if (ex != null) {
                Logger.logError("Failed to fetch service configuration: $ex")
                resultConfiguration = null
            } else if (serviceConfiguration == null) {
                Logger.logError("serviceConfiguration is null without exception")
                resultConfiguration = null
            }

            continuation.resume(resultConfiguration)
        }
    }

    /**
     * Turns AppAuth's token callback into a Resource for the suspended getAccessToken call.
     */
    private class AccessTokenCallback(
        private val continuation: Continuation<Resource<String>>,
        private val authState: AuthState,
        private val npoTag: NpoTag,
    ) :
        AuthState.AuthStateAction {
        override fun execute(
            accessToken: String?,
            idToken: String?,
            ex: AuthorizationException?
        ) {
            ex?.let {
                Logger.logException(it)
            }

            when {
                ex != null -> {
                    continuation.resume(Resource.Error(ex))
                }

                accessToken == null -> {
                    continuation.resume(
                        Resource.Error(
                            AuthenticationError.Unhandled(
                                IllegalArgumentException("AccessToken is null without exception")
                            ).exception
                        )
                    )
                }

                else -> {
                    // The subject comes from the AuthState's parsed ID token, not from the idToken
                    // argument of this callback.
                    val openId = authState.parsedIdToken?.subject

                    if (openId != null) {
                        npoTag.login("", "", "", openId)
                    }
                    continuation.resume(Resource.Success(accessToken))
                }
            }
        }
    }
}
