// Stand-in for Fotoapparat's loggers (not served by Maven Central): to the Android log, or to
// several loggers at once.
package io.fotoapparat.log

import android.util.Log

fun interface Logger {
    fun log(message: String)
}

fun logcat() = Logger { Log.d("Fotoapparat", it) }

fun loggers(vararg loggers: Logger) = Logger { message -> loggers.forEach { it.log(message) } }
