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
 * Singleton with the compiled selection tree for a paged, filtered list of podcast feeds.
 */
public final class PodcastFeedsQuery {
  public static final PodcastFeedsQuery INSTANCE = new PodcastFeedsQuery();

  /**
   * __typename lets the fragment's feed fields apply only to results typed "podcast_feeds".
   */
  private static final List<Selection> typenameFields = CollectionsKt.listOf(new Selection[] {
      (new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(),
      (new Fragment.Builder("podcast_feeds", CollectionsKt.listOf("podcast_feeds"))).selections(FeedSelections.INSTANCE.getFeedFields())
         .build()
  });

  /**
   * total is non-null and can be read even when data is null or empty.
   */
  private static final List<CompiledField> pageFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("total", CompiledGraphQL.notNull(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("data", CompiledGraphQL.list(PodcastFeedType.Companion.getType()))).selections(typenameFields).build()
   });

   /**
    * Every argument comes from a variable, so the caller controls paging and ordering.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("podcast_feeds", PodcastFeeds.Companion.getType())
      .arguments(CollectionsKt.listOf(new Argument[] {
         (new Argument.Builder("channel", (new Variable("channel")))).build(), 
         (new Argument.Builder("limit", (new Variable("limit")))).build(), 
         (new Argument.Builder("order_by", (new Variable("order_by")))).build(), 
         (new Argument.Builder("order_direction", (new Variable("order_direction")))).build(), 
         (new Argument.Builder("page", (new Variable("page")))).build(), 
         (new Argument.Builder("subcategory", (new Variable("category")))).build()
      })).selections(pageFields)
      .build());

   public final List getRootFields() {
      return queryFields;
   }

   private PodcastFeedsQuery() {
   }
}
