/*
 * Maps stored sort text to a SortOption, with null or unknown text giving Episodic.
 */
package app.player

import nl.obleria.npo.domain.model.SortOption

fun parseSortOption(value: String?): SortOption {
    return when (value) {
        "serial" -> SortOption.Serial
        "episodic" -> SortOption.Episodic
        else -> SortOption.Episodic
    }
}
