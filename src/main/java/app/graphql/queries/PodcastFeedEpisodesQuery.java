/*
 * Builds the compiled selections of a paged podcast_episodes query for one feed. feed, order_by,
 * order_direction and page come from operation variables, while limit is fixed at 20 and platform
 * is a literal. The response shape matches the id-based episode query: a non-null total plus a
 * data list of episodes expanded through PodcastEpisodeSelections. The static initializer
 * assembles the lists, and getRoot returns the top one through INSTANCE.
 */
package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;

import app.graphql.fragment.PodcastEpisodeSelections;
import app.graphql2.IntType;
import app.graphql2.EpisodeConnectionType;
import app.graphql2.PodcastEpisodesType;
import app.graphql2.StringType;

/** Compiled selections of the paged query for the episodes of a podcast feed. */
public final class PodcastFeedEpisodesQuery {
    public static final PodcastFeedEpisodesQuery INSTANCE = new PodcastFeedEpisodesQuery();
    private static final List<CompiledSelection> episodeSelections;
    private static final List<CompiledField> podcastDataSelections;
    private static final List<CompiledField> podcastEpisodesField;

    static {
        // The list is kept in a local so the same instance becomes both the stored field and
        // data's selections.
        List<CompiledSelection> listOf = kotlin.collections.CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledFragment.Builder("podcast_episodes", kotlin.collections.CollectionsKt.listOf("podcast_episodes")).selections(PodcastEpisodeSelections.INSTANCE.getPodcastEpisodeFields()).build()});
        episodeSelections = listOf;
        podcastDataSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("total", new CompiledNotNullType(IntType.Companion.getType())).build(), new CompiledField.Builder("data", new CompiledListType(EpisodeConnectionType.Companion.getType())).selections(listOf).build()});
        // Because limit is a literal 20, callers can vary the feed, the sort order and the page
        // but not the page size, which can only be changed here.
        podcastEpisodesField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("podcast_episodes", PodcastEpisodesType.Companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("feed", new CompiledVariable("feed")).build(), new CompiledArgument.Builder("limit", 20).build(), new CompiledArgument.Builder("order_by", new CompiledVariable("order_by")).build(), new CompiledArgument.Builder("order_direction", new CompiledVariable("order_direction")).build(), new CompiledArgument.Builder("page", new CompiledVariable("page")).build(), new CompiledArgument.Builder("platform", "npo-luister").build()})).selections(podcastDataSelections).build());
    }

    private PodcastFeedEpisodesQuery() {
    }

    /**
     * Returns the shared static list holding the single podcast_episodes field.
     */
    public final List<CompiledField> getRoot() {
        return podcastEpisodesField;
    }
}
