/*
 * Handles the result of a browser-based OpenID authorization redirect, and handles logout.
 * handleRegisterOrLogin saves the first auth state and rejects a failed or empty redirect. It then
 * collects performTokenRequest, which exchanges the authorization code for tokens, saves the
 * combined state in npoIdPrefs and emits Loading, then one Success or Error. After a successful
 * exchange it registers a new profile or migrates the cached one, resets messaging and logs the
 * tag SDK in. handleLogout runs the teardown steps in a fixed order, and both entry points report
 * back through callbacks from viewModelScope coroutines.
 */
package nl.obleria.npo.data.util

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import authorization.requestTokens
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import messaging.ClearMessageHistoryUseCase
import messaging.SetMessagingTokenUseCase
import messenger.ReconnectMessengerClientUseCase
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import nl.telmelia.tag.sdk.NpoTag
import nl.obleria.npo.data.prefs.NpoIdPrefs
import nl.obleria.npo.domain.model.AuthenticationError
import nl.obleria.npo.domain.util.Resource
import nl.obleria.npo.domain.util.handle
import userprofile.GetCachedUserProfileUseCase
import profile.MigrateProfileUseCase
import profile.RegisterProfileUseCase
import userprofile.SaveUserProfileUseCase
import session.ClearNpoIdAuthStateUseCase

/**
 * Holds no mutable fields of its own, so the auth state lives only in npoIdPrefs.
 */
@HiltViewModel
class AuthenticationRedirectViewModel @Inject constructor(
    private val authorizationService: AuthorizationService,
    private val getCachedUserProfile: GetCachedUserProfileUseCase,
    private val saveUserProfile: SaveUserProfileUseCase,
    private val registerProfile: RegisterProfileUseCase,
    private val migrateProfile: MigrateProfileUseCase,
    private val setMessagingToken: SetMessagingTokenUseCase,
    private val reconnectMessengerClient: ReconnectMessengerClientUseCase,
    private val clearMessageHistory: ClearMessageHistoryUseCase,
    private val clearNpoIdAuthState: ClearNpoIdAuthStateUseCase,
    private val npoTag: NpoTag,
    private val npoIdPrefs: NpoIdPrefs
) : ViewModel() {

    /**
     * Maps any registration failure to AuthenticationError.Unhandled, so callers never get
     * LoginFailed from this step.
     */
    private suspend fun createProfile(onSuccess: () -> Unit, onError: (AuthenticationError) -> Unit) {
        registerProfile().handle(
            onSuccess = {
                onSuccess()
            },
            onError = {
                onError(AuthenticationError.Unhandled(Exception(it)))
            }
        )
    }

    /**
     * A null memberId means no profile is cached, so a new one is registered; a cached guid such
     * as "abc" goes to migrateProfile("abc").
     */
    private suspend fun registerOrMigrateProfile(
        memberId: String?,
        onSuccess: () -> Unit,
        onError: (AuthenticationError) -> Unit
    ) {
        if (memberId == null) return createProfile(
            onSuccess = onSuccess,
            onError = onError
        ) else migrateProfile(
            memberId = memberId,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * The one-argument call inside resolves to the injected use case, not to this three-parameter
     * method, so there is no recursion.
     */
    private suspend fun migrateProfile(memberId: String, onSuccess: () -> Unit, onError: (AuthenticationError) -> Unit) {
        migrateProfile(memberId).handle(
            onSuccess = {
                onSuccess()
            },
            onError = {
                onError(AuthenticationError.Unhandled(Exception(it)))
            }
        )
    }

    private suspend fun performTokenRequest(response: AuthorizationResponse): Flow<Resource<AuthState>> = flow {
        emit(Resource.Loading())

        // Returns a pair, so at most one of tokenResponse or exception is expected to be non-null.
        val (tokenResponse, exception) = requestTokens(authorizationService, response)

        val state = AuthState(response, tokenResponse, exception)

        // For every authentication state change we update the state
        npoIdPrefs.setAuthState(state)

        // After the above state has been set we can check if the authentication state has errors or not (and emit those if needed)
        if (exception != null) {
            // Returning from the flow builder ends the flow after this single Error.
            return@flow emit(
                Resource.Error(
                    AuthenticationError.LoginFailed(exception = exception).exception
                )
            )
        }

        // When the exchange gave neither tokens nor an exception, the flow emits Unhandled instead
        // of Success.
        if (tokenResponse != null) {
            emit(Resource.Success(state))
        } else {
            emit(
                Resource.Error(
                    AuthenticationError.Unhandled(
                        IllegalStateException("Can't find the state of the request")
                    ).exception
                )
            )
        }
    }

    /**
     * Each step is awaited in turn, so onSuccess runs only after all of them finish; if a step
     * throws, the coroutine fails and onSuccess is skipped.
     */
    fun handleLogout(onSuccess: () -> Unit) {
        viewModelScope.launch {
            npoTag.logout()
            clearNpoIdAuthState()
            saveUserProfile(null)
            setMessagingToken(null)
            clearMessageHistory()
            reconnectMessengerClient()
            onSuccess()
        }
    }

    fun handleRegisterOrLogin(
        response: AuthorizationResponse?,
        exception: AuthorizationException?,
        onSuccess: () -> Unit,
        onError: (AuthenticationError) -> Unit
    ) {
        viewModelScope.launch {
            // Saved before the checks below, so a failed redirect still replaces any earlier
            // stored state.
            npoIdPrefs.setAuthState(
                AuthState(response, exception)
            )

            if (exception != null)
                return@launch onError(AuthenticationError.LoginFailed(exception = exception))

            if (response == null)
                return@launch onError(
                    AuthenticationError.Unhandled(IllegalStateException("Response and exception can't both be null"))
                )

            // On success, the subject of the ID token (or "" if it can't be parsed) is passed to
            // npoTag.login only after the profile step succeeds. Token errors are wrapped again as
            // LoginFailed.
            performTokenRequest(response).handle(
                onSuccess = { state ->
                    val localProfile = getCachedUserProfile().firstOrNull()

                    registerOrMigrateProfile(
                        memberId = localProfile?.guid,
                        onSuccess = {
                            setMessagingToken(null)
                            clearMessageHistory()
                            reconnectMessengerClient()

                            val idToken = state.parsedIdToken?.subject ?: ""
                            npoTag.login("", "", "", idToken)
                            onSuccess()
                        },
                        onError = onError
                    )
                },
                onError = {
                    onError(AuthenticationError.LoginFailed(exception = Exception(it)))
                }
            )
        }
    }
}
