/*
 * Shows the details of one episode in a bottom sheet and turns its buttons into calls on two
 * shared view models. Episode data, queued, played, removable and download states come from an
 * EpisodeViewModel owned by the parent fragment. Playback state comes from the activity-wide
 * PlayerViewModel. observeData runs before bindClickListeners in onViewCreated, so the labels and
 * visibility are driven by LiveData observers tied to the view lifecycle. Click handlers read the
 * latest value of a LiveData once, act on the player or episode view model, and then record a
 * tracking event.
 */
package nl.obleria.npo.presentation.episode

import app.player.buildEpisodeDescription
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.extensions.HtmlFormatter
import app.extensions.formatRelativeDate
import app.extensions.getThemeColor
import app.extensions.loadImageFromUrl
import app.extensions.observeOnce
import app.extensions.shareLink
import app.player.formatDuration
import java.time.ZonedDateTime
import kotlin.math.roundToInt
import nl.obleria.npo.domain.model.Downloaded
import nl.obleria.npo.domain.model.Downloading
import nl.obleria.npo.domain.model.DownloadError
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.NotDownloaded
import nl.obleria.npo.domain.model.PlayerItemDownloadState
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.presentation.NavGraphDirections
import nl.obleria.npo.presentation.classical.concert.detail.ClassicalConcertDetailFragment
import nl.obleria.npo.presentation.classical.playlist.detail.ClassicalPlaylistDetailFragment
import nl.obleria.npo.presentation.databinding.BottomSheetEpisodeInfoBinding
import nl.obleria.npo.presentation.extension.safeNavigate
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.podcast.detail.PodcastDetailFragment
import nl.obleria.npo.presentation.program.detail.ProgramDetailFragment
import nl.obleria.npo.presentation.util.showDownloadError
import nl.obleria.npo.presentation.util.viewBinding
import app.res.DrawableResources
import res.LayoutIds
import app.res.Strings
import app.time.DateFormats

class EpisodeInfoBottomSheet : BaseFragment() {
    override val layoutId: Int = LayoutIds.bottomSheetEpisodeInfo
    private val binding by viewBinding(BottomSheetEpisodeInfoBinding::bind)
    /**
     * Scoped to the parent fragment, so this sheet and its parent share one EpisodeViewModel
     * instance, and the instance outlives a dismiss of this sheet. requireParentFragment throws if
     * the sheet is shown without a parent fragment.
     */
    private val episodeViewModel by viewModels<EpisodeViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Activity-scoped, so playback state is shared with every other screen of the activity.
     */
    private val playerViewModel: PlayerViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.includedHeader.closeButton.setOnClickListener { onCloseClick() }
        binding.btnPlay.setOnClickListener { onPlayClick() }
        binding.btnQueue.setOnClickListener { onQueueClick() }
        binding.btnDownload.setOnClickListener { onDownloadClick() }
        binding.btnShare.setOnClickListener { onShareClick() }
        binding.btnPlayed.setOnClickListener { onPlayedClick() }
        binding.btnGoToFeed.setOnClickListener { onGoToFeedClick() }
        binding.btnRemove.setOnClickListener { onRemoveClick() }
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * The episode is read once through observeOnce rather than observed continuously, so each
     * click shares the episode current at that moment.
     */
    private fun onShareClick() {
        episodeViewModel.currentEpisode
            .observeOnce(viewLifecycleOwner) { episode ->
                shareEpisode(
                    episode
                )
            }
    }

    private fun shareEpisode(episode: Episode) {
        shareLink(
            episode.title,
            episode.url,
            episode.parentName
        )
        episodeViewModel.trackShare()
    }

    private fun onPlayedClick() {
        episodeViewModel.playedState
            .observeOnce(viewLifecycleOwner) { state ->
                updatePlayed(
                    state
                )
            }
    }

    /**
     * The view model is told to mark the episode unplayed only when the state read at click time
     * is true. The tracking call runs in either case.
     */
    private fun updatePlayed(state: Boolean) {
        if (state) {
            episodeViewModel.markAsUnplayed()
        }
        episodeViewModel.trackPlayedToggle()
    }

    private fun onGoToFeedClick() {
        navigateToFeed()
        episodeViewModel.trackGoToFeed()
    }

    /**
     * The view model is parent-scoped, so trackRemove can still be called after dismiss.
     */
    private fun onRemoveClick() {
        episodeViewModel.removeEpisode()
        dismiss()

        episodeViewModel.trackRemove()
    }

    private fun onPlayClick() {
        episodeViewModel.currentEpisode
            .observeOnce(viewLifecycleOwner) { episode ->
                handlePlayClick(
                    episode
                )
            }
    }

    /**
     * The episode view model is first told whether the player is already on this episode. Then the
     * item is either treated as the live stream or played as its own item.
     */
    private fun handlePlayClick(episode: Episode) {
        if (playerViewModel.isItemPlaying(episode)) {
            episodeViewModel.onPlaying()
        } else {
            episodeViewModel.onNotPlaying()
        }

        val now = ZonedDateTime.now(DateFormats.zoneId)
        // On air means strictly after from and strictly before until, so both bounds must be
        // present. For example, with from at 10:00, until at 11:00 and now 10:30, the episode is
        // on air. At exactly 10:00 it is not, because isBefore is false for an equal time.
        val isOnAir = episode.from?.isBefore(now) == true && episode.until?.isAfter(now) == true
        when {
            // The list is true only when both flags are true: the episode is on air and has no
            // audio URL of its own. Only then is it handled as the live radio stream.
            listOf(isOnAir, episode.audioUrl.isNullOrBlank()).all { it } -> {
                val isPlaying =
                    playerViewModel.playerState.value == PlayerState.PLAYING

                // Radio is started unless the player is both playing and casting. For example,
                // when playing locally it calls playRadio, when paused while casting it calls
                // playRadio, and when playing while casting it pauses.
                if (!isPlaying || !playerViewModel.isCasting()) {
                    // If the live stream is not playing or we are not casting
                    playerViewModel.playRadio()
                } else {
                    // We are currently casting an item so we have to pause the cast player
                    playerViewModel.pausePlayer()
                }
            }

            else -> playerViewModel.playItem(episode)
        }
    }

    private fun onQueueClick() {
        episodeViewModel.currentEpisode
            .observeOnce(viewLifecycleOwner) { episode ->
                onQueueEpisode(
                    episode
                )
            }
    }

    /**
     * Both the episode and its queued state are needed, so the queued state is read once inside
     * the episode callback.
     */
    private fun onQueueEpisode(episode: Episode) {
        episodeViewModel.queuedState
            .observeOnce(viewLifecycleOwner) { state ->
                toggleQueue(
                    episode,
                    state
                )
            }
    }

    /**
     * The removal is tracked only when the episode was already queued. queueEpisode is called in
     * both cases with the same episode.
     */
    private fun toggleQueue(episode: Episode, state: Boolean) {
        if (state) {
            episodeViewModel.trackQueueRemoved()
        }

        episodeViewModel.queueEpisode(
            episode
        )
    }

    private fun onDownloadClick() {
        episodeViewModel.downloadState
            .observeOnce(viewLifecycleOwner) { state ->
                handleDownloadState(
                    state
                )
            }
    }

    /**
     * startDownload runs only when the state is NotDownloaded. downloadOrDelete then runs for
     * every state, including Downloading, Downloaded and DownloadError.
     */
    private fun handleDownloadState(state: PlayerItemDownloadState) {
        if (state == NotDownloaded) {
            episodeViewModel.startDownload()
        }
        episodeViewModel.downloadOrDelete(requireContext())
    }

    private fun navigateToFeed() {
        // When hosted inside another bottom sheet, the parent is dismissed. Otherwise only this
        // sheet is dismissed, with state loss allowed.
        if (parentFragment is BottomSheetDialogFragment) {
            (parentFragment as BottomSheetDialogFragment).dismiss()
        } else {
            dismissAllowingStateLoss()
        }


        // The episode is taken from the current LiveData value, not observed. A null episode gives
        // a null itemType, which falls to the else branch, so nothing is navigated.
        val episode = episodeViewModel.currentEpisode.value
        val itemType = episode?.itemType
        val directions = when (itemType) {
            // Both program item types go to the same program destination, with null as its first
            // argument and the feed identifier as its second.
            PlayerItemType.PROGRAM_EPISODE,
            PlayerItemType.PROGRAM_FRAGMENT,
            -> NavGraphDirections.actionToProgram(null, episode?.feedIdentifier)

            PlayerItemType.PODCAST_EPISODE ->
                NavGraphDirections.actionToPodcast(null, episode?.feedIdentifier)

            PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> NavGraphDirections.actionGlobalClassicalPlaylistDetail(
                episode?.feedIdentifier
            )

            PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> NavGraphDirections.actionGlobalClassicalConcertDetail(
                null,
                episode?.feedIdentifier
            )

            else -> null
        }

        // Item types without a feed destination leave directions null, so the sheet is only
        // dismissed.
        if (directions != null) {
            findNavController().safeNavigate(directions)
        }
    }

    private fun observeData() {
        // Every emission of a non-null episode rebuilds the whole sheet: header, image, texts,
        // accessibility description, play button, the visibility of the action buttons and the
        // go-to-feed button.
        episodeViewModel.currentEpisode.observe(viewLifecycleOwner) { episode ->
            if (episode == null) return@observe
            binding.includedHeader.title.text = episode.parentName ?: ""
            binding.songImage.loadImageFromUrl(episode.imageUrl ?: "")
            binding.title.text = episode.name ?: ""

            // The on-air start time wins over the publish date when both exist. With neither, the
            // subtitle becomes empty and is hidden.
            val extractedPublishedAt = listOfNotNull(episode.from, episode.publishedAt)
                .firstOrNull()

            binding.subtitle.text = extractedPublishedAt?.let { publishedAt ->
                publishedAt.formatRelativeDate(
                    binding.root.context,
                    dateFormat = DateFormats.dateFormat
                )
            } ?: ""
            binding.subtitle.isVisible = binding.subtitle.text.isNotBlank()

            // Broadcaster names are joined with " / ", for example "A / B". A null list leaves the
            // text empty, so the line is hidden.
            binding.optionalSubtitle.text = episode.coreBroadcasters?.joinToString(" / ") { it.name }
            binding.optionalSubtitle.isVisible = binding.optionalSubtitle.text.isNotBlank()
            // The whole list row gets a single content description assembled from type, title,
            // broadcasters, formatted duration and date.
            binding.listLayout.contentDescription = binding.root.context.buildEpisodeDescription(
                type = episode.type,
                title = episode.name ?: "",
                broadcasters = episode.coreBroadcasters,
                subtitle = episode.duration.formatDuration(),
                date = extractedPublishedAt,
            )

            // Null descriptions use a fallback string. The text is prepared and normalized before
            // being set as HTML, and the summary is hidden if the result renders blank.
            val rawDescription = episode.description ?: getString(Strings.descriptionFallback)
            val description = HtmlFormatter.normalize(HtmlFormatter.prepare(rawDescription))
            HtmlFormatter.setHtml(description, binding.summary)
            binding.summary.isVisible = binding.summary.text.isNotBlank()

            val now = ZonedDateTime.now(DateFormats.zoneId)
            val isOnAir = episode.from?.isBefore(now) == true && episode.until?.isAfter(now) == true
            // Live when on air and there is no audio file of its own
            val isLive = listOf(isOnAir, episode.audioUrl.isNullOrBlank()).all { it }
            // These are snapshots read at the moment the episode arrives. Later player changes are
            // handled by the playerState observer below.
            val playerState = playerViewModel.playerState.value
            val currentItem = playerViewModel.currentItemLiveData.value

            // The cases are tried in order. Live while not playing shows "play live". Playing this
            // episode, or playing the live stream while casting, shows pause. Anything else shows
            // plain play. For example, a live episode while the player is PLAYING and not casting,
            // with another item current, shows plain play.
            when {
                (isLive && playerState != PlayerState.PLAYING) -> {
                    binding.btnPlay.setIconResource(DrawableResources.icPlay)
                    binding.btnPlay.text = getString(Strings.playLive)
                }

                (playerState == PlayerState.PLAYING && (episode.id == currentItem?.identifier || (isLive && playerViewModel.isCasting()))) -> {
                    binding.btnPlay.setIconResource(DrawableResources.icPause)
                    binding.btnPlay.setText(Strings.pause)
                }

                else -> {
                    binding.btnPlay.setIconResource(DrawableResources.icPlay)
                    binding.btnPlay.setText(Strings.play)
                }
            }
            // Play is shown for episodes with their own audio or for a live stream. Download,
            // queue, played and remove need an audio URL.
            binding.btnPlay.isVisible = episode.audioUrl.isNullOrBlank().not() || isLive
            binding.btnDownload.isVisible = episode.audioUrl.isNullOrBlank().not()
            binding.btnQueue.isVisible = episode.audioUrl.isNullOrBlank().not()
            binding.btnPlayed.isVisible = episode.audioUrl.isNullOrBlank().not()
            // btnRemove is also set by the removeVisibleState observer, so whichever of the two
            // runs last decides its visibility.
            binding.btnRemove.isVisible = episode.audioUrl.isNullOrBlank().not()

            // For each feed type the go-to-feed button gets a matching icon and label. It is
            // hidden when the parent is already the detail screen of that feed type, and for item
            // types without a feed.
            when (episode.itemType) {
                PlayerItemType.PROGRAM_FRAGMENT, PlayerItemType.PROGRAM_EPISODE -> {
                    // When in PROGRAM DETAIL, episode must not have goToFeed button
                    if (parentFragment is ProgramDetailFragment) {
                        binding.btnGoToFeed.isVisible = false
                    } else {
                        binding.btnGoToFeed.setIconResource(DrawableResources.icProgram)
                        binding.btnGoToFeed.text = getString(Strings.goToProgram)
                    }
                }

                PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> {
                    // When in CLASSICAL PLAYLIST DETAIL, episode must not have goToFeed button
                    if (parentFragment is ClassicalPlaylistDetailFragment) {
                        binding.btnGoToFeed.isVisible = false
                    } else {
                        binding.btnGoToFeed.setIconResource(DrawableResources.icPlaylist)
                        binding.btnGoToFeed.text = getString(Strings.goToPlaylist)
                    }
                }

                PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> {
                    // When in CONCERT DETAIL, episode must not have goToFeed button
                    if (parentFragment is ClassicalConcertDetailFragment) {
                        binding.btnGoToFeed.isVisible = false
                    } else {
                        binding.btnGoToFeed.setIconResource(DrawableResources.icConcert)
                        binding.btnGoToFeed.text = getString(Strings.goToConcert)
                    }
                }

                PlayerItemType.PODCAST_EPISODE -> {
                    // When in PODCAST DETAIL, episode must not have goToFeed button
                    if (parentFragment is PodcastDetailFragment) {
                        binding.btnGoToFeed.isVisible = false
                    } else {
                        binding.btnGoToFeed.setIconResource(DrawableResources.icPodcast)
                        binding.btnGoToFeed.text = getString(Strings.goToPodcast)
                    }

                }

                else -> binding.btnGoToFeed.isVisible = false
            }

            // Each episode emission registers the retry action again, so a retry calls refresh on
            // the episode view model.
            retryHelper.onRetry { episodeViewModel.refresh() }
        }
        // This repeats the play-button logic when playback changes. It does nothing until both an
        // episode and a current player item exist, so with no current item the button keeps the
        // label set by the episode observer.
        playerViewModel.playerState.observe(viewLifecycleOwner) { playerState ->
            val now = ZonedDateTime.now(DateFormats.zoneId)
            val episode = episodeViewModel.currentEpisode.value ?: return@observe
            val currentlyPlayingItem = playerViewModel.currentItemLiveData.value ?: return@observe
            val isOnAir = episode.from?.isBefore(now) == true && episode.until?.isAfter(now) == true
            val isLive = listOf(isOnAir, episode.audioUrl.isNullOrBlank()).all { it }

            when {
                (isLive && playerState != PlayerState.PLAYING) -> {
                    binding.btnPlay.setIconResource(DrawableResources.icPlay)
                    binding.btnPlay.text = getString(Strings.playLive)
                }

                (playerState == PlayerState.PLAYING && (episode.id == currentlyPlayingItem.identifier || (isLive && playerViewModel.isCasting()))) -> {
                    binding.btnPlay.setIconResource(DrawableResources.icPause)
                    binding.btnPlay.setText(Strings.pause)
                }

                else -> {
                    binding.btnPlay.setIconResource(DrawableResources.icPlay)
                    binding.btnPlay.setText(Strings.play)
                }
            }
        }
        // The queue button's icon and label follow the queued flag. The click handler reads the
        // same flag to decide whether to track a removal.
        episodeViewModel.queuedState.observe(viewLifecycleOwner) { queued ->
            val icon =
                if (queued) DrawableResources.icQueued else DrawableResources.icQueueAdd
            val labelRes = if (queued) {
                Strings.labelQueued
            } else {
                Strings.labelNotQueued
            }

            binding.btnQueue.setIconResource(icon)
            binding.btnQueue.setText(labelRes)
        }

        episodeViewModel.playedState.observe(viewLifecycleOwner) { isPlayed ->
            val playedLabelRes = if (isPlayed) {
                Strings.labelPlayed
            } else {
                Strings.labelNotPlayed
            }

            binding.btnPlayed.setText(playedLabelRes)

            // The tint is resolved from the theme at each change: primary colour when played,
            // on-surface colour otherwise. It is wrapped in a ColorStateList because iconTint
            // takes one.
            val playedIconResource =
                if (isPlayed) androidx.appcompat.R.attr.colorPrimary else com.google.android.material.R.attr.colorOnSurface
            val playedIconTint = binding.root.context.getThemeColor(playedIconResource)
            binding.btnPlayed.iconTint = ColorStateList.valueOf(playedIconTint)
        }

        // This can override the audio-based visibility set in the episode observer.
        episodeViewModel.removeVisibleState.observe(viewLifecycleOwner) { visible ->
            binding.btnRemove.isVisible = visible
        }

        // Each download state sets the button label, icon and progress bar. NotDownloaded,
        // Downloaded and DownloadError hide the bar, and only Downloading shows it.
        episodeViewModel.downloadState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is NotDownloaded -> {
                    binding.btnDownload.setText(Strings.download)
                    binding.btnDownload.setIconResource(DrawableResources.icDownload)
                    binding.progressBar.isGone = true
                }

                is Downloading -> {
                    // The label and the bar both round, so 42.6 shows as 43 in each.
                    binding.btnDownload.text =
                        getString(Strings.downloadingProgress, state.progress.roundToInt())
                    binding.btnDownload.setIconResource(DrawableResources.icDownloading)
                    binding.progressBar.progress = state.progress.roundToInt()
                    binding.progressBar.isVisible = true
                }

                is Downloaded -> {
                    binding.btnDownload.setText(Strings.downloaded)
                    binding.btnDownload.setIconResource(DrawableResources.icDownloaded)
                    binding.progressBar.isGone = true
                }

                is DownloadError -> {
                    // An error resets the button to the same look as NotDownloaded and then
                    // reports the error from the DownloadError state.
                    binding.btnDownload.setText(Strings.download)
                    binding.btnDownload.setIconResource(DrawableResources.icDownload)
                    binding.progressBar.isVisible = false
                    showDownloadError(
                        binding.root.context,
                        binding.root,
                        state,
                    )
                }
            }
        }
    }
}
