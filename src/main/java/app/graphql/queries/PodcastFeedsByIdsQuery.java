package app.graphql.queries;

import app.graphql.fragment.FeedSelections;
import types.IntType;
import app.graphql2.PodcastFeedType;
import types.PodcastFeeds;
import app.graphql2.StringType;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;
import compiled.Argument;
import compiled.Fragment;
import compiled.Selection;
import compiled.Variable;

/**
 * Singleton with the compiled selection tree for fetching podcast feeds by a list of ids.
 */
public final class PodcastFeedsByIdsQuery {
  public static final PodcastFeedsByIdsQuery INSTANCE = new PodcastFeedsByIdsQuery();

  private static final List<Selection> typenameFields = CollectionsKt.listOf(new Selection[] {
      (new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(),
      (new Fragment.Builder("podcast_feeds", CollectionsKt.listOf("podcast_feeds"))).selections(FeedSelections.INSTANCE.getFeedFields())
         .build()
  });

  /**
   * The same shape as the paged feed query, so both results can share the feed fragment fields.
   */
  private static final List<CompiledField> pageFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("total", CompiledGraphQL.notNull(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("data", CompiledGraphQL.list(PodcastFeedType.Companion.getType()))).selections(typenameFields).build()
   });

  /**
   * No limit, page or channel argument is sent. Only ids and the two ordering variables reach the
   * server.
   */
  private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("podcast_feeds", PodcastFeeds.Companion.getType())
      .arguments(CollectionsKt.listOf(new Argument[] {
         (new Argument.Builder("ids", (new Variable("ids")))).build(), 
         (new Argument.Builder("order_by", (new Variable("order_by")))).build(), 
         (new Argument.Builder("order_direction", (new Variable("order_direction")))).build()
      })).selections(pageFields)
      .build());

   public final List getRootFields() {
      return queryFields;
   }

   private PodcastFeedsByIdsQuery() {
   }
}
