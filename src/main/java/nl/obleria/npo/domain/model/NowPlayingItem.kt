package nl.obleria.npo.domain.model

import java.time.ZonedDateTime

/**
 * What is on air now: a track or a program. image holds the downloaded picture; from and until are
 * known only for programs.
 */
data class NowPlayingItem(
    val image: ByteArray?,
    val title: String,
    val subtitle: String,
    val coreBroadcasters: List<Broadcaster>?,
    val isLive: Boolean,
    val from: ZonedDateTime? = null,
    val until: ZonedDateTime? = null
)
