/*
 * Exercises NpoIdAccountManagerImpl with real NpoIdPrefs and AppAuth types under Robolectric, with
 * a tag object that records login and logout calls. The test starts signed out, then stores a
 * hand-built AuthState in the prefs. It checks that the manager then reports signed in with the
 * General scope and hands the access token to NpoIdLoginStateProvider. Finally it clears the state
 * and checks that the manager is signed out with an Unknown scope, and that the tag was not called
 * along the way.
 */
package nl.obleria.npo.data.manager

import account.facade.NpoIdLoginStateProvider
import android.app.Application
import android.net.Uri
import config.BuildConfigProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import nl.obleria.npo.data.prefs.NpoIdPrefs
import nl.obleria.npo.domain.model.NpoIdAuthScope
import nl.obleria.npo.domain.util.Resource
import nl.obleria.npo.domain.util.await
import nl.telmelia.tag.sdk.NpoTag
import nl.telmelia.tag.sdk.builder.pagetracker.step.PageBuilderPageNameStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Sign-in state through the DataStore-backed [NpoIdPrefs]: nothing stored is signed out, a stored
 * token is handed out without a refresh, clearing signs out again. No request leaves the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NpoIdAccountManagerImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = NpoIdPrefs(context)
    private val tagCalls = mutableListOf<String>()
    /**
     * pageTrackerBuilder throws, so any page tracking the manager tried would fail the test; login
     * and logout are only recorded.
     */
    private val npoTag = object : NpoTag {
        override fun pageTrackerBuilder(): PageBuilderPageNameStep = throw UnsupportedOperationException()
        override fun login(userId: String?, userProfile: String?, userSubscription: String, userPseudoId: String?) {
            tagCalls += "login"
        }
        override fun logout() {
            tagCalls += "logout"
        }
    }
    private val manager =
        NpoIdAccountManagerImpl(context, AuthorizationService(context), BuildConfigProvider(), prefs, npoTag)

    /** The state a completed code exchange leaves: an access token without expiry, the default scopes. */
    private fun signedInState(): AuthState {
        val config = AuthorizationServiceConfiguration(
            Uri.parse("https://account.invalid/authorize"),
            Uri.parse("https://account.invalid/token"),
        )
        val request = AuthorizationRequest.Builder(
            config, "client", "code", Uri.parse("nl.obleria.npo://login-callback")
        ).setScope(NpoIdAuthScope.General.scope).build()
        val response = AuthorizationResponse.Builder(request).setAuthorizationCode("code").build()
        // No expiry time is set on the token response, so AppAuth counts the access token as valid
        // and asks for no refresh.
        val tokens = TokenResponse.Builder(response.createTokenExchangeRequest())
            .setAccessToken("access-token").setTokenType("Bearer").setScope(NpoIdAuthScope.General.scope).build()
        // The null third argument means the exchange ended without an authorization error.
        return AuthState(response, tokens, null)
    }

    @Test
    fun storedTokenSignsInAndClearingSignsOut() = runBlocking {
        assertFalse(manager.isLoggedIn())
        // With nothing stored, asking for a token gives an error instead of a token.
        assertTrue(manager.getAccessToken().await() is Resource.Error)

        // Writing through the prefs alone, without the manager, is enough for the manager to see
        // the new state.
        prefs.setAuthState(signedInState())

        assertTrue(manager.isLoggedIn())
        assertEquals(NpoIdAuthScope.General, manager.getCurrentAuthScope().first())
        // The login state's value is the stored access token, handed out without a refresh.
        assertEquals("access-token", NpoIdLoginStateProvider(manager).getLoginState().await().value)

        manager.clearAuthState()

        assertFalse(manager.isLoggedIn())
        assertEquals(NpoIdAuthScope.Unknown, manager.getCurrentAuthScope().first())
        // Neither signing in through the prefs nor clearing the state reaches the tag's login or
        // logout.
        assertEquals(emptyList<String>(), tagCalls)
    }
}
