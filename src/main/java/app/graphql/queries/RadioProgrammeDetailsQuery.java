package app.graphql.queries;

import types.IntType;
import app.graphql2.RadioProgrammeType;
import types.RadioProgrammes;
import app.graphql2.StringType;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;
import compiled.Argument;
import compiled.Variable;

/**
 * Singleton with the compiled selection tree for programme names, slugs and per-programme item
 * counts on one channel.
 */
public final class RadioProgrammeDetailsQuery {
  public static final RadioProgrammeDetailsQuery INSTANCE = new RadioProgrammeDetailsQuery();

  /**
   * All three fields are declared non-null.
   */
  private static final List<CompiledField> programmeFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("name", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(), 
      (new CompiledField.Builder("slug", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(), 
      (new CompiledField.Builder("radio_broadcast_items_count", CompiledGraphQL.notNull(IntType.Companion.getType()))).arguments(CollectionsKt.listOf(new Argument[] {
         (new Argument.Builder("date", (new Variable("date")))).build(), 
         (new Argument.Builder("has_audio_assets", true)).build()
      })).build()
   });
   private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", CompiledGraphQL.list(RadioProgrammeType.Companion.getType()))).selections(programmeFields).build()
   );
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_programmes", RadioProgrammes.Companion.getType())
      .arguments(CollectionsKt.listOf(
         (new Argument.Builder("channel", (new Variable("channel")))).build()
      ))
      .selections(dataFields)
      .build());

   public final List getRootFields() {
      return queryFields;
   }

   private RadioProgrammeDetailsQuery() {
   }
}
