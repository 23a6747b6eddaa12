package nl.obleria.npo.presentation.podcast.detail

import androidx.paging.PagingSource
import androidx.paging.PagingState
import nl.obleria.npo.domain.model.Episode
import nl.obleria.npo.domain.model.SortOption
import podcast.GetPodcastEpisodesUseCase

/**
 * Pages (from 1) of one podcast's episodes in one sort order. A sort change needs a new source,
 * since a PagingSource cannot be reused once invalidated.
 */
class PodcastEpisodesPagingSource(
    private val getPodcastEpisodes: GetPodcastEpisodesUseCase,
    private val podcastId: String,
    private val sortOption: SortOption
) : PagingSource<Int, Episode>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Episode> {
        // The first load arrives with a null key.
        val currentPage = params.key ?: 1
        val container = getPodcastEpisodes.execute(podcastId, sortOption, currentPage)
        container.error?.let { return LoadResult.Error(it) }
        // An empty page ends paging: a null nextKey tells Paging there is nothing more to load.
        return LoadResult.Page(
            data = container.data,
            prevKey = null,
            nextKey = if (container.data.isEmpty()) null else currentPage + 1
        )
    }

    // A refresh always restarts from the first page.
    override fun getRefreshKey(state: PagingState<Int, Episode>): Int = 1
}
