/*
 * Holds the application context and creates a single PlayerLibrary from it lazily, on first
 * access.
 */
package app.services

import android.content.Context
import player.PlayerLibrary

class AppServices(applicationContext: Context) {
    @JvmField
    val applicationContext = applicationContext

    val library: PlayerLibrary by lazy {
        PlayerLibrary(applicationContext)
    }
}
