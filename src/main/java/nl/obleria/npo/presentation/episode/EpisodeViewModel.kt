package nl.obleria.npo.presentation.episode

import analytics.PageContext
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nl.obleria.npo.R
import nl.obleria.npo.domain.model.Chapter
import nl.obleria.npo.domain.model.Click
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.PlayerItem
import nl.obleria.npo.domain.model.PlayerItemDownloadState
import nl.obleria.npo.domain.model.StartDownloadError
import nl.obleria.npo.presentation.player.download.DownloadHelper
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.showStartDownloadButMobileDataDisabled
import nl.obleria.npo.presentation.util.showStartDownloadButNoConnection
import offline.DeleteOfflineItemUseCase
import offline.GetItemDownloadStateUseCase
import offline.IsItemDownloadedUseCase
import progress.GetProgressForPlayerItemUseCase
import progress.SavePlayerItemProgressUseCase
import queue.AddToQueueUseCase
import queue.GetQueuedItemsUseCase
import queue.IsItemQueuedUseCase
import queue.RemoveFromQueueUseCase
import tracking.TrackClickUseCase
import podcast.GetPodcastEpisodeByIdUseCase
import android.view.View
import nl.obleria.npo.domain.model.SearchResult
import nl.obleria.npo.domain.model.SearchFilterType
import usecase.GetBroadcastItemsUseCase

/**
 * The state of one episode as its info sheet shows it (queued, played, downloaded) and the
 * actions on it. The queue is the episode list the screens toggle with toggleMediaList.
 */
@HiltViewModel
class EpisodeViewModel @Inject constructor(
    private val getQueuedItems: GetQueuedItemsUseCase,
    private val addToQueue: AddToQueueUseCase,
    private val removeFromQueue: RemoveFromQueueUseCase,
    private val isItemQueued: IsItemQueuedUseCase,
    private val getProgressForPlayerItem: GetProgressForPlayerItemUseCase,
    private val savePlayerItemProgress: SavePlayerItemProgressUseCase,
    private val getItemDownloadState: GetItemDownloadStateUseCase,
    private val isItemDownloaded: IsItemDownloadedUseCase,
    private val deleteOfflineItem: DeleteOfflineItemUseCase,
    private val downloadHelper: DownloadHelper,
    private val trackClick: TrackClickUseCase,
    private val getPodcastEpisodeById: GetPodcastEpisodeByIdUseCase,
    private val getBroadcastItems: GetBroadcastItemsUseCase,
) : ViewModel() {
    private val pageContext = PageContext.Ondemand

    private val _currentEpisode = MutableLiveData<Episode>()

    /**
     * The episode shown; nothing is emitted before loadItem gets an episode.
     */
    val currentEpisode: LiveData<Episode> = _currentEpisode

    /**
     * Whether the current episode is in the queue; follows every queue change.
     */
    val queuedState: LiveData<Boolean> =
        _currentEpisode.switchMap { episode ->
            getQueuedItems.execute().map { items -> items.any { it.identifier == episode.identifier } }.asLiveData()
        }

    /**
     * The download state of the current episode.
     */
    val downloadState: LiveData<PlayerItemDownloadState> =
        _currentEpisode.switchMap { episode -> getItemDownloadState.execute(episode).asLiveData() }

    /**
     * Whether the current episode was heard to the end, from its saved progress.
     */
    val playedState = MutableLiveData(false)

    /**
     * Remove is offered only for an episode started and not finished, i.e. one that is listed to
     * continue listening.
     */
    val removeVisibleState = MutableLiveData(false)

    /**
     * Shows the item when it is an episode; other items leave the sheet as it was.
     */
    fun loadItem(item: PlayerItem) {
        val episode = item as? Episode ?: return
        _currentEpisode.value = episode
        loadProgressState(episode)
    }

    fun selectEpisode(episode: Episode) = loadItem(episode)

    /**
     * The episode shown; the name the search screen reads.
     */
    val episode: LiveData<Episode> get() = currentEpisode

    /**
     * Loads the podcast episode or broadcast item of a search result by its id and shows it as
     * [loadItem] does; a result not found, or a failed request, leaves the episode as it was.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadEpisode(view: View, context: Context, result: SearchResult) {
        val id = result.id ?: return
        viewModelScope.launch {
            if (result.type?.type == SearchFilterType.BROADCAST_ITEM) {
                getBroadcastItems.getBroadcastItem(id)?.let(::loadItem)
            } else {
                getPodcastEpisodeById.execute(id).data?.let(::loadItem)
            }
        }
    }

    /**
     * Reads the saved progress again and emits the current episode once more.
     */
    fun refresh() {
        val episode = _currentEpisode.value ?: return
        _currentEpisode.value = episode
        loadProgressState(episode)
    }

    private var progressJob: Job? = null

    private fun loadProgressState(episode: Episode) {
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            val progress = getProgressForPlayerItem.execute(episode.identifier)
            playedState.value = progress?.fullyPlayed == true
            removeVisibleState.value =
                progress != null && !progress.fullyPlayed && progress.progressInSeconds > 0.0
        }
    }

    /**
     * Adds the episode to the queue, or removes it when isInMediaList. Only an episode that is
     * queued or shown here can be found by its id.
     */
    fun toggleMediaList(episodeId: String, isInMediaList: Boolean) {
        if (isInMediaList) {
            getQueuedItems.execute().value
                .firstOrNull { it.identifier == episodeId }
                ?.let { removeFromQueue.execute(it) }
        } else {
            val episode = _currentEpisode.value?.takeIf { it.id == episodeId } ?: return
            addToQueue.execute(episode)
        }
    }

    /**
     * Removes the episode from the queue when it is queued, else queues it at the end.
     */
    fun queueEpisode(episode: Episode) {
        if (isItemQueued.execute(episode)) {
            removeFromQueue.execute(episode)
        } else {
            addToQueue.execute(episode)
        }
    }

    /**
     * Saves the position 0 without the finished mark.
     */
    fun markAsUnplayed() {
        val episode = _currentEpisode.value ?: return
        savePlayerItemProgress.execute(episode, 0L, false)
        playedState.value = false
    }

    /**
     * Takes the episode off continue listening by saving the position 0.
     */
    fun removeEpisode() {
        val episode = _currentEpisode.value ?: return
        savePlayerItemProgress.execute(episode, 0L, false)
        removeVisibleState.value = false
    }

    /**
     * A downloaded episode asks to delete its download; any other starts the download when the
     * connection and the mobile-data setting permit it.
     */
    fun downloadOrDelete(context: Context) {
        val episode = _currentEpisode.value ?: return

        viewModelScope.launch {
            if (isItemDownloaded.execute(episode)) {
                Util.createDialog(
                    context = context,
                    title = R.string.delete_dialog_title,
                    message = R.string.delete_dialog_message,
                    positiveButton = R.string.delete_dialog_positive,
                    negativeButton = R.string.delete_dialog_negative,
                    positive = {
                        viewModelScope.launch { deleteOfflineItem.execute(episode) }
                    },
                ).show()
                return@launch
            }

            when (downloadHelper.startDownloadIfPermitted(episode)) {
                StartDownloadError.NO_CONNECTION -> {
                    showStartDownloadButNoConnection(context) { downloadOrDelete(context) }
                }

                StartDownloadError.MOBILE_DATA_DISABLED -> {
                    showStartDownloadButMobileDataDisabled(context) {
                        viewModelScope.launch { downloadHelper.startDownloadIfPermitted(episode, true) }
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Reports that a download is started; downloadOrDelete does the download.
     */
    fun startDownload() {
        val episode = _currentEpisode.value ?: return
        trackClick.execute(pageContext, AnalyticsEvent.TypeItemDownload(episode.title, episode.parentName ?: "", episode.chapter(), episode.clickType()))
    }

    /**
     * Reports a tap on play while the episode plays, which pauses it.
     */
    fun onPlaying() {
        val episode = _currentEpisode.value ?: return
        trackClick.execute(pageContext, AnalyticsEvent.TypeItemPause(episode.title, episode.parentName ?: "", episode.chapter(), episode.clickType()))
    }

    /**
     * Reports a tap on play while the episode does not play.
     */
    fun onNotPlaying() {
        val episode = _currentEpisode.value ?: return
        trackClick.execute(pageContext, AnalyticsEvent.TypeItemPlay(episode.title, episode.parentName ?: "", episode.chapter(), episode.clickType()))
    }

    fun trackShare() {
        val episode = _currentEpisode.value ?: return
        trackClick.execute(pageContext, AnalyticsEvent.TypeItemShare(episode.title, episode.parentName ?: "", episode.chapter(), episode.clickType()))
    }

    fun trackPlayedToggle() {
        val episode = _currentEpisode.value ?: return
        trackClick.execute(pageContext, AnalyticsEvent.TypeItemMarkAsPlayed(episode.title, episode.parentName ?: "", episode.chapter(), episode.clickType()))
    }

    fun trackGoToFeed() {
        val episode = _currentEpisode.value ?: return
        trackClick.execute(pageContext, AnalyticsEvent.TypeItemGoTo(episode.title, episode.parentName ?: "", episode.chapter(), episode.clickType()))
    }

    fun trackQueueRemoved() {
        val episode = _currentEpisode.value ?: return
        trackClick.execute(pageContext, AnalyticsEvent.TypeItemRemoveFromQueue(episode.title, episode.parentName ?: "", episode.chapter(), episode.clickType()))
    }

    fun trackRemove() {
        val episode = _currentEpisode.value ?: return
        trackClick.execute(pageContext, AnalyticsEvent.HomeContinueListeningRemove(episode.title, episode.clickType()))
    }

    // Podcast episodes are tracked under podcasts, all others under programs.
    private fun Episode.chapter(): String =
        if (type == EpisodeType.PODCAST) Chapter.PODCASTS.value else Chapter.PROGRAMS.value

    private fun Episode.clickType(): String =
        if (type == EpisodeType.PODCAST) Click.PODCAST_EPISODE.value else Click.EPISODE.value
}
