/*
 * Builds the compiled selection tree for listing radio programmes of a channel with a
 * per-programme count. The radio_programmes root field takes the channel variable. Each programme
 * in data selects non-null name and slug strings and a non-null radio_broadcast_items_count int.
 * No fragment is used, so every field is listed in place.
 */
package app.graphql.queries;

import app.graphql2.IntType;
import app.graphql2.RadioProgrammeType;
import app.graphql2.RadioProgrammes;
import app.graphql2.StringType;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledVariable;

public final class RadioProgrammeDetailsQuery {
  public static final RadioProgrammeDetailsQuery INSTANCE = new RadioProgrammeDetailsQuery();

  /**
   * The count field carries its own arguments. date comes from an operation variable, and
   * has_audio_assets is fixed to true. The date variable is read at this nested level, not on the
   * root field, so each programme's count uses the same date.
   */
  private static final List<CompiledField> programmeFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("name", new CompiledNotNullType(StringType.Companion.getType()))).build(), 
      (new CompiledField.Builder("slug", new CompiledNotNullType(StringType.Companion.getType()))).build(), 
      (new CompiledField.Builder("radio_broadcast_items_count", new CompiledNotNullType(IntType.Companion.getType()))).arguments(CollectionsKt.listOf(new CompiledArgument[] {
         (new CompiledArgument.Builder("date", (new CompiledVariable("date")))).build(), 
         (new CompiledArgument.Builder("has_audio_assets", true)).build()
      })).build()
   });
   /**
    * data is a nullable list whose entries all use programmeFields.
    */
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", new CompiledListType(RadioProgrammeType.Companion.getType()))).selections(programmeFields).build()
   );
   /**
    * channel is the only root argument and reads the variable of the same name.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_programmes", RadioProgrammes.Companion.getType())
      .arguments(CollectionsKt.listOf(
         (new CompiledArgument.Builder("channel", (new CompiledVariable("channel")))).build()
      ))
      .selections(dataFields)
      .build());

   /**
    * Returns the same static one-element list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private RadioProgrammeDetailsQuery() {
   }
}
