package app.podcast

import app.data.PodcastRepository

/**
 * Custom fetcher to load podcast episodes from the data layer
 */
class EpisodeFetcher(private val podcastRepository: PodcastRepository) {

    /**
     * Passes the paging cursor and limit to the repository exactly as given.
     */
    suspend fun fetchEpisodes(podcastId: String?, seasonId: String?, cursor: String?, limit: Int) =
        podcastRepository.getEpisodes(podcastId, seasonId, cursor, limit)
}
