package nl.telmelia.tag.sdk

/**
 * Logger of the SDK; an integrator may pass its own as the custom logger.
 */
interface Logger {
    fun d(message: String, throwable: Throwable? = null)
    fun e(message: String, throwable: Throwable? = null)
    fun i(message: String, throwable: Throwable? = null)
    fun w(message: String, throwable: Throwable? = null)
}
