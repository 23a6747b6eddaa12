package app.graphql.queries;

import app.graphql2.DurationType;
import app.graphql2.RadioBroadcastsPagination;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;
import graphql.Argument;
import graphql.Variable;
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
  /**
   * Single shared instance; the private constructor keeps it the only one.
   */
  public static final RadioBroadcastsCountQuery INSTANCE = new RadioBroadcastsCountQuery();

  /**
   * total is non-null, so a response without it fails to parse instead of yielding null.
   */
  private static final List<CompiledField> totalSelections = CollectionsKt.listOf(new CompiledField.Builder("total", CompiledGraphQL.notNull(DurationType.Companion.getType())).build());

  /**
   * Only total is read, so one item on page 1 is enough. The filter is with_audio_assets here,
   * while RadioBroadcastItemsQuery uses has_audio_assets.
   */
  private static final List<CompiledField> broadcastsSelections = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcasts", RadioBroadcastsPagination.Companion.getType()).arguments(CollectionsKt.listOf(new Argument.Builder("channel", new Variable("channel")).build(), new Argument.Builder("limit", 1).build(), new Argument.Builder("page", 1).build(), new Argument.Builder("programme", new Variable("programme")).build(), new Argument.Builder("with_audio_assets", Boolean.TRUE).build())).selections(totalSelections).build());

  private RadioBroadcastsCountQuery() {
  }

  public final List<CompiledField> getSelections() {
    return broadcastsSelections;
  }
}
