package nl.obleria.npo.domain.model

/**
 * One search hit. type is null when the result has no type at all; category is the text shown
 * under the title, the subtitle (the programme or feed it belongs to) unless given.
 */
data class SearchResult(
    val id: String? = null,
    val type: SearchResultType? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val category: String? = subtitle,
    val imageUrl: String? = null,
    val date: String? = null,
    val duration: String? = null,
    val channel: String? = null,
    val url: String? = null
) : SearchItem
