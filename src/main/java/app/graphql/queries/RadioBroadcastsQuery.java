/*
 * Builds the compiled selection tree for fetching radio broadcasts by id. The radio_broadcasts
 * root field takes the id variable and a literal with_audio_assets of true. It selects a data list
 * whose entries take the ShowSelections fields when their __typename is radio_broadcasts.
 */
package app.graphql.queries;

import app.graphql.fragment.ShowSelections;
import app.graphql2.RadioBroadcasts;
import app.graphql2.RadioBroadcastsPagination;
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

public final class RadioBroadcastsQuery {
  public static final RadioBroadcastsQuery INSTANCE = new RadioBroadcastsQuery();

  /**
   * The fragment's only possible type is radio_broadcasts, so the ShowSelections fields apply just
   * to entries reporting that __typename.
   */
  private static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType()))).build(),
      (new CompiledFragment.Builder("radio_broadcasts", CollectionsKt.listOf("radio_broadcasts"))).selections(ShowSelections.INSTANCE.getShowFields())
         .build()
   });
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", new CompiledListType(RadioBroadcasts.Companion.getType()))).selections(typenameFields).build()
   );
   /**
    * The flag here is named with_audio_assets, not has_audio_assets as on radio_broadcast_items.
    * Argument names are the server's, so each field's own spelling must be kept. It is sent as
    * true on every request.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcasts", RadioBroadcastsPagination.Companion.getType())
      .arguments(CollectionsKt.listOf(new CompiledArgument[] {
         (new CompiledArgument.Builder("id", (new CompiledVariable("id")))).build(),
         (new CompiledArgument.Builder("with_audio_assets", true)).build()
      })).selections(dataFields)
      .build());

   /**
    * Returns the same static one-element list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private RadioBroadcastsQuery() {
   }
}
