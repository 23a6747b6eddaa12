package nl.obleria.npo.domain.model

/**
 * What is stored with an offline copy. mid is the media id the copy is stored under and
 * durationSeconds the length in seconds.
 */
data class OfflineItemMetadata(
    val mid: String,
    val title: String? = null,
    val slug: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val url: String? = null,
    val durationSeconds: Long? = null,
    val date: String? = null,
    val type: String? = null,
    val publisher: String? = null,
    val isAdPlaying: Boolean = false
)
