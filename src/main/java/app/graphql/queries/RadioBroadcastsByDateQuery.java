package app.graphql.queries;

import app.graphql.fragment.ShowSelections;
import app.graphql2.RadioBroadcasts;
import app.graphql2.RadioBroadcastsPagination;
import app.graphql2.StringType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;
import graphql.Argument;
import graphql.Fragment;
import graphql.Selection;
import graphql.Variable;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 Compiled selections:

radio_broadcasts(channel: $channel, date_range: $date, limit: $limit) {
  data {
    __typename
    ... on radio_broadcasts {
      (fields of ShowSelections)
    }
  }
}
 */
public final class RadioBroadcastsByDateQuery {
  /**
   * Single shared instance; the private constructor keeps it the only one.
   */
  public static final RadioBroadcastsByDateQuery INSTANCE = new RadioBroadcastsByDateQuery();

  /**
   * __typename is selected beside the fragment so the parser can tell whether each item is a
   * radio_broadcasts before it reads the ShowSelections fields.
   */
  private static final List<Selection> typenameAndBroadcastsSelections = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(), new Fragment.Builder("radio_broadcasts", CollectionsKt.listOf("radio_broadcasts")).selections(ShowSelections.INSTANCE.getShowFields()).build());

  private static final List<CompiledField> dataSelections = CollectionsKt.listOf(new CompiledField.Builder("data", CompiledGraphQL.list(RadioBroadcasts.Companion.getType())).selections(typenameAndBroadcastsSelections).build());

  /**
   * The operation variable is named date but feeds the date_range argument, so callers must bind
   * date. This list must stay below dataSelections because static fields initialize in text order,
   * and an earlier position would pass null.
   */
  private static final List<CompiledField> broadcastsSelections = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcasts", RadioBroadcastsPagination.Companion.getType()).arguments(CollectionsKt.listOf(new Argument.Builder("channel", new Variable("channel")).build(), new Argument.Builder("date_range", new Variable("date")).build(), new Argument.Builder("limit", new Variable("limit")).build())).selections(dataSelections).build());

  private RadioBroadcastsByDateQuery() {
  }

  public final List<CompiledField> getSelections() {
    return broadcastsSelections;
  }
}
