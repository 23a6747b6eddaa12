package app.extensions

import androidx.annotation.StringRes
import app.res.Strings
import nl.obleria.npo.domain.model.SortOption

/**
 * Get the string resource id of the label of this sort option; its title is the key sent to
 * analytics.
 */
@StringRes
fun SortOption.getLabelResId(): Int = when (this) {
    SortOption.NextBroadcast -> Strings.sortNextBroadcast
    SortOption.Alphabetical -> Strings.sortAlphabetical
    SortOption.Popular -> Strings.sortPopular
    SortOption.Newest, SortOption.Episodic -> Strings.sortNewest
    SortOption.Oldest, SortOption.Serial -> Strings.sortOldest
}
