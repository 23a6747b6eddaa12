package nl.obleria.npo.presentation.episode

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.extensions.ContainerErrorChecker.hasError
import broadcastitems.GetBroadcastItemsUseCase
import broadcasts.GetBroadcastsUseCase
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.EpisodeType
import nl.obleria.npo.domain.model.Program

/**
 * Pages (from 1) of a programme's broadcasts (episodeType PROGRAM) or broadcast items (any other
 * type), in the given order. Without a programme slug nothing is loaded.
 */
class EpisodesPagingSource(
    private val getBroadcasts: GetBroadcastsUseCase,
    private val getBroadcastVideos: GetBroadcastItemsUseCase,
    private val program: Program?,
    private val episodeType: EpisodeType,
    private val initialOrderBy: String,
    private val initialOrderDirection: String
) : PagingSource<Int, Episode>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Episode> {
        val slug = program?.slug ?: return LoadResult.Page(emptyList(), prevKey = null, nextKey = null)
        val page = params.key ?: 1
        val container = if (episodeType == EpisodeType.PROGRAM) {
            getBroadcasts.execute(slug, page, initialOrderBy, initialOrderDirection)
        } else {
            getBroadcastVideos.execute(slug, page, initialOrderBy, initialOrderDirection)
        }
        if (hasError(container.error)) {
            return LoadResult.Error(container.error!!)
        }
        // An empty page ends paging.
        return LoadResult.Page(
            data = container.data,
            prevKey = null,
            nextKey = if (container.data.isEmpty()) null else page + 1
        )
    }

    // A refresh restarts from the first page.
    override fun getRefreshKey(state: PagingState<Int, Episode>): Int? = null
}
