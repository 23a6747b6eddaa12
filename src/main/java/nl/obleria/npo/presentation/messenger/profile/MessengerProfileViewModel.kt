/*
 * Backs the messenger profile screens by exposing the cached user profile, a loading flag and
 * one-shot success and validation events as LiveData, and by turning user actions into use-case
 * calls. Sign-in, registration, logout and the publication toggle run in viewModelScope and pass
 * the loading flag's emit to handle, while the legacy form update sets the flag itself. Edits
 * first read the current profile from the cached flow, so unchanged input can be skipped or
 * rejected. Deleting history watches the cached profile and, when it turns null or through
 * deleteMessageHistory's callback, wipes the local profile, messaging token and message history
 * before raising successEvent.
 */
package nl.obleria.npo.presentation.messenger.profile

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import analytics.PageContext as PageContext2
import account.facade.NpoIdLogoutProvider
import account.facade.NpoIdScopedAuthProvider
import account.facade.NpoIdScopedTokenProvider
import userprofile.DeleteMessageHistoryUseCase
import userprofile.GetCachedUserProfileUseCase
import userprofile.SaveUserProfileUseCase
import userprofile.UpdateProfileLegacyUseCase
import userprofile.UpdateProfileUseCase
import logging.Logger2
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase
import messaging.ClearMessageHistoryUseCase as ClearMessengerHistoryUseCase
import messaging.SetMessagingTokenUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.NpoIdAuthScope
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.domain.model.UpdateProfileLegacyRequest
import nl.obleria.npo.domain.util.handle

@HiltViewModel
class MessengerProfileViewModel @Inject constructor(
    private val registerNpoIdAccount: NpoIdScopedTokenProvider,
    private val loginNpoIdAccount: NpoIdScopedAuthProvider,
    private val updateProfileLegacy: UpdateProfileLegacyUseCase,
    private val updateProfile: UpdateProfileUseCase,
    private val deleteMessageHistory: DeleteMessageHistoryUseCase,
    private val clearMessengerHistory: ClearMessengerHistoryUseCase,
    private val getCachedUserProfile: GetCachedUserProfileUseCase,
    private val setMessagingToken: SetMessagingTokenUseCase,
    private val saveUserProfile: SaveUserProfileUseCase,
    private val logoutNpoIdAccountUseCase: NpoIdLogoutProvider,
    private val trackClick: TrackClickUseCase,
    private val trackPageLoad: TrackPageLoadUseCase,
) : ViewModel() {

    val validationErrorEvent = MutableLiveData<Boolean>()
    /**
     * Written through handle's emit callback and directly by updateLegacyProfile; isLoading
     * mirrors it for the view.
     */
    private val loadingState = MutableStateFlow(false)
    val isLoading = loadingState.asLiveData()
    val successEvent = MutableLiveData<Boolean>()
    /**
     * Obtained once at construction and shared by profileLiveData and the edit methods;
     * deleteHistory requests a fresh flow of its own instead.
     */
    private val profileFlow = getCachedUserProfile.execute()
    val profileLiveData = profileFlow.asLiveData()
    /**
     * Defaults to a no-op, so invokeOnDismiss before setOnDismiss does nothing; each later
     * setOnDismiss replaces the earlier action.
     */
    private var onDismissAction: () -> Unit = {}

    private val pageContextProfile by lazy { PageContext2.Profile }
    private val pageContextRegister by lazy { PageContext2.Register }

    /**
     * The default false picks the Register context, which is what trackPageViewWithDefault relies
     * on.
     */
    fun trackPageView(isProfile: Boolean = false) {
        trackPageLoad.track(if (isProfile) pageContextProfile else pageContextRegister)
    }

    fun trackPageViewWithDefault() = trackPageView()

    fun trackProfilePageLoad() {
        trackPageLoad.track(PageContext2.ProfileLoad)
    }

    // True when there is no profile yet or any of the given values differs from it.
    private fun matchesProfile(profile: Profile?, name: String, phone: String, email: String, allowPublication: Boolean) = profile == null || !listOf(
        profile.name == name,
        profile.phone == phone,
        profile.email == email,
        profile.allowPublication == allowPublication
    ).all { it }

    /**
     * Shared end step of both deleteHistory branches; successEvent is set only after the profile,
     * messaging token and message history have been cleared.
     */
    private fun clearSessionData() {
        saveUserProfile.execute(null)
        setMessagingToken.execute(null)
        clearMessengerHistory.execute()
        successEvent.value = true
    }

    fun login() {
        viewModelScope.launch {
            loginNpoIdAccount.getAuthForScope(NpoIdAuthScope.Messenger).handle(loadingState::emit)
        }
    }

    fun trackLoginClick() {
        trackClick.track(PageContext2.MessengerAccount, AnalyticsEvent.MessengerEditNpoId)
    }

    fun logout() {
        // The click is tracked before the coroutine starts, so it is recorded whatever logout
        // returns.
        trackLogoutClick()
        viewModelScope.launch {
            logoutNpoIdAccountUseCase.logout().handle(loadingState::emit)
        }
    }

    fun trackLogoutClick() {
        trackClick.track(PageContext2.MessengerAccount, AnalyticsEvent.MessengerLogoutNpoId)
    }

    fun setOnDismiss(onDismiss: () -> Unit) {
        onDismissAction = onDismiss
    }

    fun register() {
        viewModelScope.launch {
            registerNpoIdAccount.getTokenForScope(NpoIdAuthScope.Messenger).handle(loadingState::emit)
        }
    }

    fun updateAllowPublication(allowPublication: Boolean, onResetValue: () -> Unit) {
        viewModelScope.launch {
            // first() suspends until the cached flow yields a value; with no profile there is
            // nothing to update, so the caller resets its toggle.
            val profile = profileFlow.first() ?: run {
                onResetValue()
                return@launch
            }
            // Nothing changed, so no request is sent and the toggle already shows the saved value.
            if (allowPublication == profile.allowPublication) {
                return@launch
            }
            // On failure the error is logged and onResetValue lets the caller undo the toggle.
            updateProfile.execute(allowPublication).handle(loadingState::emit, onError = {
                Logger2.d(it)
                onResetValue()
            })
        }
    }

    fun updateLegacyProfile(name: String, phone: String, email: String, allowPublication: Boolean) {
        viewModelScope.launch {
            val profile = profileFlow.first()
            // Example: a stored profile with name A, phone 1, email e and allowPublication true,
            // submitted unchanged, makes matchesProfile false, so validationErrorEvent fires and
            // no request is sent; changing any one field lets it through.
            if (!matchesProfile(profile, name, phone, email, allowPublication)) {
                validationErrorEvent.value = true
                return@launch
            }
            loadingState.value = true
            // Without a stored profile the guid falls back to an empty string.
            UpdateProfileLegacyRequest(
                guid = profile?.guid.orEmpty(),
                name = name,
                email = email,
                phone = phone,
                allowPublication = allowPublication,
            ).also {
                // The trailing block is the only place in this method that turns the loading flag
                // off again, and it also raises validationErrorEvent.
                updateProfileLegacy.execute(it) {
                    loadingState.value = false
                    validationErrorEvent.value = true
                }
            }
        }
    }

    fun deleteHistory() {
        viewModelScope.launch {
            // This collector stays active until the first null profile. Repeated equal
            // profiles are skipped, and a new one cancels the pending block. A null profile clears
            // the session at once; a profile without a guid does nothing.
            getCachedUserProfile.execute().transformWhile { emit(it); it != null }
                .distinctUntilChanged().collectLatest { profile ->
                if (profile == null) clearSessionData()
                else profile.guid?.let {
                    deleteMessageHistory.execute(it) {
                        clearSessionData()
                    }
                }
            }
        }
        // Runs right after the coroutine is launched, without waiting for the deletion, so the
        // stored profile is cleared at once; clearSessionData saves null again later.
        saveUserProfile.execute(null)
        trackClick.track(pageContextProfile, AnalyticsEvent.MessengerRemoveProfile)
    }

    fun invokeOnDismiss() {
        onDismissAction()
    }
}
