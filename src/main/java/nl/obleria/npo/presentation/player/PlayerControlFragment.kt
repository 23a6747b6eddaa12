/*
 * Runs the full player screen. It binds one of two layouts: the content layout for audio and
 * on-demand items, or the footer layout for live video. It also relays taps on its controls to the
 * activity-scoped PlayerViewModel. The screen is redrawn from the view model's LiveData streams:
 * player state, progress, cast state, download state, the button list, and a combined
 * item/now-playing/program stream. For live video, a video view is added to the footer. A
 * PlayerListener attaches the player to that view once a source has loaded, and a fullscreen
 * request opens VisualRadioActivity. onViewCreated wires the views and registers every observer,
 * and pause/resume detach and reattach the player view.
 */
package nl.obleria.npo.presentation.player

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.navigation.fragment.findNavController
import buttons.PlayerButtonsAdapter
import cast.CastActions
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import app.time.DateFormats as DateTimeConfig
import extensions.displayIn
import extensions.isDurationEmpty
import app.extensions.loadImage
import app.extensions.loadImageFromUrl as loadImageUrl
import extensions.normalizeLineBreaks
import app.extensions.observeOnce
import extensions.programInProgress
import extensions.removeHtml
import extensions.removeRedundantWhiteSpace
import app.extensions.setTintFromAttr as setTintAttr
import app.extensions.setTintFromColor as setTintColor
import extensions.setTranslucentTheme
import app.extensions.shareLink
import extensions.statusBarHeight
import app.player.DateFormatter
import app.text.capitalizeFirstLetter as capitalizeFirst
import formatters.buildLiveBroadcastLabel
import formatters.buildPlayerItemLabel
import formatters.buildProgramLabel
import app.player.formatDuration
import java.time.Instant
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlin.math.abs
import nl.telmelia.player.library.domain.common.model.PlayerListener
import nl.telmelia.player.library.domain.common.model.PlayerSource
import nl.telmelia.player.library.domain.player.model.NPOFullScreenHandler
import nl.telmelia.player.library.presentation.view.NPOVideoPlayerView
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.LivePlayerProgress
import nl.obleria.npo.domain.model.NowPlayingItem
import nl.obleria.npo.domain.model.OfflinePlayerItem
import nl.obleria.npo.domain.model.OnDemandPlayerProgress
import nl.obleria.npo.domain.model.PlayerButton
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.presentation.NavGraphDirections
import nl.obleria.npo.presentation.PlayerNavDirections
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.channel.ThemeChannelsFragment
import nl.obleria.npo.presentation.classical.performance.ClassicalPerformanceBottomSheet
import nl.obleria.npo.presentation.databinding.PlayerControlFragmentBinding
import nl.obleria.npo.presentation.episode.EpisodeInfoBottomSheet
import nl.obleria.npo.presentation.episode.EpisodeViewModel
import nl.obleria.npo.presentation.extension.addTrackingTouchListener
import nl.obleria.npo.presentation.extension.safeNavigate as navigateSafely
import nl.obleria.npo.presentation.extension.setMargins
import nl.obleria.npo.presentation.player.more.MoreOptionsFragment
import nl.obleria.npo.presentation.player.programinfo.PlayerProgramInfoFragment
import nl.obleria.npo.presentation.player.queue.PlayerQueueFragment
import nl.obleria.npo.presentation.player.speedselector.PlayerSpeedSelectorFragment
import nl.obleria.npo.presentation.player.visualradio.VisualRadioActivity
import nl.obleria.npo.presentation.sleeptimer.SleepTimerBottomSheetFragment
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding as fragmentViewBinding
import timber.log.Timber
import channel.GetCurrentChannelSlug

/**
 * Player control screen built on BasePlayerControlFragment. The content and footer bindings are
 * shown exclusively of each other, chosen by whether the current item is live video.
 */
class PlayerControlFragment : BasePlayerControlFragment(R.layout.player_control_fragment) {

    /**
     * Injected use case. Its execute() result is the channel slug handed to playVisualRadio when
     * the visual radio button is pressed.
     */
    @Inject
    lateinit var getCurrentChannelSlug: GetCurrentChannelSlug

    private val binding by fragmentViewBinding(PlayerControlFragmentBinding::bind)
    /**
     * Activity-scoped, so it is the same instance that other fragments of this activity get
     * through activityViewModels.
     */
    private val playerViewModel: PlayerViewModel by activityViewModels()
    /**
     * Fragment-scoped. It is loaded with the current item just before EpisodeInfoBottomSheet is
     * shown.
     */
    private val episodeViewModel: EpisodeViewModel by viewModels()

    /**
     * Created on first access because it needs a context. setupVideoView adds it to the footer's
     * video container.
     */
    private val playerView by lazy { NPOVideoPlayerView(requireContext()) }
    /**
     * One adapter serves both the content and the footer RecyclerView. That works because
     * observePlayerItem keeps only one of the two layouts visible. Every button tap is routed to
     * handlePlayerButton.
     */
    private val playerButtonsAdapter by lazy {
        PlayerButtonsAdapter { button -> handlePlayerButton(button) }
    }
    /**
     * Re-read from the view model on every access and may be null, so each use goes through a safe
     * call.
     */
    private val npoPlayer
        get() = playerViewModel.player

    /**
     * Combines three streams with nested switchMaps. A new current item re-subscribes to
     * programState, and each program re-subscribes to nowPlayingItemState. A change in any of the
     * three therefore emits a fresh Triple, with the latest values picked up on re-subscription.
     */
    private val playingInfo: LiveData<Triple<PlayerItem?, NowPlayingItem?, Program?>> by lazy {
        playerViewModel.currentItemLiveData.switchMap { item ->
            playerViewModel.programState.switchMap { program ->
                playerViewModel.nowPlayingItemState.map { playingInfo ->
                    Triple(item, playingInfo, program)
                }
            }
        }
    }

    /**
     * Attaches the player to the video view once a source has loaded. The VisualRadio button
     * registers it; the Live button and onDestroyView unregister it.
     */
    private val listener by lazy {
        object : PlayerListener {
            override fun onSourceLoaded(position: Double, playerSource: PlayerSource) {
                npoPlayer?.let { playerView.attachPlayer(it) }
            }
        }
    }

    /**
     * Always reports non-fullscreen and ignores lifecycle and exit calls. A fullscreen request
     * opens VisualRadioActivity with a slide animation, posted to the UI thread because the player
     * may call in from another thread.
     */
    private val fullScreenHandler = object : NPOFullScreenHandler {
        override fun isFullscreen() = false
        override fun onResume() {}
        override fun onPause() {}
        override fun onDestroy() {}

        override fun onFullscreenRequested() {
            requireActivity().runOnUiThread {
                startActivity(Intent(requireContext(), VisualRadioActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.frag_slide_in_from_right, R.anim.frag_slide_out_to_right)
            }
        }

        override fun onFullscreenExitRequested() {}
    }

    /**
     * Re-applies the skip controls from the view model's current live and time-shift flags. It
     * runs on every live progress update, so the controls track changes to those flags.
     */
    private fun refreshSkipControls() {
        val live = playerViewModel.isLive
        val canTimeShift = playerViewModel.canTimeShift
        setSkipControls(live, canTimeShift)
    }

    /**
     * The view releases the player while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        playerView.detachPlayer()
    }

    /**
     * Reattaches only when the view model asks for it. An audio-only item therefore does not bind
     * the video view on resume.
     */
    override fun onResume() {
        super.onResume()

        if (playerViewModel.shouldAttachPlayer) {
            npoPlayer?.let { playerView.attachPlayer(it) }
        }
    }

    /**
     * Lint suppression for the seekbar touch listener in setupViewListeners, which consumes events
     * without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both toolbars are pushed down by the status bar height so they sit below it.
        binding.content.toolbar.setMargins(
            top = requireContext().statusBarHeight().toFloat(),
        )
        binding.footer.toolbar.setMargins(
            top = requireContext().statusBarHeight().toFloat(),
        )

        // The view listeners and the video view are set up before any observer runs. LiveData
        // delivers values to these viewLifecycleOwner observers only once the view lifecycle is
        // started, so every view already exists by then.
        setupViewListeners()
        setupVideoView()
        observePlayerState()
        observePlayerItem()
        observePlayerItemProgress()
        setupButtons()
        observeAudioOutput()
        observeDownloadState()
    }

    /**
     * Turns the translucent theme off again, because observePlayerItem turns it on while live
     * video is shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        setTranslucentTheme(false)
    }

    /**
     * Unregisters the source-loaded listener so the player no longer calls into a view that has
     * been torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        npoPlayer?.eventEmitter?.removeListener(listener)
    }

    /**
     * Both cast buttons, in the content and the footer layouts, are kept in the same state.
     */
    private fun observeAudioOutput() {
        playerViewModel.castActiveState.observe(viewLifecycleOwner) { isCasting ->
            updateCastButton(isCasting, binding.content.castButton)
            updateCastButton(isCasting, binding.footer.castButton)
        }
    }

    /**
     * While casting, the button shows the filled cast icon and offers "uncast". Otherwise it shows
     * the outline icon and offers "cast".
     */
    private fun updateCastButton(isCasting: Boolean, button: MaterialButton) {
        if (isCasting) {
            button.contentDescription = getString(R.string.accessibility_uncast_cta)
            button.setIconResource(R.drawable.baseline_cast)
        } else {
            button.contentDescription = getString(R.string.accessibility_cast_cta)
            button.setIconResource(R.drawable.outline_cast)
        }
    }

    /**
     * distinctUntilChanged stops repeated Downloaded values from triggering again. The
     * OfflinePlayerItem check stops a switch when the offline copy is already playing.
     */
    private fun observeDownloadState() {
        // Once the current item has been downloaded, switch playback to the downloaded copy
        playerViewModel.downloadState.distinctUntilChanged().observe(viewLifecycleOwner) { downloadInfo ->
            if (downloadInfo is Downloaded) {
                val currentPlayerItem = playerViewModel.currentItemLiveData.value
                if (currentPlayerItem !is OfflinePlayerItem) {
                    playerViewModel.switchToOfflineItem()
                }
            }
        }
    }

    /**
     * Tints the four transport buttons and connects the shared adapter. New button lists from the
     * view model replace the adapter contents through submitList.
     */
    private fun setupButtons() {
        binding.content.controls.run {
            previousButton.setTintAttr(R.attr.playerControlColor)
            nextButton.setTintAttr(R.attr.playerControlColor)
            skipBackButton.setTintAttr(R.attr.playerControlColor)
            skipForwardButton.setTintAttr(R.attr.playerControlColor)
        }
        binding.content.recyclerView.adapter = playerButtonsAdapter
        // With no item animator, list updates from submitList redraw without change animations.
        binding.content.recyclerView.itemAnimator = null
        binding.footer.recyclerView.adapter = playerButtonsAdapter
        binding.footer.recyclerView.itemAnimator = null

        playerViewModel.mainPlayerButtons.observe(viewLifecycleOwner) { buttons ->
            playerButtonsAdapter.submitList(buttons)
        }
    }

    /**
     * Maps each button type to its action. Most actions are followed by a tracking call on the
     * view model; SleepTimer returns before any tracking, and types not listed are ignored.
     */
    fun handlePlayerButton(button: PlayerButton) {
        when (button.type) {
            PlayerButton.Type.MoreInfo -> {
                showItemInfoSheet()
                playerViewModel.trackInfoButton()
            }

            PlayerButton.Type.Speed -> {
                val fragment = PlayerSpeedSelectorFragment()
                fragment.show(childFragmentManager, PlayerSpeedSelectorFragment::class.java.simpleName)
            }

            PlayerButton.Type.More -> {
                MoreOptionsFragment().show(childFragmentManager, MoreOptionsFragment::class.java.simpleName)
            }

            // observeOnce reads the current item once, and only an Episode is shared. The share
            // tracking call runs right away, whether or not anything was shared.
            PlayerButton.Type.Share -> {
                playerViewModel.currentItemLiveData.observeOnce(viewLifecycleOwner) { playerItem ->
                    if (playerItem is Episode) {
                        shareLink(playerItem.title, playerItem.url, playerItem.parentName)
                    }
                }
                playerViewModel.trackShare()
            }

            // Opens the played-tracks screen and closes this player.
            PlayerButton.Type.Played -> {
                findNavController().navigateSafely(NavGraphDirections.actionToPlayedTracks())
                playerViewModel.trackPlayedTracks()
                dismiss()
            }

            // The listener is removed before switching to audio, so a source loaded for the radio
            // stream does not attach the video view.
            PlayerButton.Type.Live -> {
                // stop visual radio
                npoPlayer?.eventEmitter?.removeListener(listener)
                playerViewModel.playRadio()
                playerViewModel.trackLiveAudio()
            }

            // The listener is added before playVisualRadio is called, so the onSourceLoaded for
            // the new video source is caught and attaches the player to the view.
            PlayerButton.Type.VisualRadio -> {
                // start visual radio
                npoPlayer?.eventEmitter?.addListener(listener)
                playerViewModel.playVisualRadio(getCurrentChannelSlug.execute())
                playerViewModel.trackLiveVideo()
            }

            // One action for both cases: the view model downloads the item, or deletes the
            // existing download.
            PlayerButton.Type.Download -> {
                playerViewModel.downloadOrDeleteItem(requireContext())
                playerViewModel.trackDownload()
            }

            PlayerButton.Type.Message -> {
                findNavController().navigateSafely(NavGraphDirections.actionToStudio())
                playerViewModel.trackMessenger()
                dismiss()
            }

            PlayerButton.Type.Queue -> {
                PlayerQueueFragment().show(childFragmentManager, PlayerQueueFragment::class.java.simpleName)
                playerViewModel.trackAddToQueue()
            }

            PlayerButton.Type.SleepTimer -> {
                SleepTimerBottomSheetFragment().show(
                    childFragmentManager,
                    SleepTimerBottomSheetFragment::class.java.simpleName
                )
                // Leaves the method without a tracking call for the sleep timer.
                return
            }

            PlayerButton.Type.Favorite -> {
                playerViewModel.toggleFavorite()
                playerViewModel.trackFavorite()
            }

            PlayerButton.Type.Nos -> {
                playerViewModel.playRadioNews()
                playerViewModel.trackRadioNews()
            }

            PlayerButton.Type.ThemeChannel -> {
                ThemeChannelsFragment().show(childFragmentManager, ThemeChannelsFragment::class.java.simpleName)
            }

            // The dismiss runs inside the one-shot callback, after navigation. If actionToFeed
            // returns null for the item, the sheet still closes without navigating. trackGoTo runs
            // before the callback.
            PlayerButton.Type.GoToFeed -> {
                // As the episode info sheet's go-to-feed: the item's feed opens and this sheet closes.
                playerViewModel.currentItemLiveData.observeOnce(viewLifecycleOwner) { playerItem ->
                    PlayerNavDirections.actionToFeed(playerItem)?.let { findNavController().navigateSafely(it) }
                    dismiss()
                }
                playerViewModel.trackGoTo()
            }

            else -> Unit
        }
    }

    /**
     * Redraws the time labels and both sliders from the latest progress. Updates are skipped while
     * the user holds the seekbar, so the thumb does not jump under their finger;
     * setupViewListeners sets and clears isPressed for this.
     */
    private fun observePlayerItemProgress() {
        playerViewModel.progressLiveData.distinctUntilChanged().observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (binding.content.seekbar.isPressed) return@observe

            when (it) {
                is LivePlayerProgress -> {
                    // Live progress is shown on an epoch-second scale between programme start and
                    // end. For example, start 1000, end 4600 and progress 2000 give a seekbar of
                    // 1000..4600 at 2000. With the current time at 3000, the progress slider sits
                    // at 2880, 120 seconds before now.
                    with(it) {
                        // A missing start or end falls back to 0.
                        val minValLong = programStart?.toEpochSecond() ?: 0L
                        val minVal = minValLong.toFloat()
                        val maxValLong = programEnd?.toEpochSecond() ?: 0L
                        val maxVal = maxValLong.toFloat()
                        val progressSec = progressInSec.toFloat()
                        // Clamped so the current time is never placed before the programme start.
                        val nowInSec = ZonedDateTime.now(DateTimeConfig.zoneId).toEpochSecond().toFloat()
                            .coerceAtLeast(minVal)

                        // Start and end labels are formatted clock times. Each is null when its
                        // bound is missing.
                        binding.content.startText.text = programStart?.let { times ->
                            DateFormatter.format(times, getString(R.string.expected_short))
                        }
                        binding.content.durationText.text = programEnd?.let { times ->
                            DateFormatter.format(times, getString(R.string.expected_short))
                        }

                        binding.content.seekbar.valueFrom = minVal
                        // A missing end (0) gives an upper bound of 1F instead of 0.
                        binding.content.seekbar.valueTo = if (maxVal > 0) maxVal else 1F
                        // Clamped into the seekbar's range so the slider never holds a value
                        // outside valueFrom..valueTo.
                        binding.content.seekbar.value = progressSec
                            .coerceAtLeast(binding.content.seekbar.valueFrom)
                            .coerceAtMost(binding.content.seekbar.valueTo)

                        binding.content.progressSlider.valueFrom = minVal
                        binding.content.progressSlider.valueTo = if (maxVal > 0) maxVal else 1F
                        // Placed 120 seconds before now, then clamped into the programme range.
                        binding.content.progressSlider.value = (nowInSec - 120F)
                            .coerceAtLeast(minVal)
                            .coerceAtMost(binding.content.progressSlider.valueTo)
                        refreshSkipControls()
                    }
                }
                is OnDemandPlayerProgress -> {
                    // DURATION
                    binding.content.durationText.text = getString(
                        R.string.remaining_X_time, formatDuration(abs(it.progressInSec - it.durationInSec))
                    )
                    binding.content.startText.text = formatDuration(it.progressInSec)
                    binding.content.seekbar.valueFrom = 0F
                    // At least 1, so a zero duration still leaves a non-empty range above
                    // valueFrom 0.
                    binding.content.seekbar.valueTo = (it.durationInSec).coerceAtLeast(1L).toFloat()
                    // Progress is clamped to 0..duration in whole seconds before conversion to
                    // Float.
                    binding.content.seekbar.value = (it.progressInSec).coerceAtLeast(0L)
                        .coerceAtMost(binding.content.seekbar.valueTo.toLong()).toFloat()

                    // The progress slider is not used for on-demand items, so it is reset to an
                    // empty 0..1 range at 0.
                    binding.content.progressSlider.valueFrom = 0F
                    binding.content.progressSlider.valueTo = 1F
                    binding.content.progressSlider.value = 0F

                    // On-demand items always allow skipping forward and back.
                    setSkipControls(isLive = false, canTimeShift = true)
                }
            }
        }
    }

    /**
     * Each state change refreshes the play/pause icon. The loading spinner uses INVISIBLE rather
     * than GONE, so the controls keep their layout when it hides.
     */
    private fun observePlayerState() {
        playerViewModel.playerState.distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            Timber.tag("~!").d("playerState: $state")
            updatePlayPauseButton()
            binding.content.controls.progress.visibility = if (state == PlayerState.LOADING) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Chooses the layout per item. Live video uses the footer, with the program bound and a
     * translucent theme; everything else uses the content layout. Emissions without a current item
     * are ignored.
     */
    private fun observePlayerItem() {
        playingInfo.distinctUntilChanged().observe(viewLifecycleOwner) { (currentPlayerItem, nowPlayingItem, program) ->
            if (currentPlayerItem == null) return@observe

            Timber.tag("~!").d("currentPlayerItem: $currentPlayerItem")
            val isLive = currentPlayerItem.itemType == PlayerItemType.LIVE_VIDEO
            binding.content.root.visibility = if (isLive) GONE else VISIBLE
            binding.footer.root.visibility = if (isLive) VISIBLE else GONE
            if (isLive) {
                bindProgram(program)
                setTranslucentTheme(true)
            } else {
                updatePlayerInfo(currentPlayerItem, nowPlayingItem, program)
                setTranslucentTheme(false)
            }
        }
    }

    /**
     * Fills the content layout. Here "live" means LIVE_AUDIO, unlike observePlayerItem where it
     * means LIVE_VIDEO. The early returns in the subtitle section end the whole method, so the
     * content description at the end is then not updated.
     */
    private fun updatePlayerInfo(playerItem: PlayerItem, nowPlaying: NowPlayingItem?, program: Program?) {
        val isLive = playerItem.itemType == PlayerItemType.LIVE_AUDIO
        val isRadioNews = playerItem.itemType == PlayerItemType.RADIO_NEWS
        with(binding.content) {
            liveContainer.visibility = if (isLive) VISIBLE else GONE

            with(controls) {
                // For live audio, the previous/next buttons take live-specific icons and
                // accessibility texts.
                if (isLive) {
                    previousButton.setImageResource(R.drawable.ic_live_exit)
                    previousButton.contentDescription = getString(R.string.accessibility_live_exit_cta)
                    nextButton.setImageResource(R.drawable.ic_live_next)
                    nextButton.contentDescription = getString(R.string.accessibility_live_next_cta)
                } else {
                    previousButton.setImageResource(R.drawable.player_previous)
                    previousButton.contentDescription = getString(R.string.accessibility_previous_cta)
                    nextButton.setImageResource(R.drawable.player_next)
                    nextButton.contentDescription = getString(R.string.accessibility_next_cta)
                }
            }

            // The channel name, or empty when the view model has no channel.
            this.optionalSubtitle.text = playerViewModel.channel?.name ?: ""

            // The full live view needs three things: a live-audio item, a view model reporting
            // live playback, and now-playing metadata.
            if (isLive && playerViewModel.isLive && nowPlaying != null) {
                // MEDIA WITH LIVE STREAM AND METADATA
                thumbnailImage.imageTintList = AppCompatResources.getColorStateList(requireContext(), R.color.live_image_tint)
                centralImage.loadImage(nowPlaying.image)

                // program
                programInfo.let { programInfo ->
                    var text = program?.description.orEmpty()
                    // The program description is stripped of HTML, has its spacing collapsed and
                    // its line breaks normalised. Without a description, the block is hidden.
                    if (!text.isBlank()) {
                        text = text.removeHtml().removeRedundantWhiteSpace().normalizeLineBreaks()
                        programInfo.text = text
                        programInfo.visibility = VISIBLE
                    } else {
                        programInfo.visibility = GONE
                    }
                }

                // track and artist
                val track = playerViewModel.playedTrackState.value
                // The track is a snapshot of playedTrackState, which is not observed here. It is
                // re-read only when playingInfo emits.
                if (track != null) {
                    nowPlayingText.let { nowPlayingText ->
                        val trackName = track.radioTrack?.name ?: track.song ?: ""
                        val trackArtist = track.radioTrack?.artist ?: track.artist ?: ""
                        // The separator is used only when both parts are present. For example,
                        // "Song" with no artist shows just "Song".
                        val separator = if (trackName.isNotBlank() && trackArtist.isNotBlank())
                            getString(R.string.artist_name_separator)
                        else
                            ""
                        nowPlayingText.text = "$trackName$separator$trackArtist"
                        nowPlayingText.visibility = VISIBLE
                        nowPlayingContainer.visibility = VISIBLE
                    }
                } else {
                    nowPlayingContainer.visibility = GONE
                }
            } else {
                // Live audio without now-playing metadata shows the program image under a
                // semi-transparent surface-colour tint.
                if (isLive) {
                    // MEDIA WITH LIVE PROGRAM INFORMATION
                    thumbnailImage.imageTintList = MaterialColors.getColorStateList(requireContext(), com.google.android.material.R.attr.colorSurface, ColorStateList.valueOf(-65281))
                        .withAlpha(120)
                    centralImage.loadImageUrl(program?.imageUrl)
                } else {
                    // MEDIA WITHOUT LIVE PROGRAM INFORMATION
                    liveContainer.visibility = GONE
                    programInfo.visibility = GONE

                    nowPlayingContainer.visibility = GONE
                }
            }

            // subtitle
            if (isLive) {
                // Presenters are joined with ", " and broadcasters with " / ", and the separator
                // goes between them only when both are non-blank.
                val presenters = program?.radioPresenters?.joinToString(", ") { radioPresenter -> radioPresenter.name } ?: ""
                val creators = program?.coreBroadcasters?.joinToString(" / ") { broadcaster -> broadcaster.name } ?: ""
                val separator = if (creators.isNotBlank() && presenters.isNotBlank())
                    getString(R.string.artist_name_separator)
                else
                    ""
                val text = "$presenters$separator$creators"
                // Returns from the whole method when the title and subtitle are unchanged, which
                // skips the visibility and accessibility updates below.
                if (titleText.text == program?.name &&
                    subtitle.text == text
                ) return

                titleText.text = program?.name
                subtitle.text = text
                subtitle.visibility = if (text.isNotBlank()) VISIBLE else GONE
                optionalSubtitle.visibility = if (playerViewModel.channel != null) VISIBLE else GONE
            } else {
                // Returns from the whole method when the title is unchanged. A change only in
                // subtitle, image or broadcasters is then not shown until the title differs.
                if (titleText.text == playerItem.title) return
                titleText.text = playerItem.title
                optionalSubtitle.visibility = GONE

                // For radio news, the creator text is a fixed string; otherwise the broadcaster
                // names are joined with " / ". For example, subtitle "S" and broadcasters A and B
                // give "S", the separator, then "A / B".
                if (!playerItem.coreBroadcasters.isNullOrEmpty() || isRadioNews) {
                    val creators =
                        if (isRadioNews) getString(R.string.radio_news) else (
                            playerItem.coreBroadcasters?.joinToString(" / ") { coreBroadcaster -> coreBroadcaster.name }
                                ?: ""
                            )
                    val separator = if (creators.isNotBlank() && !playerItem.subtitle.isNullOrBlank())
                        getString(R.string.artist_name_separator)
                    else
                        ""
                    val text = "${playerItem.subtitle.orEmpty()}$separator$creators"
                    subtitle.text = text
                } else {
                    subtitle.text = playerItem.subtitle
                }

                // Offline items show their album art when they have any, radio news shows a fixed
                // background, and other items load their image URL.
                when (playerItem) {
                    is OfflinePlayerItem -> playerItem
                        .albumArt
                        ?.let { albumArt ->
                            centralImage.loadImage(albumArt)
                        }

                    else -> if (isRadioNews) {
                        centralImage.setImageResource(R.drawable.background)
                    } else {
                        centralImage.loadImageUrl(playerItem.imgUrl)
                    }
                }
            }

            // Builds the accessibility label for the title block: from the program when live audio
            // has one, otherwise from the item.
            val text = if (program != null && isLive) {
                requireContext().buildLiveBroadcastLabel(
                    program.name.orEmpty(),
                    program.coreBroadcasters,
                    program.radioPresenters,
                    postfix = true
                )
            } else {
                requireContext().buildPlayerItemLabel(
                    playerItem.itemType,
                    playerItem.title,
                    playerItem.coreBroadcasters,
                    playerItem.subtitle,
                    isLive
                )
            }
            titleContainer.contentDescription = text
        }
    }

    /**
     * Reads the current item once and opens the info sheet for its type, using this fragment's own
     * tag as the sheet tag. Nothing happens when there is no current item.
     */
    private fun observeCurrentItemInfo() {
        playerViewModel.currentItemLiveData.observeOnce(viewLifecycleOwner) { item ->
            if (item == null) return@observeOnce
            when (item.itemType) {
                PlayerItemType.LIVE_AUDIO -> {
                    PlayerProgramInfoFragment().show(childFragmentManager, tag)
                }
                PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE,
                PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> {
                    ClassicalPerformanceBottomSheet().show(childFragmentManager, tag)
                }
                PlayerItemType.RADIO_NEWS -> Unit // Nothing is shown for radio news
                else -> {
                    episodeViewModel.loadItem(item)
                    EpisodeInfoBottomSheet().show(childFragmentManager, tag)
                }
            }
        }
    }

    /**
     * Chooses among three icons: the live pause icon while playing live, the normal pause icon
     * while playing anything else, and the play icon otherwise. If the state is still null, the
     * button is left as it is.
     */
    private fun updatePlayPauseButton() {
        with(binding.content.controls) {
            val playButton = controlPlay
            playerViewModel.playerState.value?.let { playerState ->
                if (playerState == PlayerState.PLAYING && playerViewModel.isLive) {
                    playButton.setImageResource(R.drawable.ic_live_pause)
                    playButton.contentDescription = getString(R.string.accessibility_pause_ic_cta)
                } else if (playerState == PlayerState.PLAYING) {
                    playButton.setImageResource(R.drawable.pause)
                    playButton.contentDescription = getString(R.string.accessibility_pause_cta)
                } else {
                    playButton.setImageResource(R.drawable.play)
                    playButton.contentDescription = getString(R.string.accessibility_play_cta)
                }
            }
        }
    }

    /**
     * Fills the footer for live video. Missing program fields fall back to "-" for presenters and
     * a "no information" string for the description.
     */
    private fun bindProgram(program: Program?) {
        binding.footer.run {
            val programDate = program?.from?.let {
                val dateTime = it.format(DateTimeConfig.dateFormat)
                // The start time is formatted, its first letter capitalised and its dots removed.
                // programInProgress then adds the programme's from/until span.
                dateTime.capitalizeFirst().replace(".", "").programInProgress(it, program.until)
            }
            titleText.text = program?.name
            subtitleText.text = programDate
            bodyText.text = program?.radioPresenters?.joinToString(" / ") { it.name } ?: "-"
            val description = (program?.description) ?: getString(R.string.no_program_information_available)
            description.removeHtml().removeRedundantWhiteSpace().displayIn(summary)

            val track = playerViewModel.playedTrackState.value

            // Both now-playing views are visible only when isDurationEmpty holds for the possibly
            // null track.
            nowPlayingContainer.visibility = if (track.isDurationEmpty()) VISIBLE else GONE
            playingLabel.visibility = if (track.isDurationEmpty()) VISIBLE else GONE
            val coverURL = track?.radioTrack?.coverURL
            songImage.loadImageUrl(coverURL)
            // The song text falls back from the radio track name to the song field to the
            // outside-broadcast string.
            songText.text = track?.radioTrack?.name ?: track?.song ?: getString(R.string.outside_broadcast)
            captionText.text = track?.radioTrack?.artist ?: track?.artist ?: ""
            root.contentDescription = requireContext().buildProgramLabel(
                PlayerItemType.LIVE_VIDEO,
                program?.name.orEmpty(),
                program?.coreBroadcasters,
                program?.radioPresenters?.joinToString(", ") { it.name }.orEmpty()
            )
        }
    }

    /**
     * Live playback disables forward and next, with the disabled tint. Without time-shift, all
     * four skip buttons are hidden and the seekbar thumb shrinks to radius 0.
     */
    private fun setSkipControls(isLive: Boolean, canTimeShift: Boolean) {

        with(binding.content.controls) {
            if (isLive) {
                skipForwardButton.setTintColor(R.color.player_control_disabled)
                nextButton.setTintColor(R.color.player_control_disabled)
            } else {
                skipForwardButton.setTintColor(R.color.player_control_enabled)
                nextButton.setTintColor(R.color.player_control_enabled)
            }
            skipForwardButton.isEnabled = !isLive
            nextButton.isEnabled = !isLive

            skipBackButton.visibility = if (canTimeShift) VISIBLE else GONE
            previousButton.visibility = if (canTimeShift) VISIBLE else GONE
            skipForwardButton.visibility = if (canTimeShift) VISIBLE else GONE
            nextButton.visibility = if (canTimeShift) VISIBLE else GONE

            // The play/pause icon depends on the live flag too, so it is refreshed together with
            // the controls.
            updatePlayPauseButton()
        }

        binding.content.seekbar.let { slider ->
            slider.setThumbRadius(
                if (canTimeShift)
                    resources.getDimensionPixelSize(R.dimen.seekbar_thumb_radius)
                else
                    0
            )
        }
    }

    /**
     * Wires every tap and seek gesture in the content layout to the view model.
     */
    private fun setupViewListeners() {
        val slider = binding.content.seekbar
        // TextView needs the selected state for marquee scrolling to run.
        binding.content.titleText.isSelected = true
        binding.content.subtitle.isSelected = true

        binding.content.controls.controlPlay.setOnClickListener {
            playerViewModel.togglePlayPause()
        }

        binding.content.controls.nextButton.setOnClickListener {
            playerViewModel.next()
        }

        binding.content.controls.previousButton.setOnClickListener {
            playerViewModel.previous()
        }

        binding.content.controls.skipBackButton.setOnClickListener {
            playerViewModel.rewind15()
        }
        binding.content.controls.skipForwardButton.setOnClickListener {
            playerViewModel.fastForward15()
        }

        // Info for the current playing item when clicking on the thumbnail
        binding.content.centralImage.setOnClickListener {
            showItemInfoSheet()
            playerViewModel.trackInfoImage()
        }

        // Info for the current playing item when clicking on the title
        binding.content.titleContainer.setOnClickListener {
            showItemInfoSheet()
            playerViewModel.trackInfoTitle()
        }

        // A downloaded item first shows a confirmation dialog, and Continue calls onCastConfirmed.
        // Only the direct path records the casting tracking event.
        binding.content.castButton.setOnClickListener {
            if (playerViewModel.isPlayingDownloadedItem) {
                Util.createDialog(
                    requireContext(),
                    R.string.alert_downloaded_dialogue_title,
                    R.string.alert_downloaded_dialogue_message,
                    positiveButton = R.string.common_continue,
                    negativeButton = R.string.common_cancel,
                    positive = { CastActions.onCastConfirmed() },
                ).show()
            } else {
                CastActions.onCastClicked()
                playerViewModel.trackCasting()
            }
        }

        binding.content.queueButton.setOnClickListener {
            PlayerQueueFragment().show(childFragmentManager, PlayerQueueFragment::class.java.simpleName)
            playerViewModel.trackAddToQueue()
        }

        slider.addTrackingTouchListener(
            viewLifecycleOwner,
            startTrackingTouch = {
                binding.content.seekbar.isPressed = true
                binding.content.seekbar.setLabelFormatter { value ->
                    if (playerViewModel.isPlayingLiveStream()) {
                        val time = ZonedDateTime.ofInstant(Instant.ofEpochSecond(value.toLong()), DateTimeConfig.zoneId)
                        DateFormatter.formatTime(time)
                    } else {
                        formatDuration(value.toLong()).toString()
                    }
                }
            },
            stopTrackingTouch = {
                binding.content.seekbar.isPressed = false

                if (it.value >= binding.content.seekbar.valueFrom && it.value <= binding.content.seekbar.valueTo) {
                    // The player is asked to seek only when the released value lies within the
                    // current slider range.
                    playerViewModel.seekTo(it.value.toDouble())
                }
            }
        )

        // Seeking is blocked for live audio that cannot be time-shifted
        slider.setOnTouchListener { _, _ ->
            val itemType = playerViewModel.currentItemLiveData.value?.itemType
            // Returning true consumes the touch, so the slider cannot be moved. This happens when
            // there is no current item, or for live audio that the view model says cannot be
            // time-shifted.
            return@setOnTouchListener itemType == null ||
                (itemType == PlayerItemType.LIVE_AUDIO && !playerViewModel.canTimeShift)
        }
    }

    /**
     * Puts the video view in the footer and routes its fullscreen requests to fullScreenHandler.
     */
    private fun setupVideoView() {
        binding.footer.videoContainer.addView(playerView)
        playerView.setFullScreenHandler(fullScreenHandler)
    }

    /**
     * Shared by the info button, the thumbnail and the title. Each shows the info sheet that
     * matches the current item type.
     */
    private fun showItemInfoSheet() {
        observeCurrentItemInfo()
    }
}
