package nl.telmelia.player.library.domain.analytics.extention

import java.net.URI
import util.tryOrNull

/**
 * mapOf keeps insertion order, so entries earlier in this list win when several keys occur in one
 * url.
 */
private val CDN_PROVIDERS by lazy {
    mapOf(
        "nep.global.ssl.fastly.net" to "NEP-FASTLY",
        "npo-fsly.cdn.streamgate.io" to "NEP-FASTLY",
        "npo-fsly-2.cdn.streamgate.io" to "NEP-FASTLY",
        "cdn.streamgate.nl" to "NEP",
        "pr.lswcdn.net" to "NEP-LSW",
        "cdn.eurovisioncdn.net" to "EUROVISION",
        "npo.prd.cdn.bcms.kpn.com" to "KPN",
        "cdn.bcms.kpn.com" to "KPN",
        "Akamai" to "AKEMAI",
        "icecast.obleria.nl" to "OBLERIA-ICECAST",
        "content.obleria.nl" to "OBLERIA-CONTENT",
        "podcast.telmelia.nl" to "NPO-PODCAST",
        "video.obleria.nl" to "OBLERIA-VIDEO",
        "download.obleria.nl" to "OBLERIA-DOWNLOAD",
        "download.nos.nl" to "NOS",
        "entry.cdn.npoaudio.nl" to "NPOAUDIO",
        "file://" to "OFFLINE"
    )
}

/**
 * Returns a CDN provider name for this url
 * @return the provider of the first known CDN host that the url contains (ignoring case),
 * otherwise the host of the url without a leading "www."
 */
fun String.getCdnProvider(): String? {
    CDN_PROVIDERS.forEach { (key, value) ->
        if (this.contains(key, true)) {
            return value
        }
    }
    return getBaseDomain(this)
}

private fun getBaseDomain(h: String) = tryOrNull {
    URI(h).host.removePrefix("www.")
}
