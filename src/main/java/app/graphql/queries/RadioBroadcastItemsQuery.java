/*
 * Selects only the total of broadcast items that have audio assets for a channel and programme. It
 * asks for a single item on page 1, so the request names at most one item while total still comes
 * back.
 */
package app.graphql.queries;

import app.graphql2.IntType;
import app.graphql2.RadioBroadcastItemsPagination;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledVariable;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 Compiled selections:

radio_broadcast_items(
  channel: $channel
  has_audio_assets: true
  limit: 1
  page: 1
  programme: $programme
) {
  total
}
 */
public final class RadioBroadcastItemsQuery {
  public static final RadioBroadcastItemsQuery INSTANCE = new RadioBroadcastItemsQuery();

  /**
   * total is the one field read and is declared a non-null Int.
   */
  private static final List<CompiledField> totalSelections = CollectionsKt.listOf(new CompiledField.Builder("total", new CompiledNotNullType(IntType.Companion.getType())).build());

  /**
   * has_audio_assets, limit and page are literals. Only channel and programme come from variables,
   * so this query cannot page through items.
   */
  private static final List<CompiledField> itemsSelections = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcast_items", RadioBroadcastItemsPagination.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(), new CompiledArgument.Builder("has_audio_assets", Boolean.TRUE).build(), new CompiledArgument.Builder("limit", 1).build(), new CompiledArgument.Builder("page", 1).build(), new CompiledArgument.Builder("programme", new CompiledVariable("programme")).build())).selections(totalSelections).build());

  private RadioBroadcastItemsQuery() {
  }

  /**
   * Returns the same root list each time.
   */
  public final List<CompiledField> getSelections() {
    return itemsSelections;
  }
}
