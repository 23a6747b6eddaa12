package nl.obleria.npo.domain.model

/**
 * A sort order of episodes or podcasts. orderBy and orderDirection are the GraphQL arguments;
 * title names the option in analytics; its label in the sort menu is getLabelResId.
 */
sealed class SortOption(
    val title: String,
    val orderBy: String,
    val orderDirection: String
) {
    object Serial : SortOption("serial", "published_at", "asc")

    object Episodic : SortOption("episodic", "published_at", "desc")

    object Newest : SortOption("newest", "published_at", "desc")

    object Oldest : SortOption("oldest", "published_at", "asc")

    object Popular : SortOption("popular", "popularity_rank", "asc")

    object Alphabetical : SortOption("alphabetical", "name", "asc")

    object NextBroadcast : SortOption("next_broadcast", "next_future_broadcast", "asc")
}
