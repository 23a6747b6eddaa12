package app.extensions

import androidx.annotation.StringRes
import app.res.Strings
import nl.obleria.npo.domain.model.EpisodeType

/**
 * Get the string resource id of the options represented by this enum
 */
@StringRes
fun EpisodeType.getLabelResId(): Int {
    // PROGRAM and PODCAST reuse the episode labels also used by PlayerItemType.
    return when (this) {
        EpisodeType.PROGRAM -> Strings.typeProgramEpisode
        EpisodeType.FRAGMENT -> Strings.typeFragment
        EpisodeType.PODCAST -> Strings.typePodcastEpisode
    }
}
