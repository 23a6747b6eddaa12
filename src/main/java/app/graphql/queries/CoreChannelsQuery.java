package app.graphql.queries;

import fragment.ChannelSelections;
import types.CoreChannel;
import types.CoreChannels;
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
 * Singleton with the compiled selection tree for core channels.
 */
public final class CoreChannelsQuery {
  public static final CoreChannelsQuery INSTANCE = new CoreChannelsQuery();

  /**
   * __typename gates the channel fragment to results typed "core_channels".
   */
  private static final List<Selection> typenameFields = CollectionsKt.listOf(new Selection[] {
      (new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(),
      (new Fragment.Builder("core_channels", CollectionsKt.listOf("core_channels"))).selections(ChannelSelections.INSTANCE.getChannelFields())
         .build()
   });
   private static final List<Selection> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", CompiledGraphQL.list(CoreChannel.Companion.getType()))).selections(typenameFields).build()
   );
   /**
    * has_live_audio is a literal true, so channels without live audio are never requested.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(
      (new CompiledField.Builder("core_channels", CoreChannels.Companion.getType())).arguments(CollectionsKt.listOf(new Argument[] {
         (new Argument.Builder("has_live_audio", true)).build(),
         (new Argument.Builder("slug", (new Variable("channel")))).build()
      })).selections(dataFields).build()
   );

   public final List getRootFields() {
      return queryFields;
   }

   private CoreChannelsQuery() {
   }
}
