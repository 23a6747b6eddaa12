package logging

import timber.log.Timber

/**
 * App-wide logger over Timber. The short forms (d, e) and the long forms (debug, error, log...)
 * write to the same trees; writer, instance and logger return this same object for the call
 * forms that go through them.
 */
object Logger {
    val writer: Logger get() = this
    val instance: Logger get() = this
    val logger: Logger get() = this

    /**
     * Sets a one-time tag for the next log call.
     */
    fun tag(tag: String): Logger {
        Timber.tag(tag)
        return this
    }

    fun d(throwable: Throwable?) = Timber.d(throwable)

    fun e(throwable: Throwable?, message: String) = Timber.e(throwable, message)

    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun log(throwable: Throwable) = Timber.d(throwable)

    fun logMsg(message: String) = Timber.d(message)

    fun logMessage(message: String) = Timber.d(message)

    fun warning(message: String?) = Timber.w(message)

    fun warn(throwable: Throwable?, message: String) = Timber.w(throwable, message)

    fun error(message: String) = Timber.e(message)

    fun error(throwable: Throwable?, message: String? = null) = Timber.e(throwable, message)

    fun critical(throwable: Throwable?, message: String) = Timber.wtf(throwable, message)

    fun logError(message: String) = Timber.e(message)

    fun logError(throwable: Throwable?, message: String? = null) = Timber.e(throwable, message)

    fun logException(throwable: Throwable?, message: String? = null) = Timber.e(throwable, message)
}
