package nl.obleria.npo.domain.model

/**
 * The rows of the home screen, filled in one by one; a row the response lacks stays empty.
 */
class HomeDataContainer {
    var headlines: List<Headline> = emptyList()
    var newsArticles: List<NewsArticle> = emptyList()
    var suggestedPodcasts: List<Podcast> = emptyList()
    var suggestedEpisodes: List<Episode> = emptyList()
    var newEpisodes: List<Episode> = emptyList()
    var programs: List<Program> = emptyList()
    var podcasts: List<Podcast> = emptyList()
    var latestBroadcastItems: List<Episode> = emptyList()
}
