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
 * Singleton with the compiled selection tree for a channel's broadcast items, paged and ordered by
 * the caller.
 */
public final class RadioBroadcastItemsByChannelQuery {
  public static final RadioBroadcastItemsByChannelQuery INSTANCE = new RadioBroadcastItemsByChannelQuery();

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
    * has_audio_assets and limit are literals. Items without audio are never requested, and every
    * page holds at most 20.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcast_items", RadioBroadcastItemsPagination.Companion.getType())
      .arguments(CollectionsKt.listOf(new Argument[] {
         (new Argument.Builder("channel", (new Variable("channel")))).build(),
         (new Argument.Builder("has_audio_assets", true)).build(),
         (new Argument.Builder("limit", 20)).build(),
         (new Argument.Builder("order_by", (new Variable("order_by")))).build(),
         (new Argument.Builder("order_direction", (new Variable("order_direction")))).build(),
         (new Argument.Builder("page", (new Variable("page")))).build(),
         (new Argument.Builder("programme", (new Variable("programme")))).build()
      })).selections(dataFields)
      .build());

   public final List getRootFields() {
      return queryFields;
   }

   private RadioBroadcastItemsByChannelQuery() {
   }
}
