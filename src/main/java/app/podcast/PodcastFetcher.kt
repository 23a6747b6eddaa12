package app.podcast

import app.data.PodcastRepository

/**
 * Custom fetcher to load a podcast from the data layer
 */
class PodcastFetcher(private val podcastRepository: PodcastRepository) {

    suspend fun fetchPodcast(podcastId: String?) = podcastRepository.getPodcast(podcastId)
}
