package nl.obleria.npo.domain.util

internal sealed interface Resource {
    class Loading : Resource
    class Success(val data: Any?) : Resource
    class Error(val error: Throwable) : Resource

    /**
     * Null both for Loading and Error and for a Success that holds null.
     */
    val value: Any?
        get() = (this as? Success)?.data

    suspend fun onError(callback: suspend (Throwable) -> Unit): Resource {
        if (this is Error) {
            callback(this.error)
        }

        return this
    }

    suspend fun onLoading(callback: suspend (Boolean) -> Unit): Resource {
        // Unlike the other handlers, this always calls back, passing false for Success and Error.
        callback(this is Loading)
        return this
    }

    suspend fun onSuccess(callback: suspend (Any?) -> Unit): Resource {
        if (this is Success) {
            callback(this.data)
        }
        return this
    }
}
