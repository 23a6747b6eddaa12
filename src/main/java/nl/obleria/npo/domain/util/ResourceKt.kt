/*
 * Wraps a suspending request in a flow of Resource states: Loading first, then Success with the
 * result or Error holding the caught exception. await suspends until the first non-Loading state,
 * and handle passes each state through the onLoading, onSuccess and onError chain.
 */
package nl.obleria.npo.domain.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

fun <T> apiCall(apiRequest: suspend () -> T): Flow<Resource<T>> = flow {
    emit(Resource.Loading())
    try {
        val data = apiRequest()
        emit(Resource.Success(data))
    } catch (exception: Exception) {
        // Cancellation is rethrown so coroutine cancellation still propagates instead of being
        // emitted as an Error.
        if (exception is CancellationException) {
            throw exception
        }
        emit(Resource.Error(exception))
    }
}

suspend fun <T> Flow<Resource<T>>.await() =
    this.first { it !is Resource.Loading }

suspend fun <T> Flow<Resource<T>>.handle(
    onLoading: suspend (isLoading: Boolean) -> Unit = {},
    onSuccess: suspend (data: T) -> Unit = {},
    onError: suspend (exception: Throwable) -> Unit = {}
) =
    this.collect { it.onLoading(onLoading).onSuccess(onSuccess).onError(onError) }
