/*
 * Turns a chosen programme into a paged, cached stream of its broadcasts, and reports card taps
 * for analytics. setProgram stores the programme and replaces the paging source. broadcasts then
 * switches to a new Pager over that source, so its observers get a fresh paging stream for each
 * programme. Click tracking reads the stored programme for the page context, so a tap tracked
 * before setProgram reports an empty title and a null broadcaster list and mid.
 */
package nl.obleria.npo.presentation.program.detail.broadcasts

import analytics.PageContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.analytics.AnalyticsEvent
import broadcastitems.GetBroadcastItemsUseCase
import broadcasts.GetBroadcastsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.Program
import nl.obleria.npo.domain.model.SortOption
import nl.obleria.npo.presentation.episode.EpisodesPagingSource
import tracking.TrackClickUseCase

/**
 * The broadcasts tab of a programme: its broadcasts, newest first, 20 a page.
 */
@HiltViewModel
class ProgramBroadcastsViewModel @Inject constructor(
    private val getBroadcastsUseCase: GetBroadcastsUseCase,
    private val getBroadcastItemsUseCase: GetBroadcastItemsUseCase,
    private val trackClick: TrackClickUseCase,
) : ViewModel() {

    /**
     * The fragments read this to skip setProgram for a programme that is already set; in this
     * class only setProgram writes it.
     */
    val program: MutableLiveData<Program> = MutableLiveData()

    private val episodesSource = MutableLiveData<EpisodesPagingSource>()

    // Each source gets its own Pager, as a PagingSource cannot be reused once invalidated.
    val broadcasts = episodesSource.switchMap {
        // The pages are cached in viewModelScope, so a recreated view resubmits the pages already
        // loaded instead of loading them again. With prefetchDistance 5, the next page of 20 is
        // requested once the list comes within 5 items of its end.
        Pager(PagingConfig(pageSize = 20, prefetchDistance = 5)) { it }.liveData.cachedIn(viewModelScope)
    }

    fun setProgram(program: Program) {
        this.program.value = program
        // A new value goes through switchMap to a new Pager, and the old stream is dropped. The
        // sort starts as newest first.
        episodesSource.value = EpisodesPagingSource(
            getBroadcasts = getBroadcastsUseCase,
            getBroadcastVideos = getBroadcastItemsUseCase,
            program = program,
            episodeType = EpisodeType.PROGRAM,
            initialOrderBy = SortOption.Newest.orderBy,
            initialOrderDirection = SortOption.Newest.orderDirection
        )
    }

    fun trackBroadcastCardClick(item: Episode) {
        val program = program.value
        // Broadcaster names are joined with "_|_", so broadcasters A and B give "A_|_B". A missing
        // parent name is sent as an empty string.
        trackClick(
            PageContext.ProgramPage(
                title = program?.name ?: "",
                coreBroadcasters = program?.coreBroadcasters?.map { it.name }?.joinToString("_|_"),
                mid = program?.mid
            ),
            AnalyticsEvent.ProgramBroadcastCard(item.title, item.parentName ?: "")
        )
    }
}
