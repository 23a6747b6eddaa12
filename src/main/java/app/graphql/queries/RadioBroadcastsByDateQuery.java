/*
 * Builds the Apollo selection tree for broadcasts on a channel within a date range, capped by a
 * caller-set limit. Each item in data reports its __typename and, when that is radio_broadcasts,
 * the shared ShowSelections fields. The two inner lists are declared first so the root list can
 * wrap them, and getSelections returns it through INSTANCE.
 */
package app.graphql.queries;

import app.graphql.fragment.ShowSelections;
import app.graphql2.RadioBroadcasts;
import app.graphql2.RadioBroadcastsPagination;
import app.graphql2.StringType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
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
  public static final RadioBroadcastsByDateQuery INSTANCE = new RadioBroadcastsByDateQuery();

  /**
   * Holds both a field and a fragment, so its element type is CompiledSelection. The non-null
   * __typename is what the radio_broadcasts type condition is checked against.
   */
  private static final List<CompiledSelection> typenameAndBroadcastsSelections = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledFragment.Builder("radio_broadcasts", CollectionsKt.listOf("radio_broadcasts")).selections(ShowSelections.INSTANCE.getShowFields()).build());

  /**
   * data is a list, and every element is read with the typename-plus-fragment selection above.
   */
  private static final List<CompiledField> dataSelections = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(RadioBroadcasts.Companion.getType())).selections(typenameAndBroadcastsSelections).build());

  /**
   * The date_range argument is bound to the variable named date, so callers provide date. No page
   * argument is sent, unlike in RadioBroadcastsQuery2.
   */
  private static final List<CompiledField> broadcastsSelections = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcasts", RadioBroadcastsPagination.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(), new CompiledArgument.Builder("date_range", new CompiledVariable("date")).build(), new CompiledArgument.Builder("limit", new CompiledVariable("limit")).build())).selections(dataSelections).build());

  private RadioBroadcastsByDateQuery() {
  }

  /**
   * Returns the shared root list.
   */
  public final List<CompiledField> getSelections() {
    return broadcastsSelections;
  }
}
