/*
 * Maps each SearchFilterType to its label string resource; the exhaustive when forces a mapping
 * for every new value.
 */
package app.extensions

import androidx.annotation.StringRes
import app.res.Strings
import nl.obleria.npo.domain.model.SearchFilterType

/**
 * Get the string resource id of the options represented by this enum
 */
@StringRes
fun SearchFilterType.getLabelResId(): Int {
    return when (this) {
        SearchFilterType.PODCAST -> Strings.typePodcast
        SearchFilterType.PODCAST_EPISODE -> Strings.typePodcastEpisode
        SearchFilterType.PROGRAM -> Strings.typeProgram
        // BROADCAST_ITEM gets the fragment label, the same id EpisodeType.FRAGMENT uses.
        SearchFilterType.BROADCAST_ITEM -> Strings.typeFragment
        SearchFilterType.CONCERT -> Strings.typeConcert
        SearchFilterType.PLAYLIST -> Strings.typePlaylist
        SearchFilterType.UNKNOWN -> Strings.typeUnknown
    }
}
