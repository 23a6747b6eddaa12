package nl.obleria.npo.domain.model

/**
 * value is the type's name in search responses, such as "Podcastaflevering". UNKNOWN stands for
 * any result type the app cannot show as its own filter.
 */
enum class SearchFilterType(val value: String) {
    PROGRAM("Programma"),
    BROADCAST_ITEM("Fragment"),
    PODCAST("Podcast"),
    PODCAST_EPISODE("Podcastaflevering"),
    PLAYLIST("Speellijst"),
    CONCERT("Concert"),
    UNKNOWN("")
}
