/*
 * Completes an authorization redirect. The activity reads which action started the flow from the
 * AUTHENTICATION_ACTION_FIELD extra, takes the AppAuth response and exception out of the intent,
 * and hands them to the view model. Register and login share one handler, while logout ignores the
 * response. onCreate is the only caller of handleRedirect; its callbacks close the activity, which
 * also closes at once when the intent or action is missing.
 */
package nl.obleria.npo.data.util

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ka.Layouts
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import nl.obleria.npo.domain.model.AuthenticationAction
import nl.obleria.npo.domain.model.AuthenticationError
import nl.obleria.npo.presentation.util.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class AuthenticationRedirectActivity : Hilt_AuthenticationRedirectActivity(Layouts.authenticationRedirect) {

    private val viewModel: AuthenticationRedirectViewModel by viewModels()

    private fun handleRedirect(
        intent: Intent?,
        onSuccess: () -> Unit,
        onError: (AuthenticationError) -> Unit,
    ) {
        // find returns the first entry whose value equals the extra; when no entry matches, action
        // is null and the activity finishes.
        val action =
            AuthenticationAction.entries.find { it.value == intent?.getStringExtra("AUTHENTICATION_ACTION_FIELD") }
        if (intent != null && action != null) {
            // AppAuth returns null from either fromIntent call when its data is absent from the
            // intent, so both may be null and the view model decides the outcome.
            val response = AuthorizationResponse.fromIntent(intent)
            val exception = AuthorizationException.fromIntent(intent)
            when (action) {
                AuthenticationAction.REGISTER -> {
                    viewModel.handleRegisterOrLogin(
                        response = response,
                        exception = exception,
                        onSuccess = onSuccess,
                        onError = onError
                    )
                }
                AuthenticationAction.LOGIN -> {
                    viewModel.handleRegisterOrLogin(
                        response = response,
                        exception = exception,
                        onSuccess = onSuccess,
                        onError = onError
                    )
                }
                // Logout has no error callback, so the activity stays open until the view model
                // calls onSuccess.
                AuthenticationAction.LOGOUT -> {
                    viewModel.handleLogout(
                        onSuccess = onSuccess
                    )
                }
                else -> {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleRedirect(
            intent = intent,
            onSuccess = {
                finish()
            },
            onError = {
                finish()
            },
        )
    }
}
