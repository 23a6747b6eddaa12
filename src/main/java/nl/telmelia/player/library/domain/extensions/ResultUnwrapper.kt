package nl.telmelia.player.library.domain.extensions

/**
 * Error handling utilities that unwrap TResult values and throw typed exceptions on failures.
 *
 * Used to chain operations on TResult values without manually handling each success/failure case.
 * Errors are propagated as PreviousMapperError exceptions.
 */
internal object ResultUnwrapper {
    /**
     * Unwraps a [TResult], returning the value on success or throwing
     * [PreviousMapperError] on failure so mappers can chain cleanly.
     */
    internal fun unwrap(result: TResult<*>): Any? {
        // With no else branch, this when is exhaustive only over Success and Failure. A Success
        // holding null returns null here, so follow with requireNotNull when a value is mandatory.
        return when (result) {
            is TResult.Success -> result.value
            is TResult.Failure -> throw PreviousMapperError(result.exception)
        }
    }

    /**
     * Requires a non-null value, throwing [PreviousMapperError] when the
     * preceding mapper step produced no result.
     */
    internal fun <T : Any> T?.requireNotNull(): T =
        this ?: throw PreviousMapperError(NullPointerException())

    /**
     * Requires a non-null, non-blank string, throwing [PreviousMapperError]
     * when the preceding mapper step produced no result.
     */
    internal fun String?.requireNotBlank(): String =
        this?.takeIf { it.isNotBlank() }
            ?: throw PreviousMapperError(NullPointerException())
}
