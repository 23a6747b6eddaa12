/*
 * Describes, as a tree of Apollo field selections, a request for the current edition of a chart on
 * a channel. The request returns the chart's metadata, the edition dates and position count, and
 * up to $limit positions, each with a 600 by 600 image URL and a track. Leaf lists are declared
 * first, and each outer list wraps the ones above it, ending in editionSelections, which
 * getSelections hands out through the single INSTANCE. Callers must bind the variables channel, id
 * and limit.
 */
package app.graphql.queries;

import app.graphql.fragment.TrackFields;
import app.graphql2.BannerLocationType;
import app.graphql2.ChartData;
import app.graphql2.ChartEditions;
import app.graphql2.ChartPosition;
import app.graphql2.ChartType;
import app.graphql2.IntType;
import app.graphql2.ImageType;
import app.graphql2.StringType;
import app.graphql2.Track;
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

cms_chart_editions(channel: $channel, chart_id: $id, current: 1) {
  data {
    cms_charts {
      id
      title
      show_previous_positions
    }
    id
    featured_start_date
    featured_end_date
    position_count
    positions(limit: $limit) {
      position
      track_id
      title
      artist
      last_position
      total_positions
      broadcast_time
      cms_image {
        url(height: 600, width: 600)
      }
      track {
        __typename
        ... on radio_tracks {
          (fields of TrackFields)
        }
      }
    }
  }
}
 */
public final class ChartEditionsQuery {
  /**
   * Sole instance. The constructor is private and empty, so creating this before the lists below
   * depends on none of them.
   */
  public static final ChartEditionsQuery INSTANCE = new ChartEditionsQuery();

  /**
   * Fields read from the nested cms_charts object. All three are nullable, since none is wrapped
   * in CompiledNotNullType.
   */
  private static final List<CompiledField> chartFieldSelections = CollectionsKt.listOf(new CompiledField.Builder("id", StringType.Companion.getType()).build(), new CompiledField.Builder("title", StringType.Companion.getType()).build(), new CompiledField.Builder("show_previous_positions", BannerLocationType.Companion.getType()).build());

  /**
   * The image size is fixed here as literal arguments rather than variables, so every request asks
   * for the 600 by 600 URL. Changing the size means editing both numbers.
   */
  private static final List<CompiledField> imageSelections = CollectionsKt.listOf(new CompiledField.Builder("url", StringType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build())).build());

  /**
   * The track is read polymorphically. __typename is requested and non-null so the response can be
   * matched against the radio_tracks type condition, and the shared TrackFields selections apply
   * only when it matches. Other track types yield just the type name.
   */
  private static final List<CompiledSelection> trackWrapperSelections = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledFragment.Builder("radio_tracks", CollectionsKt.listOf("radio_tracks")).selections(TrackFields.INSTANCE.getTrackFields()).build());

  /**
   * Per-position fields. cms_image and track reuse the two lists above, which is why those are
   * declared first: static fields initialise top to bottom, and naming a later one here would not
   * compile.
   */
  private static final List<CompiledField> positionSelections = CollectionsKt.listOf(new CompiledField.Builder("position", StringType.Companion.getType()).build(), new CompiledField.Builder("track_id", StringType.Companion.getType()).build(), new CompiledField.Builder("title", StringType.Companion.getType()).build(), new CompiledField.Builder("artist", StringType.Companion.getType()).build(), new CompiledField.Builder("last_position", StringType.Companion.getType()).build(), new CompiledField.Builder("total_positions", StringType.Companion.getType()).build(), new CompiledField.Builder("broadcast_time", StringType.Companion.getType()).build(), new CompiledField.Builder("cms_image", ImageType.Companion.getType()).selections(imageSelections).build(), new CompiledField.Builder("track", Track.Companion.getType()).selections(trackWrapperSelections).build());

  /**
   * positions is the only list-typed field at this level. It takes its limit from the $limit
   * variable, so the number of positions returned is set per call.
   */
  private static final List<CompiledField> chartSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_charts", ChartType.Companion.getType()).selections(chartFieldSelections).build(), new CompiledField.Builder("id", StringType.Companion.getType()).build(), new CompiledField.Builder("featured_start_date", StringType.Companion.getType()).build(), new CompiledField.Builder("featured_end_date", StringType.Companion.getType()).build(), new CompiledField.Builder("position_count", IntType.Companion.getType()).build(), new CompiledField.Builder("positions", new CompiledListType(ChartPosition.Companion.getType())).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("limit", new CompiledVariable("limit")).build())).selections(positionSelections).build());

  /**
   * data is a list of editions, and each one is read with chartSelections.
   */
  private static final List<CompiledField> dataSelections = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(ChartData.Companion.getType())).selections(chartSelections).build());

  /**
   * Root field. The variable named id is bound to the chart_id argument, so callers supply it as
   * id, not chart_id. current is fixed to 1 and is not a variable.
   */
  private static final List<CompiledField> editionSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_chart_editions", ChartEditions.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(), new CompiledArgument.Builder("chart_id", new CompiledVariable("id")).build(), new CompiledArgument.Builder("current", 1).build())).selections(dataSelections).build());

  private ChartEditionsQuery() {
  }

  /**
   * Returns the same root list on every call. It is shared by all callers and should not be
   * modified.
   */
  public final List<CompiledField> getSelections() {
    return editionSelections;
  }
}
