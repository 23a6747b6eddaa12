package app.graphql.queries;

import fragment.TrackSelections;
import types.RadioTrackPlay;
import types.RadioTrack;
import app.graphql2.StringType;
import types.IntType;
import types.RadioTrackPlays;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;
import compiled.Argument;
import compiled.Fragment;
import compiled.Selection;
import compiled.Variable;

/**
 * Singleton holding the compiled selection tree for the track-plays query. Every field list is
 * static and final, so all callers share one tree and it is built once, when the class loads.
 */
public final class RadioTrackPlaysQuery {
  public static final RadioTrackPlaysQuery INSTANCE = new RadioTrackPlaysQuery();

  /**
   * The __typename field sits next to the fragment so that the fragment's fields apply only when
   * the returned type name is listed in its possible types ("radio_tracks").
   */
  private static final List<Selection> trackFields = CollectionsKt.listOf(new Selection[] {
      (new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(),
      (new Fragment.Builder("radio_tracks", CollectionsKt.listOf("radio_tracks"))).selections(TrackSelections.INSTANCE.getTrackFields())
         .build()
   });
   /**
    * Only id is declared non-null. The time, artist and song fields and the nested track may all
    * be null for a single play.
    */
   private static final List<CompiledField> playFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("id", CompiledGraphQL.notNull(StringType.Companion.getType()))).build(), 
      (new CompiledField.Builder("from", StringType.Companion.getType())).build(), 
      (new CompiledField.Builder("until", StringType.Companion.getType())).build(), 
      (new CompiledField.Builder("artist", StringType.Companion.getType())).build(), 
      (new CompiledField.Builder("song", StringType.Companion.getType())).build(), 
      (new CompiledField.Builder("radio_tracks", RadioTrack.Companion.getType())).selections(trackFields).build()
   });
   private static final List<CompiledField> pageFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("total", CompiledGraphQL.notNull(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("data", CompiledGraphQL.list(RadioTrackPlay.Companion.getType()))).selections(playFields).build()
   });
   /**
    * Argument names are the server's; variable names must match the operation's variables. The
    * argument "date_range" reads the variable "dateRange".
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_track_plays", RadioTrackPlays.Companion.getType())
      .arguments(CollectionsKt.listOf(new Argument[] {
         (new Argument.Builder("channel", (new Variable("channel")))).build(), 
         (new Argument.Builder("date_range", (new Variable("dateRange")))).build(), 
         (new Argument.Builder("limit", (new Variable("limit")))).build(), 
         (new Argument.Builder("order_by", "from")).build(), 
         (new Argument.Builder("order_direction", "desc")).build(), 
         (new Argument.Builder("page", (new Variable("page")))).build()
      })).selections(pageFields)
      .build());

   /**
    * Returns the shared static list itself, not a copy.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private RadioTrackPlaysQuery() {
   }
}
