package app.graphql.queries;

import fragment.BroadcastSelections;
import app.graphql2.RadioBroadcasts;
import app.graphql2.RadioBroadcastsPagination;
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
 * Singleton with the compiled selection tree for broadcasts looked up by the "id" variable.
 */
public final class RadioBroadcastsQuery {
  public static final RadioBroadcastsQuery INSTANCE = new RadioBroadcastsQuery();

  /**
   * __typename gates the broadcast fragment to results typed "radio_broadcasts".
   */
  private static final List<Selection> typenameFields = CollectionsKt.listOf(new Selection[] {
      (new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(),
      (new Fragment.Builder("radio_broadcasts", CollectionsKt.listOf("radio_broadcasts"))).selections(BroadcastSelections.INSTANCE.getBroadcastFields())
         .build()
   });
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", CompiledGraphQL.list(RadioBroadcasts.Companion.getType()))).selections(typenameFields).build()
   );
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcasts", RadioBroadcastsPagination.Companion.getType())
      .arguments(CollectionsKt.listOf(new Argument[] {
         (new Argument.Builder("id", (new Variable("id")))).build(),
         (new Argument.Builder("with_audio_assets", true)).build()
      })).selections(dataFields)
      .build());

   public final List getRootFields() {
      return queryFields;
   }

   private RadioBroadcastsQuery() {
   }
}
