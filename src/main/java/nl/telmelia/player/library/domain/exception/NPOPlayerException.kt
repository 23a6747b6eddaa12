package nl.telmelia.player.library.domain.exception

/**
 * Every failure the library reports to the app while creating a player or loading a source.
 */
sealed class NPOPlayerException(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /**
     * The player could not be built from the supplied configuration.
     */
    class PlayerInitializationException(message: String) : NPOPlayerException(message)

    /**
     * The stream-link service refused the request or could not be reached; [statusCode] is the
     * HTTP status, or null when no response came.
     */
    class StreamLinkException(
        val statusCode: Int?,
        message: String?,
        cause: Throwable? = null,
    ) : NPOPlayerException(message, cause)

    /**
     * Any other failure while loading a source; the original is the cause.
     */
    class UnknownPlayerLoadingException(cause: Throwable) : NPOPlayerException(cause.message, cause)
}
