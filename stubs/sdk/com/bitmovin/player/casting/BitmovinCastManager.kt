// Stand-in for the Bitmovin player SDK's com.bitmovin.player.casting.BitmovinCastManager (not
// served by any registry). No cast device is ever found here, so no session is connected.
package com.bitmovin.player.casting

class BitmovinCastManager private constructor() {

    /**
     * True while a cast session is connected; there are no devices, so never.
     */
    val isConnected: Boolean
        get() = false

    /**
     * Opens the cast dialog for picking a device; with no devices it is never shown, so false.
     */
    fun showDialog(): Boolean = false

    companion object {
        private val instance = BitmovinCastManager()

        @JvmStatic
        fun getInstance(): BitmovinCastManager = instance
    }
}
