/*
 * Builds the podcast episode selection set once at class initialization and serves it through
 * INSTANCE. The static block builds the broadcaster selection first and nests it in the feed
 * selection. The feed selection is then placed under podcast_feeds, so each inner list exists
 * before the list that uses it. The feed itself may be null, but a feed that is present must carry
 * its name and its broadcaster list.
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql2.BroadcasterType;
import app.graphql2.PodcastFeedType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection sets of the podcast episode fragment (on podcast_episodes).
public final class PodcastEpisodeSelections {

    /**
     * Created before the static block assigns the lists; the constructor reads none of them.
     */
    public static final PodcastEpisodeSelections INSTANCE = new PodcastEpisodeSelections();
    /**
     * Raw List of eleven CompiledField entries, in selection order.
     */
    private static final List podcastEpisodeFields;

    static {
        // A single local, so every string field below takes its type from the same companion.
        StringType.Companion stringType = StringType.Companion;
        // Broadcasters carry only a nullable name.
        List<CompiledSelection> broadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        // A feed's core_broadcasters is a non-null list of non-null entries: an empty list is
        // allowed, but a null list or a null entry is not.
        List<CompiledSelection> feedFields = CollectionsKt.listOf(new CompiledField.Builder("name", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("core_broadcasters",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(BroadcasterType.Companion.getType()))))
                        .selections(broadcasterFields).build());
        // Only id is non-null; duration is a text such as 00:32:10.
        podcastEpisodeFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("title", stringType.getType()).build(),
                new CompiledField.Builder("slug", stringType.getType()).build(),
                new CompiledField.Builder("subtitle", stringType.getType()).build(),
                new CompiledField.Builder("description", stringType.getType()).build(),
                new CompiledField.Builder("url", stringType.getType()).build(),
                new CompiledField.Builder("image_url", stringType.getType()).build(),
                new CompiledField.Builder("audio_url", stringType.getType()).build(),
                new CompiledField.Builder("duration", stringType.getType()).build(),
                new CompiledField.Builder("published_at", stringType.getType()).build(),
                new CompiledField.Builder("podcast_feeds", PodcastFeedType.Companion.getType()).selections(feedFields).build()});
    }

    /**
     * Every call returns the same list, built once at class initialization.
     */
    public final List getPodcastEpisodeFields() {
        // Returns the same list object on every call.
        return podcastEpisodeFields;
    }

    private PodcastEpisodeSelections() {
    }
}
