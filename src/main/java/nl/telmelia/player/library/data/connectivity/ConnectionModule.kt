package nl.telmelia.player.library.data.connectivity

import android.content.Context
import device.NPOConnectivityManager
import device.NPONoiseManager

/**
 * One network watcher and one noise watcher for all players. initializeDI must run before either
 * is first asked for.
 */
object ConnectionModule {

    private lateinit var applicationContext: Context

    private val connectivityManager: NPOConnectivityManager by lazy {
        NPOConnectivityManager(applicationContext)
    }

    private val noiseManager: NPONoiseManager by lazy {
        NPONoiseManager(applicationContext)
    }

    fun provideNPOConnectivityManager(): NPOConnectivityManager = connectivityManager

    fun provideNoiseManager(): NPONoiseManager = noiseManager

    fun initializeDI(context: Context) {
        applicationContext = context.applicationContext
    }
}
