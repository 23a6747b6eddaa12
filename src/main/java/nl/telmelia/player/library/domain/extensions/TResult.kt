package nl.telmelia.player.library.domain.extensions

import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns the value of a successful [TResult], or null otherwise.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T> TResult<*>.valueOrNull(): T? = (this as? TResult.Success<T>)?.value

/**
 * Safely runs a suspending block and passes its result to the handler's success().
 * If the block or success() throws an exception, the handler's failure() is called with the thrown exception.
 *
 * @param handler Handler to invoke with the result if the block succeeds, or with the exception if it fails
 * @param block The suspending operation to execute
 * @return What the handler returned
 */
internal suspend fun <T> safeRunAsync(
    handler: TResult.Handler,
    block: suspend () -> T
): Any? {
    return try {
        val result = block()
        // success() runs inside the try, so an exception it throws also reaches failure().
        handler.success(result)
    } catch (e: CancellationException) {
        // Coroutine cancellation is rethrown so it propagates to the caller.
        throw e
    } catch (e: Throwable) {
        // Any other exception is handed to failure().
        handler.failure(e)
    }
}
