/*
 * Builds the compiled selection tree for fetching radio programmes by id. The radio_programmes
 * root field takes ids, order_by and order_direction from same-named variables. It selects a data
 * list whose entries carry __typename and, for radio_programmes entries, the
 * ProgrammeDetailSelections fields.
 */
package app.graphql.queries;

import app.graphql.fragment.ProgrammeDetailSelections;
import app.graphql2.RadioProgrammeType;
import app.graphql2.RadioProgrammes;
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

public final class RadioProgrammesByIdsQuery {
  public static final RadioProgrammesByIdsQuery INSTANCE = new RadioProgrammesByIdsQuery();

  /**
   * The fragment's only possible type is radio_programmes. __typename is selected so each entry
   * can be matched to it.
   */
  private static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType()))).build(),
      (new CompiledFragment.Builder("radio_programmes", CollectionsKt.listOf("radio_programmes"))).selections(ProgrammeDetailSelections.INSTANCE.getDetailFields())
         .build()
   });
   /**
    * Only data is selected, so no total or paging fields come back.
    */
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", new CompiledListType(RadioProgrammeType.Companion.getType()))).selections(typenameFields).build()
   );
   /**
    * No limit or page argument is passed, so the set of programmes is fixed by the ids variable.
    * Only the order comes from the other two variables.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_programmes", RadioProgrammes.Companion.getType())
      .arguments(CollectionsKt.listOf(new CompiledArgument[] {
         (new CompiledArgument.Builder("ids", (new CompiledVariable("ids")))).build(),
         (new CompiledArgument.Builder("order_by", (new CompiledVariable("order_by")))).build(),
         (new CompiledArgument.Builder("order_direction", (new CompiledVariable("order_direction")))).build()
      })).selections(dataFields)
      .build());

   /**
    * Returns the same static list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private RadioProgrammesByIdsQuery() {
   }
}
