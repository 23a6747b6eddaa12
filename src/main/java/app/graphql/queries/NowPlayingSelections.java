/*
 * Builds the two root fields of the now playing query once at class initialization.
 * radio_track_plays returns the latest play on a channel, and radio_broadcasts returns that
 * channel's broadcasts for the current date range. The static block builds the innermost
 * selections first and wraps each one in its parent, so every list exists before the field that
 * nests it. Both root fields take the same channel variable. Unlike the fragment classes, this
 * class has no INSTANCE and is read through the static rootSelections().
 */
package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledCondition;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql2.BroadcasterType;
import app.graphql2.ChartData;
import app.graphql2.ChartPosition;
import app.graphql2.ClassicalDataType;
import app.graphql2.PhotoAssetType;
import app.graphql2.PlayerType;
import app.graphql2.PresenterType;
import app.graphql2.RadioBroadcasts;
import app.graphql2.RadioBroadcastsPagination;
import app.graphql2.RadioProgrammeType;
import app.graphql2.RadioTrack;
import app.graphql2.RadioTrackPlay;
import app.graphql2.RadioTrackPlays;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

/**
 * Compiled selections of GetNowPlaying: the latest track play and the current broadcasts of one
 * channel. They mirror GetNowPlayingQuery.operationDocument field for field.
 */
public final class NowPlayingSelections {
  /**
   * Two root fields: track plays first, then broadcasts.
   */
  private static final List<CompiledSelection> rootSelections;

  /**
   * Every call returns the same list, built once when the class initializes.
   */
  public static List<CompiledSelection> rootSelections() {
    // Returns the same list object on every call.
    return rootSelections;
  }

  static {
    // A single local, so every string field below takes its type from the same companion.
    StringType.Companion stringType = StringType.Companion;
    // A chart edition is selected by its nullable id only.
    List<CompiledSelection> chartEditionFields = CollectionsKt.listOf(new CompiledField.Builder("id", stringType.getType()).build());
    // A chart position gives the track id, the title, the position as a string, and the edition it
    // belongs to.
    List<CompiledSelection> chartPositionFields = CollectionsKt.listOf(new CompiledField.Builder("track_id", stringType.getType()).build(),
        new CompiledField.Builder("title", stringType.getType()).build(),
        new CompiledField.Builder("position", stringType.getType()).build(),
        new CompiledField.Builder("cms_chart_editions", ChartData.Companion.getType()).selections(chartEditionFields).build());
    // The same seven nullable classical data fields that TrackFields selects.
    List<CompiledSelection> classicalDataFields = CollectionsKt.listOf(new CompiledField.Builder("composer", stringType.getType()).build(),
        new CompiledField.Builder("ensemble", stringType.getType()).build(),
        new CompiledField.Builder("conductor", stringType.getType()).build(),
        new CompiledField.Builder("soloist_ensemble", stringType.getType()).build(),
        new CompiledField.Builder("complete_work", stringType.getType()).build(),
        new CompiledField.Builder("label_number", stringType.getType()).build(),
        new CompiledField.Builder("label", stringType.getType()).build());
    // classical_data is only asked for when withClassicalData is true.
    List<CompiledSelection> trackFields = CollectionsKt.listOf(new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
        new CompiledField.Builder("slug", stringType.getType()).build(),
        new CompiledField.Builder("artist", stringType.getType()).build(),
        new CompiledField.Builder("name", stringType.getType()).build(),
        new CompiledField.Builder("summary", stringType.getType()).build(),
        new CompiledField.Builder("cover_url", stringType.getType()).build(),
        new CompiledField.Builder("classical_data", ClassicalDataType.Companion.getType())
            .condition(CollectionsKt.listOf(new CompiledCondition("withClassicalData", false)))
            .selections(classicalDataFields).build());
    // A track play: only id is non-null. from and until bound the play, and the play links to its
    // chart positions and its track.
    List<CompiledSelection> playFields = CollectionsKt.listOf(new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
        new CompiledField.Builder("from", stringType.getType()).build(),
        new CompiledField.Builder("until", stringType.getType()).build(),
        new CompiledField.Builder("artist", stringType.getType()).build(),
        new CompiledField.Builder("song", stringType.getType()).build(),
        new CompiledField.Builder("cms_chart_edition_positions", ChartPosition.Companion.getType()).selections(chartPositionFields).build(),
        new CompiledField.Builder("radio_tracks", RadioTrack.Companion.getType()).selections(trackFields).build());
    // Plays arrive under data as a nullable list of non-null plays.
    List<CompiledSelection> playData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(new CompiledNotNullType(RadioTrackPlay.Companion.getType())))
        .selections(playFields).build());
    // Both photo urls are asked for as 600 by 600 squares.
    List<CompiledSelection> photoFields = CollectionsKt.listOf(new CompiledField.Builder("url", stringType.getType())
        .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build())).build());
    // A programme is selected only for its photo.
    List<CompiledSelection> programmeFields = CollectionsKt.listOf(new CompiledField.Builder("radio_photo_assets", PhotoAssetType.Companion.getType()).selections(photoFields).build());
    // Broadcasters and presenters both use this list and are selected by name.
    List<CompiledSelection> nameFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
    // The player gives only its mid, the single field PlayerFragmentAdapter reads and writes.
    List<CompiledSelection> playerFields = CollectionsKt.listOf(new CompiledField.Builder("mid", stringType.getType()).build());
    // In a broadcast, id, from, until, name, slug and description are non-null strings, and
    // radio_programmes is a non-null object. The photo and the player may be null. Broadcasters
    // and presenters are non-null lists of non-null entries.
    List<CompiledSelection> broadcastFields = CollectionsKt.listOf(new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
        new CompiledField.Builder("from", new CompiledNotNullType(stringType.getType())).build(),
        new CompiledField.Builder("until", new CompiledNotNullType(stringType.getType())).build(),
        new CompiledField.Builder("name", new CompiledNotNullType(stringType.getType())).build(),
        new CompiledField.Builder("slug", new CompiledNotNullType(stringType.getType())).build(),
        new CompiledField.Builder("description", new CompiledNotNullType(stringType.getType())).build(),
        new CompiledField.Builder("radio_programmes", new CompiledNotNullType(RadioProgrammeType.Companion.getType())).selections(programmeFields).build(),
        new CompiledField.Builder("radio_photo_assets", PhotoAssetType.Companion.getType()).selections(photoFields).build(),
        new CompiledField.Builder("core_broadcasters", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(BroadcasterType.Companion.getType()))))
            .selections(nameFields).build(),
        new CompiledField.Builder("radio_presenters", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(PresenterType.Companion.getType()))))
            .selections(nameFields).build(),
        new CompiledField.Builder("player", PlayerType.Companion.getType()).selections(playerFields).build());
    // Broadcasts arrive under data as a nullable list of non-null broadcasts.
    List<CompiledSelection> broadcastData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(new CompiledNotNullType(RadioBroadcasts.Companion.getType())))
        .selections(broadcastFields).build());
    // Track plays are ordered by from, descending, with a limit of 1. If plays start at 10:00 and
    // 10:04, only the 10:04 play is requested.
    rootSelections = CollectionsKt.listOf(new CompiledField.Builder("radio_track_plays", RadioTrackPlays.Companion.getType())
            .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
                new CompiledArgument.Builder("limit", 1).build(),
                new CompiledArgument.Builder("order_by", "from").build(),
                new CompiledArgument.Builder("order_direction", "desc").build()))
            .selections(playData).build(),
        new CompiledField.Builder("radio_broadcasts", RadioBroadcastsPagination.Companion.getType())
            .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
                new CompiledArgument.Builder("date_range", "current").build()))
            .selections(broadcastData).build());
  }

  /**
   * Private, and there is no INSTANCE, so the class is used only through rootSelections().
   */
  private NowPlayingSelections() {
  }
}
