package nl.telmelia.player.library.domain.stream_link.model

/**
 * What a stream is: programme id, titles, poster and age rating.
 */
data class StreamLinkMetaData(
    val prid: String,
    val sourceIP: String?,
    val duration: Long?,
    val description: String?,
    val contentDescription: ContentDescription?,
    val broadcaster: String?,
    val title: String?,
    val poster: String?,
)

/**
 * The age rating of a stream with its content pictograms (NICAM).
 */
data class ContentDescription(
    val nicam: List<String>,
    val ageRating: String,
)
