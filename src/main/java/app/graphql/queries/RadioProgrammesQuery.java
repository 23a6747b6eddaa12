package app.graphql.queries;

import app.graphql.fragment.ProgrammeDetailSelections;
import app.graphql2.RadioProgrammeType;
import types.RadioProgrammes;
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
 * Singleton with the compiled selection tree for the programmes of a channel, using the shared
 * programme detail fragment.
 */
public final class RadioProgrammesQuery {
  public static final RadioProgrammesQuery INSTANCE = new RadioProgrammesQuery();

  /**
   * __typename gates the detail fragment to results typed "radio_programmes".
   */
  private static final List<Selection> typenameFields = CollectionsKt.listOf(new Selection[] {
      (new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(),
      (new Fragment.Builder("radio_programmes", CollectionsKt.listOf("radio_programmes"))).selections(ProgrammeDetailSelections.INSTANCE.getDetailFields())
         .build()
   });
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", CompiledGraphQL.list(RadioProgrammeType.Companion.getType()))).selections(typenameFields).build()
   );
   /**
    * limit and ordering come from variables. No page argument is sent, so only the first page can
    * be requested.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_programmes", RadioProgrammes.Companion.getType())
      .arguments(CollectionsKt.listOf(new Argument[] {
         (new Argument.Builder("channel", (new Variable("channel")))).build(),
         (new Argument.Builder("limit", (new Variable("limit")))).build(),
         (new Argument.Builder("order_by", (new Variable("order_by")))).build(),
         (new Argument.Builder("order_direction", (new Variable("order_direction")))).build()
      })).selections(dataFields)
      .build());

   public final List getRootFields() {
      return queryFields;
   }

   private RadioProgrammesQuery() {
   }
}
