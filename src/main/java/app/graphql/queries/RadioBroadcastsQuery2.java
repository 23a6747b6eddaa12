/*
 * Builds the Apollo selection tree for one page of broadcasts that have audio assets, for a given
 * channel and programme. Results are sorted by the caller's order_by and order_direction. Each
 * data item gives its __typename and, for radio_broadcasts, the ShowSelections fields. Page size
 * is fixed at 20 and the caller picks the page. Lists are built inner to outer, and getSelections
 * returns the root through INSTANCE.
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

radio_broadcasts(channel: $channel, limit: 20, order_by: $order_by, order_direction: $order_direction, page: $page, programme: $programme, with_audio_assets: true) {
  data {
    __typename
    ... on radio_broadcasts {
      (fields of ShowSelections)
    }
  }
}
 */
public final class RadioBroadcastsQuery2 {
  public static final RadioBroadcastsQuery2 INSTANCE = new RadioBroadcastsQuery2();

  /**
   * __typename is non-null, and the fragment's single type condition is radio_broadcasts, so items
   * of any other type get no ShowSelections fields.
   */
  private static final List<CompiledSelection> typenameAndBroadcastsSelections = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledFragment.Builder("radio_broadcasts", CollectionsKt.listOf("radio_broadcasts")).selections(ShowSelections.INSTANCE.getShowFields()).build());

  private static final List<CompiledField> dataSelections = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(RadioBroadcasts.Companion.getType())).selections(typenameAndBroadcastsSelections).build());

  /**
   * limit 20 is a literal, so page sizes are fixed: 45 broadcasts fill two pages of 20 and leave 5
   * for a third. with_audio_assets is also fixed to true, while channel, programme, page and both
   * ordering values come from variables.
   */
  private static final List<CompiledField> broadcastsSelections = CollectionsKt.listOf(new CompiledField.Builder("radio_broadcasts", RadioBroadcastsPagination.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(), new CompiledArgument.Builder("limit", 20).build(), new CompiledArgument.Builder("order_by", new CompiledVariable("order_by")).build(), new CompiledArgument.Builder("order_direction", new CompiledVariable("order_direction")).build(), new CompiledArgument.Builder("page", new CompiledVariable("page")).build(), new CompiledArgument.Builder("programme", new CompiledVariable("programme")).build(), new CompiledArgument.Builder("with_audio_assets", Boolean.TRUE).build())).selections(dataSelections).build());

  private RadioBroadcastsQuery2() {
  }

  /**
   * Returns the shared root list.
   */
  public final List<CompiledField> getSelections() {
    return broadcastsSelections;
  }
}
