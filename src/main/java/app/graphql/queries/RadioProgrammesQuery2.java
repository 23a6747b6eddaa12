/*
 * Lists up to 100 radio programmes that have concerts, on a fixed channel, sorted by name
 * ascending. It reads each programme's slug and name plus the last_page and current_page counters,
 * and it takes no variables, so every request is identical.
 */
package app.graphql.queries;

import app.graphql2.IntType;
import app.graphql2.RadioProgrammeType;
import app.graphql2.RadioProgrammes;
import app.graphql2.StringType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 Compiled selections:

radio_programmes(channel: "npo-radio-4", has_concerts: true, limit: 100, order_by: "name", order_direction: "asc") {
  last_page
  current_page
  data {
    slug
    name
  }
}
 */
public final class RadioProgrammesQuery2 {
  public static final RadioProgrammesQuery2 INSTANCE = new RadioProgrammesQuery2();

  /**
   * slug and name are both non-null, unlike most leaf fields in the other queries here.
   */
  private static final List<CompiledField> channelSelections = CollectionsKt.listOf(new CompiledField.Builder("slug", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledField.Builder("name", new CompiledNotNullType(StringType.Companion.getType())).build());

  /**
   * last_page and current_page are returned next to data so a caller can compare them. With no
   * page argument, this query cannot itself request a later page, so any programmes past the first
   * 100 would need another query to see.
   */
  private static final List<CompiledField> pageSelections = CollectionsKt.listOf(new CompiledField.Builder("last_page", new CompiledNotNullType(IntType.Companion.getType())).build(), new CompiledField.Builder("current_page", new CompiledNotNullType(IntType.Companion.getType())).build(), new CompiledField.Builder("data", new CompiledListType(RadioProgrammeType.Companion.getType())).selections(channelSelections).build());

  /**
   * Every argument is a literal, which is why this file imports no CompiledVariable.
   */
  private static final List<CompiledField> programmesSelections = CollectionsKt.listOf(new CompiledField.Builder("radio_programmes", RadioProgrammes.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", "npo-radio-4").build(), new CompiledArgument.Builder("has_concerts", Boolean.TRUE).build(), new CompiledArgument.Builder("limit", 100).build(), new CompiledArgument.Builder("order_by", "name").build(), new CompiledArgument.Builder("order_direction", "asc").build())).selections(pageSelections).build());

  private RadioProgrammesQuery2() {
  }

  /**
   * Returns the same root list on every call.
   */
  public final List<CompiledField> getSelections() {
    return programmesSelections;
  }
}
