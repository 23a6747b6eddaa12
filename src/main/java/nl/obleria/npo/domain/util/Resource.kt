/*
 * Represents a loading, success or error result. Each callback method returns its receiver, so
 * calls can be chained.
 */
package nl.obleria.npo.domain.util

sealed interface Resource<out T> {
    class Loading<T> : Resource<T>
    class Success<T>(val data: T) : Resource<T>
    class Error<T>(val error: Throwable) : Resource<T>

    /**
     * Non-null only for Success. Loading and Error give null.
     */
    val value: T?
        get() = (this as? Success<T>)?.data

    suspend fun onError(callback: suspend (Throwable) -> Unit): Resource<T> {
        if (this is Error) {
            callback(this.error)
        }

        return this
    }

    /**
     * Called for every state with true only for Loading. For example, a Success passes false,
     * which can switch a loading indicator off.
     */
    suspend fun onLoading(callback: suspend (Boolean) -> Unit): Resource<T> {
        callback(this is Loading)
        return this
    }

    suspend fun onSuccess(callback: suspend (T) -> Unit): Resource<T> {
        if (this is Success) {
            callback(this.data)
        }
        return this
    }
}
