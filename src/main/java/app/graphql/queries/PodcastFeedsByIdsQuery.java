/*
 * Builds the compiled selection tree for fetching podcast feeds by id. The podcast_feeds root
 * field takes ids, order_by and order_direction, each from a variable of the same name. It returns
 * a non-null total and a data list whose entries carry __typename and, for podcast_feeds entries,
 * the shared FeedSelections fields.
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

public final class PodcastFeedsByIdsQuery {
  public static final PodcastFeedsByIdsQuery INSTANCE = new PodcastFeedsByIdsQuery();

  /**
   * __typename is selected alongside the fragment so each entry can be matched against the
   * fragment's single possible type, podcast_feeds. Only matching entries receive the
   * FeedSelections fields.
   */
  private static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType()))).build(),
      (new CompiledFragment.Builder("podcast_feeds", CollectionsKt.listOf("podcast_feeds"))).selections(FeedSelections.INSTANCE.getFeedFields())
         .build()
  });

  /**
   * total is non-null, while data is a nullable list of entries described by typenameFields above,
   * which must therefore be declared first.
   */
  private static final List<CompiledField> pageFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("total", new CompiledNotNullType(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("data", new CompiledListType(PodcastFeedType.Companion.getType()))).selections(typenameFields).build()
   });

  /**
   * There is no page or limit argument, so the set of feeds returned is fixed by the ids variable.
   * Only the order varies, through the two ordering variables.
   */
  private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("podcast_feeds", PodcastFeeds.Companion.getType())
      .arguments(CollectionsKt.listOf(new CompiledArgument[] {
         (new CompiledArgument.Builder("ids", (new CompiledVariable("ids")))).build(), 
         (new CompiledArgument.Builder("order_by", (new CompiledVariable("order_by")))).build(), 
         (new CompiledArgument.Builder("order_direction", (new CompiledVariable("order_direction")))).build()
      })).selections(pageFields)
      .build());

   /**
    * Returns the same static list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private PodcastFeedsByIdsQuery() {
   }
}
