package search

import app.mapper.SearchDataMapper
import app.mapper.SearchedQueryEntityMapper
import app.mapper.SearchedQueryMapper
import app.nowplaying.SearchQuery
import app.search.SearchedQueryDao
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import nl.obleria.npo.domain.model.DataContainer
import nl.obleria.npo.domain.model.SearchDataContainer
import nl.obleria.npo.domain.model.SearchFilterType
import nl.obleria.npo.domain.model.SearchedQuery

/**
 * One page (from 1) of the results of query of the given types (all when empty), with the filters
 * the results offer and their total. A failed request gives an empty container and the error.
 */
class GetSearchResultsUseCase @Inject constructor(
    private val apolloClient: ApolloClient,
) {
    suspend fun execute(query: String, types: List<SearchFilterType>, page: Int): DataContainer<SearchDataContainer> = try {
        DataContainer(SearchDataMapper.toSearchDataContainer(
            apolloClient.query(SearchQuery(query, types.map { it.value }, page)).execute()
        ))
    } catch (e: ApolloException) {
        Logger.logException(e, "search $query failed")
        DataContainer(SearchDataContainer(), e)
    }
}

/**
 * The recent search queries, oldest first, emitted again on every change.
 */
class GetAllSearchQueriesUseCase @Inject constructor(private val dao: SearchedQueryDao) {
    operator fun invoke(): Flow<List<SearchedQuery>> = dao.getAll().map { SearchedQueryMapper().toSearchedQueries(it) }
}

/**
 * Stores a query as the newest recent query, in the background.
 */
class InsertSearchedQueryUseCase @Inject constructor(private val dao: SearchedQueryDao, ioDispatcher: CoroutineDispatcher) {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    operator fun invoke(query: SearchedQuery) {
        scope.launch { dao.insert(SearchedQueryEntityMapper().toSearchedQueryEntities(listOf(query))) }
    }
}

/**
 * Removes one recent query, in the background.
 */
class DeleteSearchQueryUseCase @Inject constructor(private val dao: SearchedQueryDao, ioDispatcher: CoroutineDispatcher) {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    operator fun invoke(query: SearchedQuery) {
        scope.launch { dao.delete(query.query) }
    }
}

/**
 * Removes every recent query, in the background.
 */
class DeleteAllSearchedQueriesUseCase @Inject constructor(private val dao: SearchedQueryDao, ioDispatcher: CoroutineDispatcher) {
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    operator fun invoke() {
        scope.launch { dao.deleteAll() }
    }
}
