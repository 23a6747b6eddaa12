package app.text

import nl.obleria.npo.domain.model.SearchFilterType

/**
 * The label shown for a search result's type: the type's name as the search answers it, for a
 * type the app knows; nothing otherwise.
 */
object SearchTypeLabels {
    fun getLabel(value: String): String =
        SearchFilterType.entries.firstOrNull { it != SearchFilterType.UNKNOWN && it.value == value }?.value.orEmpty()
}
