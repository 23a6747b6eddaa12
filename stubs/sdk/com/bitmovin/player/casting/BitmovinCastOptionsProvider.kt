// Stand-in for the Bitmovin player SDK's com.bitmovin.player.casting.BitmovinCastOptionsProvider (not
// served by any registry): the Cast options provider that the app's own provider extends. Its defaults
// are the options builder's, with the receiver left running when a session ends (the app overrides that).
package com.bitmovin.player.casting

import android.content.Context
import cast.sdk.CastOptions
import cast.sdk.OptionsProvider

open class BitmovinCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions =
        CastOptions.Builder().setStopReceiverApplicationWhenEndingSession(false).build()

    override fun getAdditionalSessionProviders(context: Context): List<*>? = null
}
