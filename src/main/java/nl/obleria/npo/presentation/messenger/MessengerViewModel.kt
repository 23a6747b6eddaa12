/*
 * Backs the messenger screen by turning messenger, account, profile, connectivity and notification
 * flows into LiveData for the view. It forwards user actions to the matching use cases:
 * connecting, sending text, photo, audio and votes, NPO ID login and registration, notification
 * toggles and click tracking. Messages from the use case are merged with a locally set list, and a
 * user type is derived from four account sources. Most writes run in viewModelScope, so they stop
 * when the view model is cleared. monitorNpoIdLogin keeps at most one collector alive by
 * cancelling the previous one.
 */
package nl.obleria.npo.presentation.messenger

import app.analytics.AnalyticsEvent
import analytics.PageContext as PageContext2
import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import audio.AudioFocusManager2
import connection.ConnectMessenger
import connection.DisconnectMessenger
import connection.ReconnectMessenger
import app.player.ConnectivityHelper
import app.extensions.openAppSettings
import java.io.File
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import messagelist.GetMessengerMessageList
import messengerstate.GetMessengerAuthenticationState
import messengerstate.GetMessengerConnectionState
import messengerstate.UpdateMessengerConnectionState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessengerAuthenticationState
import nl.obleria.npo.domain.model.MessengerConnectionState
import nl.obleria.npo.domain.model.MessengerUserType
import nl.obleria.npo.domain.model.NpoIdAuthScope
import nl.obleria.npo.domain.model.Profile
import nl.obleria.npo.domain.usecase.npoid.GetIsLoggedInWithNpoIdUseCase
import nl.obleria.npo.domain.util.handle
import nl.obleria.npo.presentation.util.Util
import notifications.NotificationsPermission
import notifications.PollNotificationsPermission
import notifications.SubscribeToMessengerNotifications
import notifications.SubscribeToPreferredNotificationTopics
import account.facade.ConfigRefresher
import account.facade.ConfigStateProvider
import account.facade.NpoIdAccountStateProvider
import account.facade.NpoIdDefaultAuthProvider
import account.facade.NpoIdScopedAuthProvider
import account.facade.NpoIdScopedTokenProvider
import app.res.Strings
import sending.SendAudioMessageToMessenger
import sending.SendPhotoMessageToMessenger
import sending.SendTextMessageToMessenger
import sending.SendVoteToMessenger
import tracking.TrackClickUseCase
import app.tracking.TrackPageLoadUseCase
import userprofile.CachedUserProfileProvider

@HiltViewModel
class MessengerViewModel @Inject constructor(

    val audioFocusManager: AudioFocusManager2,
    private val getMessengerAuthenticationState: GetMessengerAuthenticationState,
    private val getMessengerConnectionState: GetMessengerConnectionState,
    private val getMessengerMessageList: GetMessengerMessageList,
    private val updateMessengerConnectionState: UpdateMessengerConnectionState,
    private val connectMessenger: ConnectMessenger,
    private val reconnectMessenger: ReconnectMessenger,
    private val disconnectMessenger: DisconnectMessenger,
    private val sendTextMessageToMessenger: SendTextMessageToMessenger,
    private val sendPhotoMessageToMessenger: SendPhotoMessageToMessenger,
    private val sendAudioMessageToMessenger: SendAudioMessageToMessenger,
    private val sendVoteToMessenger: SendVoteToMessenger,
    private val subscribeToMessengerNotifications: SubscribeToMessengerNotifications,
    private val subscribeToPreferredNotificationTopics: SubscribeToPreferredNotificationTopics,
    private val notificationsPermission: NotificationsPermission,
    private val pollNotificationsPermission: PollNotificationsPermission,
    private val registerNpoIdAccount: NpoIdScopedTokenProvider,
    private val loginNpoIdAccount: NpoIdScopedAuthProvider,
    private val getIsLoggedInWithNpoIdUseCase: GetIsLoggedInWithNpoIdUseCase,
    private val getCurrentNpoIdAuthScope: NpoIdAccountStateProvider,
    private val getNpoIdLoginTime: NpoIdDefaultAuthProvider,
    private val getCachedUserProfile: CachedUserProfileProvider,
    private val getIsProfileSheetShown: ConfigStateProvider,
    private val setProfileSheetShown: ConfigRefresher,
    private val connectivityHelper: ConnectivityHelper,
    private val trackPageLoad: TrackPageLoadUseCase,
    private val trackClick: TrackClickUseCase,
    ) : ViewModel() {

    // Starts as INITIAL. connect and reconnect set it to LOADING before they call their use case;
    // every other change comes through setDataState.
    val dataState = MutableLiveData(DataState.INITIAL)

    private val authenticationStateFlow = getMessengerAuthenticationState.getAuthenticationState()
    // asLiveData collects the flow only while the LiveData has an active observer, so the state is
    // not tracked while the screen is hidden.
    val authenticationStateLiveData = authenticationStateFlow.asLiveData()

    val connectionStateLiveData = getMessengerConnectionState.getConnectionState().asLiveData()

    val connectivityLiveData = connectivityHelper.getConnectivityFlow().asLiveData()
    fun isOnline() = connectivityHelper.isOnline()

    private val messageListFlow = getMessengerMessageList.getMessageList()

    // Filled only by setMessages, which replaces the whole list rather than appending to it.
    private val mutableMessages: MutableStateFlow<List<Message>> = MutableStateFlow(emptyList())

    // combine emits nothing until all four sources have emitted once, and after that it emits on
    // any change. distinctUntilChanged drops repeated types. debounce(500) then passes a type on
    // only after it has held for 500 ms, so short flips during login are not seen.
    private val authUserTypeFlow = combine(
        getMessengerAuthenticationState.getAuthenticationState(),
        getCachedUserProfile.getProfile(),
        getIsLoggedInWithNpoIdUseCase(),
        getCurrentNpoIdAuthScope.getAccountState()
    ) { authState, profile, isLoggedInWithNpoId, authScope ->

        val isLoggedInWithPhonenumber = authState == MessengerAuthenticationState.Authenticated

        // Order decides the result: a General scope gives NPO_ID whatever the phone state is.
        // Example: phone authenticated, profile present, logged in with NPO ID and scope Messenger
        // gives NPO_ID_WITH_PHONE_NUMBER. The same case with any other non-General scope falls to
        // UNKNOWN. A null profile always ends in NEW_USER.
        when {
            authScope == NpoIdAuthScope.General -> MessengerUserType.NPO_ID
            isLoggedInWithPhonenumber && profile != null && !isLoggedInWithNpoId -> MessengerUserType.LEGACY_USER
            isLoggedInWithPhonenumber && profile != null && authScope == NpoIdAuthScope.Messenger -> MessengerUserType.NPO_ID_WITH_PHONE_NUMBER
            isLoggedInWithPhonenumber && profile != null -> MessengerUserType.UNKNOWN
            else -> MessengerUserType.NEW_USER
        }
    }.distinctUntilChanged().debounce(500)

    private val npoIdLoginTimeFlow = getNpoIdLoginTime.getDefaultAuthState()

    // Emits a new Triple whenever any of the three sources changes, but only after each has
    // emitted at least once.
    private val userTypeWithMessageHistoryLiveData = combine(
        authUserTypeFlow,
        messageListFlow,
        npoIdLoginTimeFlow
    ) { userType, messages, loginTime ->
        Triple(userType, messages, loginTime)
    }.asLiveData()

    fun getUserTypeWithMessageHistory(): LiveData<Triple<MessengerUserType, List<Message>, ZonedDateTime>> = userTypeWithMessageHistoryLiveData

    // Local and fetched lists are joined as they are and sorted newest first by created. A change
    // to either list rebuilds the whole result.
    val messagesLiveData = combine(
        mutableMessages,
        messageListFlow
    ) { sentMessages, fetchedMessages ->
        (fetchedMessages + sentMessages).sortedByDescending { it.created }
    }.asLiveData()

    // Emits true only when both the general and the poll permission are on. collectLatest runs
    // inside the liveData builder, so collection starts when the LiveData is observed.
    val pollNotificationPreferencesLiveData: LiveData<Boolean> = liveData {
        combine(
            notificationsPermission.observe(),
            pollNotificationsPermission.observe(),
        ) { isMessegesEnabled, isPollsEnabled ->
            isPollsEnabled && isMessegesEnabled
        }.distinctUntilChanged().collectLatest {
            emit(it)
        }
    }

    // Holds only the last message given to pushMessage.
    val messageLiveData = MutableLiveData<Message>()

    // Tracks the click first, then asks for authentication with the Messenger scope and passes the
    // result to handle.
    fun login() {
        trackLoginClick()

        viewModelScope.launch {
            loginNpoIdAccount.getAuthForScope(NpoIdAuthScope.Messenger).handle()
        }
    }
    
    // Kept so a repeated call can cancel the earlier profile collector before starting a new one.
    private var npoIdLoginMonitorJob: Job? = null

    fun monitorNpoIdLogin(onLoggedin: (showSheet: Boolean) -> Unit) {
        npoIdLoginMonitorJob?.cancel()
        npoIdLoginMonitorJob = viewModelScope.launch {
            val profileFlow = getCachedUserProfile.getProfile()
            // Seeds previousProfile with the current value, so a profile that is already NPO ID at
            // start does not fire the callback; only a switch to it does. The collector runs until
            // the view model is cleared or a later call replaces it with a new one.
            var previousProfile = profileFlow.first()
            profileFlow.collect { newProfile ->
                // Only react when the profile has just switched to an NPO ID profile
                if (newProfile is Profile.NpoId && previousProfile !is Profile.NpoId) {
                    // Passes true when the profile sheet has not been marked shown yet.
                    // setProfileSheetShown stores that mark, so later switches pass false.
                    onLoggedin(!getIsProfileSheetShown.getConfigState().first())
                }
                previousProfile = newProfile
            }
        }
    }

    // Mirrors login, but goes through the scoped token provider instead of the auth provider.
    fun register() {
        trackRegisterClick()

        viewModelScope.launch {
            registerNpoIdAccount.getTokenForScope(NpoIdAuthScope.Messenger).handle()
        }
    }

    fun sendTextMessage(text: String) = sendTextMessageToMessenger.execute(text)

    // Suspends, so it must be called from a coroutine, unlike the other send methods.
    suspend fun sendVote(pollId: String, optionId: String) = sendVoteToMessenger.execute(pollId, optionId)

    fun sendPhotoMessage(bitmapUri: String, text: String, compressPhoto: Boolean) = sendPhotoMessageToMessenger.execute(bitmapUri, text, compressPhoto)

    fun sendAudioMessage(audio: File) = sendAudioMessageToMessenger.execute(audio)

    fun logPageLoad() = trackPageLoad.execute(PageContext2.Messenger)

    // Writes true through refreshConfig, which the callback in monitorNpoIdLogin reads as the
    // sheet already shown.
    fun setProfileSheetShown() {
        viewModelScope.launch {
            setProfileSheetShown.refreshConfig(true)
        }
    }

    // The positive button opens the app settings screen; cancel only closes the dialog.
    private fun showAlertDialog(context: Context, title: Int, message: Int) {
        Util.createDialog(
            context = context,
            title = title,
            message = message,
            positiveBtnId = Strings.openSettingsButton,
            negativeBtnId = android.R.string.cancel,
            positiveOnClick = { context.openAppSettings() },
            negativeOnClick = { },
        )
    }

    // Only CAMERA and RECORD_AUDIO show a dialog; any other permission string does nothing.
    fun showPermissionRationale(context: Context, requestedPermission: String) {
        when (requestedPermission) {
            CAMERA -> showAlertDialog(
                context = context,
                title = Strings.cameraPermissionTitle,
                message = Strings.cameraPermissionMessage
            )
            RECORD_AUDIO -> showAlertDialog(
                context = context,
                title = Strings.microphonePermissionTitle,
                message = Strings.microphonePermissionMessage
            )
        }
    }

    fun pushMessage(message: Message) {
        messageLiveData.value = message
    }

    // The write runs in viewModelScope, which dispatches on the main thread, where LiveData.value
    // may be set.
    fun setDataState(state: DataState) {
        viewModelScope.launch {
            dataState.value = (state)
        }
    }

    fun setMessages(messages: List<Message>) {
        mutableMessages.value = (messages)
    }

    // Reads the general permission once. If it is on, the poll permission and the messenger
    // subscription both get the inverse of enabled, so enabled = true turns them off. If it is
    // off, the argument is ignored and all four settings are turned on.
    fun togglePushNotificationsForPolls(enabled: Boolean) {
        viewModelScope.launch {
            if(notificationsPermission.observe().first()) {
                pollNotificationsPermission.setEnabled(!enabled)
                subscribeToMessengerNotifications.setSubscribed(!enabled)
            } else {
                pollNotificationsPermission.setEnabled(true)
                notificationsPermission.setEnabled(true)
                subscribeToPreferredNotificationTopics.setSubscribed(true)
                subscribeToMessengerNotifications.setSubscribed(true)
            }
        }
    }

    fun trackActionClick() {
        trackClick(
            pageContext = PageContext2.Messenger,
            AnalyticsEvent.MessengerMoreInfoNpoId
        )
    }

    private fun trackRegisterClick() {
        trackClick(
            pageContext = PageContext2.Messenger,
            AnalyticsEvent.MessengerCreateNpoId
        )
    }

    private fun trackLoginClick() {
        trackClick(
            pageContext = PageContext2.Messenger,
            AnalyticsEvent.MessengerLoginNpoId
        )
    }

    // Connecting and LOADING are set before connectMessenger runs, so the view shows loading while
    // the connection is made.
    fun connect() {
        viewModelScope.launch {
            updateMessengerConnectionState.update(MessengerConnectionState.Connecting)
            dataState.value = DataState.LOADING
            connectMessenger.execute()
        }
    }

    fun disconnect() {
        viewModelScope.launch {
            disconnectMessenger.execute()
        }
    }

    // Disconnects first, then follows the same steps as connect, using reconnectMessenger, all in
    // order within one coroutine.
    fun reconnect() {
        viewModelScope.launch {
            disconnectMessenger.execute()
            updateMessengerConnectionState.update(MessengerConnectionState.Connecting)
            dataState.value = DataState.LOADING
            reconnectMessenger.execute()
        }
    }
}
