/*
 * Loads broadcast items page by page for a paging list, asking the use case for one numbered page
 * per load with the program and filter ids it was built with. Pages start at 1 and only move
 * forward. An empty page ends the list, and an error flag or an IO or HTTP exception becomes an
 * error result.
 */
package nl.obleria.npo.presentation.program.broadcastitem.overview

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.extensions.ContainerErrorChecker.hasError
import logging.Logger
import java.io.IOException
import usecase.GetBroadcastItemsUseCase
import retrofit2.HttpException

class BroadcastItemsPagingSource(
    private val getBroadcastItems: GetBroadcastItemsUseCase,
    private val programId: String?,
    private val filterId: String?
): PagingSource<Int, Any>() {



    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        try {
            // The first load has no key, so it starts at page 1.
            val currentPage = params.key ?: 1
            val broadcastItemsInfo = getBroadcastItems.getBroadcastItems(programId = programId, filterId = filterId, page = currentPage)
            // Worked out before the error check: page 3 with items gives next key 4, while an
            // empty page gives null and stops further loads.
            val nextPage = if (broadcastItemsInfo.data.isEmpty()) null else currentPage + 1
            Logger.logger.debug("page: $currentPage --> broadcastItems: ${broadcastItemsInfo.data.take(3)}")
            return if(hasError(broadcastItemsInfo.error)) {
                LoadResult.Error(Exception("Encountered network error"))
            } else {
                LoadResult.Page(
                    data = broadcastItemsInfo.data,
                    prevKey = null,
                    nextKey = nextPage
                )
            }

        } catch (e: IOException) {
            Logger.logger.error(e)
            return LoadResult.Error(e)
        } catch (httpException: HttpException) {
            Logger.logger.error(httpException)
            return LoadResult.Error(httpException)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        // A refresh always restarts from page 1, whatever the scroll position.
        return 1
    }
}
