package nl.telmelia.player.library.domain.extensions

/**
 * The outcome of a library step: a [Success] with its value or a [Failure] with the exception that
 * stopped it.
 */
sealed class TResult<out T> {

    data class Success<out T>(val value: T) : TResult<T>()

    data class Failure(val exception: Throwable) : TResult<Nothing>()

    /**
     * Receives the outcome of [safeRunAsync]; what it returns is handed back to the caller.
     */
    interface Handler {
        fun success(value: Any?): Any?

        fun failure(exception: Throwable): Any?
    }

    companion object {
        fun <T> success(value: T): TResult<T> = Success(value)

        fun failure(exception: Throwable): TResult<Nothing> = Failure(exception)
    }
}

/**
 * Thrown inside a mapper when an earlier step failed; the mapper turns [error] into its failure
 * result.
 */
internal class PreviousMapperError(val error: Throwable) : Exception(error)
