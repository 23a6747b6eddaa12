/*
 * Describes, as Apollo compiled selections, the field tree for a core_channels request. The root
 * field takes a fixed has_live_audio of true and a slug bound to the channel variable. Its data
 * list holds entries whose fields come from the shared ChannelSelections set. The lists are built
 * once at class load, innermost first, and getRootFields hands out the outermost.
 */
package app.graphql.queries;

import app.graphql.fragment.ChannelSelections;
import app.graphql2.CoreChannelData;
import app.graphql2.CoreChannels;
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

public final class CoreChannelsQuery {
  public static final CoreChannelsQuery INSTANCE = new CoreChannelsQuery();

  /**
   * __typename is selected beside the fragment so each data entry reports its concrete type. The
   * channel fields apply only when that type is core_channels, the fragment's sole possible type.
   */
  private static final List<CompiledSelection> typenameFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType()))).build(),
      (new CompiledFragment.Builder("core_channels", CollectionsKt.listOf("core_channels"))).selections(ChannelSelections.INSTANCE.getChannelFields())
         .build()
   });
   private static final List<CompiledSelection> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", new CompiledListType(CoreChannelData.Companion.getType()))).selections(typenameFields).build()
   );
   /**
    * has_live_audio is a literal sent on every request. slug is filled from the operation variable
    * named channel, not from one named slug.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(
      (new CompiledField.Builder("core_channels", CoreChannels.Companion.getType())).arguments(CollectionsKt.listOf(new CompiledArgument[] {
         (new CompiledArgument.Builder("has_live_audio", true)).build(),
         (new CompiledArgument.Builder("slug", (new CompiledVariable("channel")))).build()
      })).selections(dataFields).build()
   );

   /**
    * Returns the same static one-element list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private CoreChannelsQuery() {
   }
}
