// Stand-in for the Bitmovin player SDK's sources, com.bitmovin.player.api.source (not served by any
// registry): SourceConfig, SourceType and Source. Nothing is fetched or decoded: a source's length
// and liveness are what its config's metadata says (durationInMillis, isLiveStream, as the player
// library writes them); with no length there, a file the stub server serves at the source's path
// (with the server setting) is as long as that file, as the real SDK reads the length from the file;
// a source with no length plays as a live stream, or, marked not live, on without an end.
// SourceOptions gives its start.
package com.bitmovin.player.api.source

/**
 * Where a source is and how it is described.
 */
open class SourceConfig(
    val url: String,
    val type: SourceType,
) {
    var title: String? = null
    var description: String? = null
    var posterSource: String? = null
    var metadata: Map<String, String>? = null
    var options: SourceOptions = SourceOptions()
}

/**
 * How a source starts: [startOffset] seconds into it (on demand), or behind the live edge when
 * negative (live); null starts at the beginning, or at the live edge.
 */
data class SourceOptions(val startOffset: Double? = null)

enum class SourceType { Dash, Hls, Progressive }

/**
 * A source as a player loads it.
 */
class Source private constructor(val config: SourceConfig) {

    /**
     * True for a live stream: marked live in the metadata, or without a length.
     */
    val isLive: Boolean
        get() = config.metadata?.get(IS_LIVE_KEY)?.toBooleanStrictOrNull() ?: (lengthSeconds == null)

    /**
     * Length in seconds; infinite for a live stream and for one whose length is not given, -1
     * while not loaded.
     */
    val duration: Double
        get() = when {
            !isLoaded -> -1.0
            isLive -> Double.POSITIVE_INFINITY
            else -> lengthSeconds ?: Double.POSITIVE_INFINITY
        }

    internal var isLoaded = false

    private val lengthSeconds: Double? by lazy {
        config.metadata?.get(DURATION_KEY)?.toLongOrNull()?.let { it / 1000.0 } ?: fileSeconds()
    }

    /** The length of the stub server's file at this source's path: 1000 of its silent bytes a second. */
    private fun fileSeconds(): Double? {
        val server = System.getProperty("nl.obleria.npo.serverUrl") ?: return null
        val connection = java.net.URL(server.trimEnd('/') + java.net.URI(config.url).rawPath).openConnection() as java.net.HttpURLConnection
        return try {
            connection.contentLengthLong.takeIf { connection.responseCode == 200 && it > 0 }?.let { it / 1000.0 }
        } catch (e: java.io.IOException) {
            null
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private const val DURATION_KEY = "durationInMillis"
        private const val IS_LIVE_KEY = "isLiveStream"

        @JvmStatic
        fun create(sourceConfig: SourceConfig): Source = Source(sourceConfig)
    }
}
