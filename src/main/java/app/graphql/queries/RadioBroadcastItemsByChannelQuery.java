/*
 * Builds the compiled selection tree for listing radio broadcast items by channel and programme.
 * The radio_broadcast_items root field mixes variable arguments with two literals,
 * has_audio_assets true and limit 20. It selects a data list whose entries take the
 * RadioBroadcastItemSelections fields when their __typename is radio_broadcast_items. No total or
 * page count is selected, only data.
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

public final class RadioBroadcastItemsByChannelQuery {
  public static final RadioBroadcastItemsByChannelQuery INSTANCE = new RadioBroadcastItemsByChannelQuery();

  /**
   * Pairs __typename with a fragment whose only possible type is radio_broadcast_items. An entry
   * of any other type would get just its __typename.
   */
  private static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType()))).build(),
      (new CompiledFragment.Builder("radio_broadcast_items", CollectionsKt.listOf("radio_broadcast_items"))).selections(RadioBroadcastItemSelections.INSTANCE.getBroadcastItemFields())
         .build()
   });
   /**
    * Only data is selected from the pagination object, so the response carries no count of items
    * or pages.
    */
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", new CompiledListType(RadioBroadcastItems.Companion.getType()))).selections(typenameFields).build()
   );
   /**
    * has_audio_assets and limit are literals fixed in this tree, so every request sends true and
    * 20 whatever variables are supplied. Changing the page size means editing this line, not
    * passing a variable. channel, order_by, order_direction, page and programme each read the
    * variable of the same name.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcast_items", RadioBroadcastItemsPagination.Companion.getType())
      .arguments(CollectionsKt.listOf(new CompiledArgument[] {
         (new CompiledArgument.Builder("channel", (new CompiledVariable("channel")))).build(),
         (new CompiledArgument.Builder("has_audio_assets", true)).build(),
         (new CompiledArgument.Builder("limit", 20)).build(),
         (new CompiledArgument.Builder("order_by", (new CompiledVariable("order_by")))).build(),
         (new CompiledArgument.Builder("order_direction", (new CompiledVariable("order_direction")))).build(),
         (new CompiledArgument.Builder("page", (new CompiledVariable("page")))).build(),
         (new CompiledArgument.Builder("programme", (new CompiledVariable("programme")))).build()
      })).selections(dataFields)
      .build());

   /**
    * Returns the same static list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   /**
    * Private constructor; INSTANCE is the only object created.
    */
   private RadioBroadcastItemsByChannelQuery() {
   }
}
