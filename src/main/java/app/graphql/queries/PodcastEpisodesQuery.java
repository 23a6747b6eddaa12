/*
 * Builds the compiled selections of a podcast_episodes query keyed by an id variable. The query
 * asks for a non-null total and a data list whose items expand, through a typename-matched
 * fragment, to the fields from PodcastEpisodeSelections. The static initializer assembles the
 * lists, and getRoot returns the top one.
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

/** Compiled selections of the query that loads podcast episodes by id. */
public final class PodcastEpisodesQuery {
    public static final PodcastEpisodesQuery INSTANCE = new PodcastEpisodesQuery();
    private static final List<CompiledSelection> episodeSelections;
    private static final List<CompiledField> podcastDataSelections;
    private static final List<CompiledField> podcastEpisodesField;

    static {
        // The episode selections are built once in a local so the same list can be stored in the
        // field and passed as data's selections below.
        List<CompiledSelection> listOf = kotlin.collections.CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledFragment.Builder("podcast_episodes", kotlin.collections.CollectionsKt.listOf("podcast_episodes")).selections(PodcastEpisodeSelections.INSTANCE.getPodcastEpisodeFields()).build()});
        episodeSelections = listOf;
        // total is marked non-null, while data is a list type, so the fragment selections apply to
        // each episode it returns.
        podcastDataSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("total", new CompiledNotNullType(IntType.Companion.getType())).build(), new CompiledField.Builder("data", new CompiledListType(EpisodeConnectionType.Companion.getType())).selections(listOf).build()});
        // id is bound to the operation variable of the same name, which the caller supplies; it is
        // the query's only argument.
        podcastEpisodesField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("podcast_episodes", PodcastEpisodesType.Companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument.Builder("id", new CompiledVariable("id")).build())).selections(podcastDataSelections).build());
    }

    private PodcastEpisodesQuery() {
    }

    /**
     * Returns the shared static list holding the single podcast_episodes field.
     */
    public final List<CompiledField> getRoot() {
        return podcastEpisodesField;
    }
}
