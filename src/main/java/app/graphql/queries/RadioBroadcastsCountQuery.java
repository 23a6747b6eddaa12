/*
 * Requests only the non-null total of radio broadcasts with audio assets for a channel and
 * programme. limit and page are fixed at 1, so at most one item is asked for alongside the count.
 */
package app.graphql.queries;

import app.graphql2.IntType;
import app.graphql2.RadioBroadcastsPagination;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledVariable;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 Compiled selections:

radio_broadcasts(
  channel: $channel
  limit: 1
  page: 1
  programme: $programme
  with_audio_assets: true
) {
  total
}
 */
public final class RadioBroadcastsCountQuery {
  public static final RadioBroadcastsCountQuery INSTANCE = new RadioBroadcastsCountQuery();

  private static final List<CompiledField> totalSelections = CollectionsKt.listOf(new CompiledField.Builder("total", new CompiledNotNullType(IntType.Companion.getType())).build());

  /**
   * Same shape as RadioBroadcastItemsQuery, but on radio_broadcasts and with the filter named
   * with_audio_assets rather than has_audio_assets. The filter is fixed to true, and only channel
   * and programme are caller variables.
   */
  private static final List<CompiledField> broadcastsSelections = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcasts", RadioBroadcastsPagination.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(), new CompiledArgument.Builder("limit", 1).build(), new CompiledArgument.Builder("page", 1).build(), new CompiledArgument.Builder("programme", new CompiledVariable("programme")).build(), new CompiledArgument.Builder("with_audio_assets", Boolean.TRUE).build())).selections(totalSelections).build());

  private RadioBroadcastsCountQuery() {
  }

  /**
   * Every call returns the same list object.
   */
  public final List<CompiledField> getSelections() {
    return broadcastsSelections;
  }
}
