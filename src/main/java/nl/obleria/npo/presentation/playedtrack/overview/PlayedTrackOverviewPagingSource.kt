/*
 * Loads played tracks for one date page by page, with page numbers as keys starting at 1 and
 * paging only forward. Each load asks the use case for that page, passing the channel slug and the
 * DRM flag as they are at that moment. The result becomes a Page, or an Error when the container
 * reports an error. IOException and HttpException thrown by the call are logged and also returned
 * as Error.
 */
package nl.obleria.npo.presentation.playedtrack.overview

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.res.FeatureFlags
import app.extensions.ContainerErrorChecker
import channel.GetBuildFlavorChannelSlug
import java.io.IOException
import logging.Logger2
import nl.obleria.npo.domain.model.PlayedTrack
import playedtracks.GetPlayedTracksUseCase
import retrofit2.HttpException

class PlayedTrackOverviewPagingSource(
    private val getPlayedTracksUseCase: GetPlayedTracksUseCase,
    private val getBuildFlavorChannelSlug: GetBuildFlavorChannelSlug,
    private val date: String,
) : PagingSource<Int, PlayedTrack>() {
    // A refresh always starts again from the first page
    override fun getRefreshKey(state: PagingState<Int, PlayedTrack>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PlayedTrack> {
        // The first load arrives with a null key and maps to page 1, matching the refresh key.
        val page = params.key ?: 1

        return try {
            val playedTracksDataContainer =
                getPlayedTracksUseCase.execute(
                    slug = getBuildFlavorChannelSlug.execute(),
                    disableDrm = FeatureFlags.isEnabled(),
                    date = date,
                    page = page,
                )
            // An empty page ends the list
            val nextKey = if (playedTracksDataContainer.data.isEmpty()) null else page + 1

            Logger2.log("page: $page --> tracks: ${playedTracksDataContainer.data.take(3)}")

            // The container's error wins over its data: if an error is reported, any tracks it
            // carries are dropped and nextKey goes unused.
            if (ContainerErrorChecker.hasError(playedTracksDataContainer.error)) {
                LoadResult.Error(Exception("Encountered network error"))
            } else {
                // prevKey is always null because paging runs only forward from page 1.
                LoadResult.Page(
                    data = playedTracksDataContainer.data,
                    prevKey = null,
                    nextKey = nextKey,
                )
            }
        } catch (exception: IOException) {
            // Only these two exception types are turned into results; any other exception thrown
            // by the use case leaves load uncaught.
            Logger2.logError(exception)
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            Logger2.logError(exception)
            LoadResult.Error(exception)
        }
    }
}
