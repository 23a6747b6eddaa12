/*
 * Sends each log call to up to two sinks in turn: first the custom Logger if one was given, then
 * logcat under the fixed tag when useLogcat is set. Debug and info go to Android Log, while errors
 * and warnings go through SentryLogcatAdapter.
 */
package nl.telmelia.tag.sdk.internal.utils

import android.annotation.SuppressLint
import android.util.Log

import io.sentry.android.core.SentryLogcatAdapter

import nl.telmelia.tag.sdk.Logger

@SuppressLint("LogNotTimber")
internal class DefaultLogger(
    private val tag: String,
    private val useLogcat: Boolean,
    private val customLogger: Logger? = null,
) : Logger {

    override fun d(message: String, throwable: Throwable?) {
        // The custom logger runs whatever useLogcat is, so turning logcat off leaves it active.
        customLogger?.d(message, throwable)
        if (useLogcat) Log.d(tag, message, throwable)
    }

    override fun e(message: String, throwable: Throwable?) {
        customLogger?.e(message, throwable)
        if (useLogcat) SentryLogcatAdapter.e(tag, message, throwable)
    }

    override fun i(message: String, throwable: Throwable?) {
        customLogger?.i(message, throwable)
        if (useLogcat) Log.i(tag, message, throwable)
    }

    override fun w(message: String, throwable: Throwable?) {
        customLogger?.w(message, throwable)
        if (useLogcat) SentryLogcatAdapter.w(tag, message, throwable)
    }
}
