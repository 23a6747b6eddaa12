/*
 * Builds the Cast options by starting from the options the Bitmovin base provider produces and
 * copying several of their settings into a new builder. It then forces the receiver application to
 * stop when a session ends.
 */
package nl.obleria.npo.presentation.player.casting

import android.content.Context
import com.bitmovin.player.casting.BitmovinCastOptionsProvider
import cast.sdk.CastOptions

class CastOptionsProvider : BitmovinCastOptionsProvider() {
    override fun getAdditionalSessionProviders(context: Context): Nothing? {
        return null
    }

    /**
     * The base options are read and copied through configureBuilder first. The true set afterwards
     * replaces the stop-receiver value copied from them, so the built options always have it true.
     */
    override fun getCastOptions(context: Context): CastOptions {
        val optionsBuilder = CastOptions.Builder()
        val castOptions = super.getCastOptions(context)

        return configureBuilder(optionsBuilder, castOptions)
            .setStopReceiverApplicationWhenEndingSession(true)
            .build()
    }

    /**
     * Transfer the Bitmovin settings for the Cast options to our custom options builder
     */
    private fun configureBuilder(
        builder: CastOptions.Builder,
        castOptions: CastOptions
    ): CastOptions.Builder =
        builder.h(castOptions.j0())
            .d(castOptions.f0())
            .e(castOptions.g0())
            .c(castOptions.c0())
            .f(castOptions.h0())
            .setStopReceiverApplicationWhenEndingSession(castOptions.i0())
}
