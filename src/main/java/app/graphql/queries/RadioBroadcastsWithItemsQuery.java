/*
 * Builds the compiled selection tree for fetching radio broadcasts by id together with their
 * broadcast items. The nesting runs from radio_broadcasts to a data list of broadcasts, then to
 * each broadcast's radio_broadcast_items list. There each item carries __typename and the
 * RadioBroadcastItemSelections fields. No other field of the broadcast itself is selected.
 */
package app.graphql.queries;

import app.graphql.fragment.RadioBroadcastItemSelections;
import app.graphql2.RadioBroadcastItems;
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

public final class RadioBroadcastsWithItemsQuery {
  public static final RadioBroadcastsWithItemsQuery INSTANCE = new RadioBroadcastsWithItemsQuery();

  /**
   * Item entries get the fragment fields only when their __typename is radio_broadcast_items.
   */
  private static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType()))).build(),
      (new CompiledFragment.Builder("radio_broadcast_items", CollectionsKt.listOf("radio_broadcast_items"))).selections(RadioBroadcastItemSelections.INSTANCE.getBroadcastItemFields())
         .build()
   });
   /**
    * The items field is typed as a non-null list of non-null items. A broadcast with no items must
    * therefore come back with an empty list, not null, and a null element also breaks the declared
    * type.
    */
   private static final List<CompiledField> itemFields = CollectionsKt.listOf(
      (new CompiledField.Builder("radio_broadcast_items", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RadioBroadcastItems.Companion.getType()))))).selections(typenameFields).build()
   );
   /**
    * Each broadcast in data selects only its radio_broadcast_items, through itemFields above.
    */
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", new CompiledListType(RadioBroadcasts.Companion.getType()))).selections(itemFields).build()
   );
   /**
    * Only the id variable is passed. No with_audio_assets flag is sent, unlike the
    * broadcasts-by-id query without items.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcasts", RadioBroadcastsPagination.Companion.getType())
      .arguments(CollectionsKt.listOf(
         (new CompiledArgument.Builder("id", (new CompiledVariable("id")))).build()
      ))
      .selections(dataFields)
      .build());

   /**
    * Returns the same static list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private RadioBroadcastsWithItemsQuery() {
   }
}
