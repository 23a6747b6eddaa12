/*
 * Builds the compiled selection tree for fetching radio broadcast items by a single id. The
 * radio_broadcast_items root field takes only the id variable. It selects a data list whose
 * entries carry __typename and, for radio_broadcast_items entries, the
 * RadioBroadcastItemSelections fields. There are no literal arguments, so no audio-asset filter or
 * limit is sent.
 */
package app.graphql.queries;

import app.graphql.fragment.RadioBroadcastItemSelections;
import app.graphql2.RadioBroadcastItems;
import app.graphql2.RadioBroadcastItemsPagination;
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

public final class RadioBroadcastItemsPageQuery {
  public static final RadioBroadcastItemsPageQuery INSTANCE = new RadioBroadcastItemsPageQuery();

  /**
   * __typename is needed so each data entry can be matched to the fragment's one possible type.
   */
  private static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType()))).build(),
      (new CompiledFragment.Builder("radio_broadcast_items", CollectionsKt.listOf("radio_broadcast_items"))).selections(RadioBroadcastItemSelections.INSTANCE.getBroadcastItemFields())
         .build()
   });
   /**
    * data is a nullable list; only it is selected from the pagination object.
    */
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", new CompiledListType(RadioBroadcastItems.Companion.getType()))).selections(typenameFields).build()
   );
   /**
    * id is the only argument and comes from the variable of the same name.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(
      new CompiledField.Builder("radio_broadcast_items", RadioBroadcastItemsPagination.Companion.getType())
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

   private RadioBroadcastItemsPageQuery() {
   }
}
