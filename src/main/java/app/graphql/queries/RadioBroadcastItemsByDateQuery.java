package app.graphql.queries;

import fragment.BroadcastItemSelections;
import app.graphql2.RadioBroadcastItems;
import app.graphql2.RadioBroadcastItemsPagination;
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
 * Singleton with the compiled selection tree for a channel's broadcast items within a date range.
 */
public final class RadioBroadcastItemsByDateQuery {
  public static final RadioBroadcastItemsByDateQuery INSTANCE = new RadioBroadcastItemsByDateQuery();

  /**
   * __typename gates the item fragment to results typed "radio_broadcast_items".
   */
  private static final List<Selection> typenameFields = CollectionsKt.listOf(new Selection[] {
      (new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(),
      (new Fragment.Builder("radio_broadcast_items", CollectionsKt.listOf("radio_broadcast_items"))).selections(BroadcastItemSelections.INSTANCE.getBroadcastItemFields())
         .build()
   });
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", CompiledGraphQL.list(RadioBroadcastItems.Companion.getType()))).selections(typenameFields).build()
   );
   /**
    * No ordering arguments are sent. The limit is fixed at 20 and has_audio_assets is fixed to
    * true.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcast_items", RadioBroadcastItemsPagination.Companion.getType())
      .arguments(CollectionsKt.listOf(new Argument[] {
         (new Argument.Builder("channel", (new Variable("channel")))).build(),
         (new Argument.Builder("date_range", (new Variable("date")))).build(),
         (new Argument.Builder("has_audio_assets", true)).build(),
         (new Argument.Builder("limit", 20)).build(),
         (new Argument.Builder("page", (new Variable("page")))).build(),
         (new Argument.Builder("programme", (new Variable("program")))).build()
      })).selections(dataFields)
      .build());

   public final List getRootFields() {
      return queryFields;
   }

   private RadioBroadcastItemsByDateQuery() {
   }
}
