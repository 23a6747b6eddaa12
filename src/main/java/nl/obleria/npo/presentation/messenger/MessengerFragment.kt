/*
 * Shows the messenger screen, a chat list with an input bar, and keeps it in step with the view
 * model's LiveData streams. These streams carry the data state, the message history,
 * authentication, the connection and poll notification preferences. Incoming messages get avatar
 * flags and date headers before they go to the adapter. Audio recording and preview pause the
 * shared player and record a flag so a later callback can resume it. onViewCreated attaches the
 * adapter, then registers observers and listeners and connects when online; onDestroyView
 * disconnects.
 */
package nl.obleria.npo.presentation.messenger

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.extensions.hasPermission
import app.extensions.isFlagOneEnabled
import app.extensions.isToday as isTodayOnDate
import app.extensions.showShortToast
import app.time.DateFormats
import app.res.DimenResourceIds
import app.res.LayoutIds2
import res.MenuIds
import app.res.ResourceIds
import app.res.Strings
import app.ui.binding.FragmentMessengerBinding
import app.welcome.WelcomeMessageProvider
import dagger.hilt.android.AndroidEntryPoint
import nl.obleria.npo.presentation.base.LayoutBindingFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.time.ZonedDateTime
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.Message
import nl.obleria.npo.domain.model.MessageDateWrapper
import nl.obleria.npo.domain.model.MessengerAuthenticationState
import nl.obleria.npo.domain.model.MessengerConnectionState
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.presentation.extension.bindNoNetworkRetry
import nl.obleria.npo.presentation.extension.hideKeyboard
import nl.obleria.npo.presentation.messenger.houserules.MessengerHouseRulesBottomSheet
import nl.obleria.npo.presentation.messenger.input.MessageInputOptionsBottomSheet
import nl.obleria.npo.presentation.messenger.npoid.MessengerNpoIdInformationBottomSheet
import nl.obleria.npo.presentation.messenger.profile.MessengerProfileBottomSheet
import nl.obleria.npo.presentation.messenger.reaction.MessengerReactionsBottomSheet
import nl.obleria.npo.presentation.notification.NotificationPermissionsDelegate
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.FullscreenImageActivity
import nl.obleria.npo.presentation.util.viewBinding

@AndroidEntryPoint(LayoutBindingFragment::class)
class MessengerFragment : Hilt_MessengerFragment(LayoutIds2.fragment_messenger) {

    /**
     * The trailing block sets the list's adapter to null, so the list no longer references the
     * adapter, which lives as long as the fragment and not the view.
     */
    private val binding: FragmentMessengerBinding by viewBinding(FragmentMessengerBinding::bind) {
        messagesList.adapter = null
    }
    private val viewModel: MessengerViewModel by viewModels()
    private val playerViewModel: PlayerViewModel by activityViewModels()
    private val notificationPermissionsDelegate = NotificationPermissionsDelegate(this)
    /**
     * Created lazily on first access, which is in setupToolbar when the list gets its adapter. Row
     * callbacks are routed either to this fragment's handlers or straight to the view model.
     */
    private val adapter: MessengerAdapter by lazy {
        MessengerAdapter(
            viewModel = viewModel,
            playerViewModel = playerViewModel,
            audioFocusManager = viewModel.audioFocusManager,
            onImageClicked = ::showImageFullscreen,
            onPollResponded = ::sendVoteForPoll,
            onNotificationSettingsToggled = ::togglePushNotifications,
            onHouseRulesClicked = ::showHouseRulesBottomSheet,
            onReactionClicked = ::showReactionsBottomSheet,
            onRegisterWithNpoIdClicked = viewModel::register,
            onLoginWithNpoIdClicked = viewModel::login,
            onMoreAboutNpoIdClicked = ::showNpoIdInformationFragment,
        )
    }
    /**
     * Registered during construction because activity result launchers must be registered before
     * the fragment is created. Every result goes to onRecordAudioPermissionResult, which ignores
     * it.
     */
    private val audioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { onRecordAudioPermissionResult(it) }

    /**
     * Set only in pausePlayerIfPlaying and cleared in resumePlayerIfPaused, so playback is resumed
     * only when this fragment paused it.
     */
    private var playerPausedByFragment = false
    /**
     * Holds the value of isCasting() at pause time, not whether playback was running;
     * resumePlayerIfPaused uses it to choose between playRadio and resumePlayer.
     */
    private var playerWasPlaying = false

    @Inject
    lateinit var welcomeMessageProvider: WelcomeMessageProvider

    private fun clearToolbarMenu() {
        binding.toolbarLayout.toolbar.menu.clear()
    }

    /**
     * Every non-disconnected connectivity emission lands here, so connect is called again on each
     * such emission.
     */
    private fun setLoadedState() {
        viewModel.connect()
        viewModel.setDataState(DataState.SUCCESS)
    }

    // Walks the messages from the last index down, putting a date header before the first message of each day,
    // and returns the result reversed.
    private fun insertDateSeparators(messages: List<Message>): List<MessageDateWrapper> {
        return buildList {
            for (i in messages.indices.reversed()) {
                val created = messages[i].created
                // A header goes before the last message unconditionally, and before any other
                // message whose day differs from the next one. Example: [A Mon, B Mon, C Tue]
                // builds [hTue, C, hMon, B, A], which is reversed to [A, B, hMon, C, hTue]. A
                // message with no created time gets no header unless it is last, and then its
                // label is null. An empty list gives an empty result.
                if (i == messages.size - 1 || (created != null && !isSameDay(created, messages[i + 1].created))) {
                    add(MessageDateWrapper(dateHeader = formatDateLabel(messages[i].created)))
                }
                add(MessageDateWrapper(message = messages[i]))
            }
        }.reversed()
    }

    /**
     * Returns null for a missing time. Otherwise it returns the today or yesterday string, or the
     * full date-time format for older days.
     */
    private fun formatDateLabel(time: ZonedDateTime?): String? {
        return when {
            time == null -> null
            isToday(time) -> getString(Strings.today)
            isYesterday(time) -> getString(Strings.yesterday)
            else -> DateFormats.dateTimeFormat().format(time)
        }
    }

    /**
     * toMutableList copies only the list, so setting showAvatar changes the same Message objects
     * the caller passed in. A message shows an avatar when it is first or its origin differs from
     * the previous one: origins [X, X, Y] give [true, false, true].
     */
    private fun updateAvatarVisibility(messages: List<Message>): List<Message> {
        return messages.toMutableList().apply {
            indices.forEach { i ->
                this[i].showAvatar = i == 0 || messages[i].origin != messages[i - 1].origin
            }
        }
    }

    /**
     * Compares year and day-of-year, each in its own value's zone, so two instants in different
     * zones may compare by different local dates. A null second time always counts as a different
     * day.
     */
    private fun isSameDay(time: ZonedDateTime, time2: ZonedDateTime?): Boolean {
        return time2 != null &&
                time.year == time2.year &&
                time.dayOfYear == time2.dayOfYear
    }

    /**
     * now() uses the system default zone.
     */
    private fun isToday(time: ZonedDateTime): Boolean {
        return isSameDay(time, ZonedDateTime.now())
    }

    /**
     * Shifts the time one day forward and asks the imported isToday extension whether that lands
     * on today.
     */
    private fun isYesterday(time: ZonedDateTime): Boolean {
        return time.plusDays(1).isTodayOnDate()
    }

    private fun setErrorState() {
        viewModel.disconnect()
        viewModel.setDataState(DataState.ERROR)
    }

    /**
     * Acts only while the player reports PLAYING. Otherwise the flags are left as they are, so a
     * pause from an earlier call is still remembered.
     */
    private fun pausePlayerIfPlaying() {
        if (playerViewModel.playerState.value == PlayerState.PLAYING) {
            playerPausedByFragment = true
            playerWasPlaying = playerViewModel.isCasting()
            playerViewModel.pausePlayer()
        }
    }

    private fun onRecordAudioPermissionResult(granted: Boolean?) {
        // The result is not handled
    }

    /**
     * Both flags are cleared after resuming, so repeated calls after one pause resume only once.
     */
    private fun resumePlayerIfPaused() {
        if (playerPausedByFragment) {
            if (playerWasPlaying) {
                playerViewModel.playRadio()
            } else {
                playerViewModel.resumePlayer()
            }

            playerPausedByFragment = false
            playerWasPlaying = false
        }
    }

    /**
     * The vote runs in a coroutine tied to the fragment's lifecycle. The row at the position
     * captured at click time is refreshed only when sendVote reports the message was updated.
     */
    private fun sendVoteForPoll(pollId: String, optionId: String, position: Int) {
        lifecycleScope.launch {
            val messageUpdated = viewModel.sendVote(pollId, optionId)
            if (messageUpdated) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * With the keyboard shown, bottom padding drops to 0 and the list scrolls to position 0.
     * Otherwise the bottom padding is the input bar height, plus the navigation padding unless
     * flag one is enabled. Example: 56px and 80px with the flag off give 136px. The insets are
     * returned unchanged.
     */
    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view: View, inset: WindowInsetsCompat ->
            when (inset.isVisible(WindowInsetsCompat.Type.ime())) {
                true -> {
                    view.updatePadding(bottom = 0)
                    binding.messagesList.smoothScrollToPosition(0)

                }

                false -> {
                    val inputBarHeight = resources.getDimensionPixelSize(DimenResourceIds.inputBarHeight)
                    val bottomNavigationPadding = resources.getDimensionPixelSize(DimenResourceIds.bottomNavigationPadding)
                    val paddingBottom = inputBarHeight + if (!requireContext().isFlagOneEnabled()) bottomNavigationPadding else 0

                    view.updatePadding(bottom = paddingBottom)
                    // Moves the no-network view's content down by the input bar height.
                    binding.noNetworkView.root.updatePadding(top = inputBarHeight)
                }

            }
            inset
        }
    }

    /**
     * The menu is cleared before inflating because this runs on every Authenticated emission, and
     * repeated inflation would otherwise add the items again. Only the profile item is handled;
     * other items return false.
     */
    private fun setupToolbarMenu() {
        clearToolbarMenu()
        binding.toolbarLayout.toolbar.inflateMenu(MenuIds.messengerToolbar)
        binding.toolbarLayout.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                ResourceIds.messengerProfile -> {
                    showProfileBottomSheet()
                    true
                }

                else -> false
            }
        }
    }

    private fun setupInputListeners() {
        with(binding.messageInput) {
            // Text input
            setTextSubmitListener textSubmitListener@{ inputText ->
                val isTextValid = inputText.isNotBlank()

                if (isTextValid) viewModel.sendTextMessage(inputText)

                isTextValid
            }

            setAddClickListener {
                // Show options for adding content
                val messageInputOptionsBottomSheet = MessageInputOptionsBottomSheet()
                messageInputOptionsBottomSheet.show(childFragmentManager, messageInputOptionsBottomSheet.tag)
            }

            // Audio input
            setAudioPermissionListener {
                requestRecordAudioPermission()
            }

            setRecordAudioListener {
                // Pauses the player first. Focus is then requested only when the manager does not
                // already hold it.
                pausePlayerIfPlaying()
                when (viewModel.audioFocusManager.hasAudioFocus) {
                    false -> viewModel.audioFocusManager.requestFocus(4)
                    else -> Unit // Already has audio focus
                }
            }

            setAudioRecordingCanceledListener {
                resumePlayerIfPaused()
            }

            setAudioPreviewPrepareFocusListener { mediaPlayer ->
                viewModel.audioFocusManager.prepareFocus(mediaPlayer)
            }

            setAudioPreviewFocusChangedListener {
                pausePlayerIfPlaying()
                when (viewModel.audioFocusManager.hasAudioFocus) {
                    false -> viewModel.audioFocusManager.requestFocus(2)
                    else -> Unit // Already has audio focus
                }
            }

            setAudioPreviewFocusCanceledListener {
                // Focus is released before playback resumes, so the player is not resumed while
                // this fragment still holds focus.
                viewModel.audioFocusManager.releaseFocus()
                resumePlayerIfPaused()
            }

            setAudioPreviewListener {
                pausePlayerIfPlaying()
            }

            setAudioPreviewClearedListener {
                resumePlayerIfPaused()
            }

            setAudioSubmitListener { audioFile ->
                viewModel.sendAudioMessage(audioFile)
                // Resumes the player after sending; focus is not released on this path.
                resumePlayerIfPaused()
            }
        }

        // Hides the keyboard on the first touch of a gesture. Returning false leaves the event
        // unconsumed, so the list still scrolls.
        binding.messagesList.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                view.hideKeyboard()
            }
            false
        }
    }

    private fun setupNetworkListener() {
        viewModel.connectivityLiveData.observe(viewLifecycleOwner) { connectivityState ->
            when (connectivityState == ConnectivityState.DISCONNECTED) {
                true -> setErrorState()
                false -> setLoadedState()
            }
        }
    }

    private fun setupObservers() {
        viewModel.dataState.observe(viewLifecycleOwner) { dataState ->
            binding.loadingIndicator.isVisible = dataState == DataState.LOADING && !binding.noNetworkView.root.isVisible
            binding.noNetworkView.root.isVisible = dataState == DataState.ERROR || (binding.noNetworkView.root.isVisible && dataState == DataState.LOADING)
            binding.messageInput.isVisible = !binding.noNetworkView.root.isVisible &&
                    viewModel.authenticationStateLiveData.value == MessengerAuthenticationState.Authenticated
            binding.noNetworkView.bindNoNetworkRetry(binding.root) {
                viewModel.reconnect()
            }
        }

        // Each history emission is turned into the welcome message list, which is then passed to
        // setMessages.
        viewModel.getUserTypeWithMessageHistory().observe(viewLifecycleOwner) { userTypeAndMessageHistory ->
            val (userType, messages, lastMessageUploadDelayText) = userTypeAndMessageHistory
            val welcomeMessages = welcomeMessageProvider.createWelcomeMessages(
                context = requireContext(),
                userType = userType,
                messages = messages,
                lastMessageHistoryUpdate = lastMessageUploadDelayText,
            )
            viewModel.setMessages(messages = welcomeMessages)
        }

        viewModel.messagesLiveData.observe(viewLifecycleOwner) { messages ->
            val messagesWithUpdatedAvatarVisibility: List<Message> = updateAvatarVisibility(messages)
            val messagesWithDateSeparators: List<MessageDateWrapper> = insertDateSeparators(messagesWithUpdatedAvatarVisibility)

            // An empty list is not submitted, so the adapter keeps its previous items. After the
            // list is committed, the scroll to position 0 waits until the fragment is at least
            // RESUMED.
            if (messagesWithDateSeparators.isNotEmpty()) {
                adapter.submitList(messagesWithDateSeparators) {
                    lifecycleScope.launch {
                        lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                            binding.messagesList.scrollToPosition(0)
                        }
                    }
                }
            }
        }

        viewModel.authenticationStateLiveData.observe(viewLifecycleOwner) { authenticationState ->
            val isAuthenticated = authenticationState == MessengerAuthenticationState.Authenticated
            // Input needs both authentication and no no-network view, checked when the
            // authentication state or the data state emits.
            binding.messageInput.isVisible = !binding.noNetworkView.root.isVisible && isAuthenticated

            // The profile menu exists only while authenticated and is removed otherwise.
            when (isAuthenticated) {
                true -> setupToolbarMenu()
                false -> clearToolbarMenu()
            }
        }

        // Only Error and Connected change the data state; other connection states leave it as it
        // is.
        viewModel.connectionStateLiveData.observe(viewLifecycleOwner) { connectionState ->
            when (connectionState) {
                is MessengerConnectionState.Error -> viewModel.setDataState(DataState.ERROR)
                is MessengerConnectionState.Connected -> viewModel.setDataState(DataState.SUCCESS)
                else -> Unit
            }
        }

        viewModel.pollNotificationPreferencesLiveData.observe(viewLifecycleOwner) { pollNotificationsPreferences ->
            adapter.updatePollNotifications(pollNotificationsPreferences)
        }

        // Sets the initial data state after all observers are registered, so the dataState
        // observer applies it to the views.
        if (viewModel.isOnline()) {
            viewModel.setDataState(DataState.SUCCESS)
        } else {
            setErrorState()
        }
    }

    private fun requestNotificationPermission() {
        notificationPermissionsDelegate.requestNotificationPermission()
    }

    /**
     * Already granted does nothing, and a needed rationale goes to the view model. The last
     * condition compares the constant with itself, so it always holds and acts as the fallback
     * that launches the request.
     */
    private fun requestRecordAudioPermission() {
        val recordAudioPermission = Manifest.permission.RECORD_AUDIO
        when {
            requireContext().hasPermission(recordAudioPermission) -> {
                // Permission already granted
            }

            shouldShowRequestPermissionRationale(recordAudioPermission) -> {
                viewModel.showPermissionRationale(
                    requireContext(),
                    recordAudioPermission,
                )
            }

            recordAudioPermission == Manifest.permission.RECORD_AUDIO -> {
                audioPermissionLauncher.launch(recordAudioPermission)
            }
        }
    }

    private fun setupTracking() {
        // Registers logPageLoad with pageLifecycle's onResumed callback.
        pageLifecycle.onResumed {
            viewModel.logPageLoad()
        }
    }

    private fun setupToolbar() {
        binding.toolbarLayout.toolbarTitle.setText(Strings.messenger)
        binding.toolbarLayout.toolbar.setupToolbar()
        binding.toolbarLayout.toolbar.setupToolbarBackground(binding.toolbarLayout.toolbarBackground)
        // First access of adapter here creates it, before any observer submits a list.
        binding.messagesList.adapter = adapter
    }

    private fun showHouseRulesBottomSheet() {
        MessengerHouseRulesBottomSheet().show(
            childFragmentManager,
            "MessengerHouseRulesBottomSheetDialog",
        )
    }

    /**
     * The image address is passed under the "imageUrl" extra.
     */
    private fun showImageFullscreen(imageUrl: String) {
        startActivity(
            Intent(requireContext(), FullscreenImageActivity::class.java)
                .putExtra("imageUrl", imageUrl),
        )
    }

    private fun showNpoIdInformationFragment() {
        // The click is tracked before the sheet is shown.
        viewModel.trackActionClick()
        MessengerNpoIdInformationBottomSheet().show(
            childFragmentManager,
            "MessengerNpoIdInformationBottomSheetDialog",
        )
    }

    private fun showProfileBottomSheet() {
        // The tag check keeps the sheet from stacking when both the menu item and the login
        // monitor try to open it.
        if (childFragmentManager.findFragmentByTag("MessengerProfileBottomSheetDialog") == null) {
            MessengerProfileBottomSheet().show(
                childFragmentManager,
                "MessengerProfileBottomSheetDialog",
            )
        }
    }

    private fun showReactionsBottomSheet() {
        MessengerReactionsBottomSheet().show(
            childFragmentManager,
            "MessengerReactionsBottomSheetDialog",
        )
    }

    private fun togglePushNotifications(isPushNotificationsOn: Boolean) {
        viewModel.togglePushNotificationsForPolls(isPushNotificationsOn)
        // The toast is skipped when the fragment has no context.
        context?.showShortToast(
            if (isPushNotificationsOn) Strings.pushNotificationsOn else Strings.pushNotificationsOff,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupToolbar runs first so the adapter is attached before setupObservers can submit
        // lists or set the initial data state.
        setupToolbar()
        applyWindowInsets()
        setupObservers()
        setupInputListeners()
        setupNetworkListener()
        requestNotificationPermission()
        setupTracking()

        // Connects only when online; offline, setupObservers has already set the error state.
        if (viewModel.isOnline()) {
            viewModel.connect()
        }

        viewModel.monitorNpoIdLogin { isLoggedIn ->
            if (isLoggedIn) {
                lifecycleScope.launch {
                    // Waits until the fragment is at least RESUMED before showing the profile
                    // sheet, then tells the view model it was shown.
                    lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        showProfileBottomSheet()
                        viewModel.setProfileSheetShown()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the connect calls above, so the connection is closed when the view is
        // destroyed.
        viewModel.disconnect()
    }
}
