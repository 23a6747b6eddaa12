/*
 * Builds the compiled selection tree for a paged, filtered listing of podcast feeds. The
 * podcast_feeds root field takes six arguments from operation variables and returns a non-null
 * total plus a data list. Each entry selects __typename and, when that is podcast_feeds, the
 * fields from FeedSelections. The selection part is field for field the same as the ids-based feed
 * query; only the arguments differ.
 */
package app.graphql.queries;

import app.graphql.fragment.FeedSelections;
import app.graphql2.IntType;
import app.graphql2.PodcastFeedType;
import app.graphql2.PodcastFeeds;
import app.graphql2.StringType;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

public final class PodcastFeedsQuery {
  public static final PodcastFeedsQuery INSTANCE = new PodcastFeedsQuery();

  /**
   * The fragment applies only to entries whose __typename is podcast_feeds, so __typename has to
   * stay selected for the match to be made.
   */
  private static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType()))).build(),
      (new CompiledFragment.Builder("podcast_feeds", CollectionsKt.listOf("podcast_feeds"))).selections(FeedSelections.INSTANCE.getFeedFields())
         .build()
  });

  /**
   * total is a non-null int. data is a nullable list built from typenameFields, which is declared
   * above so the reference resolves.
   */
  private static final List<CompiledField> pageFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("total", new CompiledNotNullType(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("data", new CompiledListType(PodcastFeedType.Companion.getType()))).selections(typenameFields).build()
   });

   /**
    * The subcategory argument is filled from the variable named category, so a caller choosing a
    * subcategory sets category. The other five arguments read variables of their own names. For
    * example, a variables map holding category and page sends those values as subcategory and
    * page.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("podcast_feeds", PodcastFeeds.Companion.getType())
      .arguments(CollectionsKt.listOf(new CompiledArgument[] {
         (new CompiledArgument.Builder("channel", (new CompiledVariable("channel")))).build(), 
         (new CompiledArgument.Builder("limit", (new CompiledVariable("limit")))).build(), 
         (new CompiledArgument.Builder("order_by", (new CompiledVariable("order_by")))).build(), 
         (new CompiledArgument.Builder("order_direction", (new CompiledVariable("order_direction")))).build(), 
         (new CompiledArgument.Builder("page", (new CompiledVariable("page")))).build(), 
         (new CompiledArgument.Builder("subcategory", (new CompiledVariable("category")))).build()
      })).selections(pageFields)
      .build());

   /**
    * Returns the same static one-element list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private PodcastFeedsQuery() {
   }
}
