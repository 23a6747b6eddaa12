package podcast

import androidx.navigation.NavDirections
import nl.obleria.npo.domain.model.Podcast
import nl.obleria.npo.presentation.NavGraphDirections

/**
 * Opens a podcast's detail screen, by the podcast's url name or by id.
 */
object PodcastDirections {
    fun toPodcast(podcast: Podcast?, id: String?): NavDirections =
        NavGraphDirections.actionToPodcast(podcast?.slug, id ?: podcast?.id)
}
