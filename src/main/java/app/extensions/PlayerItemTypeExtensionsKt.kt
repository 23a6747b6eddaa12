/*
 * Maps every PlayerItemType to a label string resource, and several of these ids are shared with
 * the other enum label mappings.
 */
package app.extensions

import androidx.annotation.StringRes
import app.res.Strings
import nl.obleria.npo.domain.model.PlayerItemType

/**
 * Get the string resource id of the options represented by this enum
 */
@StringRes
fun PlayerItemType.getLabelResId(): Int {
    return when (this) {
        // These two ids are the same ones EpisodeType uses for PROGRAM and FRAGMENT.
        PlayerItemType.PROGRAM_EPISODE -> Strings.typeProgramEpisode
        PlayerItemType.PROGRAM_FRAGMENT -> Strings.typeFragment
        PlayerItemType.LIVE_AUDIO -> Strings.typeLiveAudio
        PlayerItemType.LIVE_VIDEO -> Strings.typeLiveVideo
        // The playlist and concert performance types share one label, so the label alone cannot
        // tell them apart.
        PlayerItemType.CLASSICAL_PLAYLIST_PERFORMANCE -> Strings.typeClassicalPerformance
        PlayerItemType.CLASSICAL_CONCERT_PERFORMANCE -> Strings.typeClassicalPerformance
        PlayerItemType.PODCAST_EPISODE -> Strings.typePodcastEpisode
        PlayerItemType.RADIO_NEWS -> Strings.typeRadioNews
    }
}
