/*
 * Builds the compiled selection tree for a paged list of track plays on a channel within a date
 * range. radio_track_plays takes channel, date range, limit and page from variables and fixes the
 * sort to order_by "from" with order_direction "desc". The result carries a non-null total and a
 * data list of plays. Each play holds scalar fields and a nested radio_tracks object whose fields
 * come from TrackFields when its __typename is radio_tracks. The lists are declared innermost
 * first so each outer builder can take the inner list.
 */
package app.graphql.queries;

import app.graphql.fragment.TrackFields;
import app.graphql2.RadioTrackPlay;
import app.graphql2.RadioTrack;
import app.graphql2.StringType;
import app.graphql2.IntType;
import app.graphql2.RadioTrackPlays;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

public final class RadioTrackPlaysQuery {
  public static final RadioTrackPlaysQuery INSTANCE = new RadioTrackPlaysQuery();

  /**
   * __typename is selected beside the fragment so the track object can be matched to the
   * fragment's one possible type, radio_tracks.
   */
  private static final List<CompiledSelection> trackFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType()))).build(),
      (new CompiledFragment.Builder("radio_tracks", CollectionsKt.listOf("radio_tracks"))).selections(TrackFields.INSTANCE.getTrackFields())
         .build()
   });
   /**
    * id is the only non-null play field. from, until, artist and song are nullable strings, so a
    * play may lack any of them. radio_tracks is a single object, not a list, and is nullable too.
    * The literal sort key "from" in the root arguments is the same name as the from field selected
    * here.
    */
   private static final List<CompiledField> playFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("id", new CompiledNotNullType(StringType.Companion.getType()))).build(), 
      (new CompiledField.Builder("from", StringType.Companion.getType())).build(), 
      (new CompiledField.Builder("until", StringType.Companion.getType())).build(), 
      (new CompiledField.Builder("artist", StringType.Companion.getType())).build(), 
      (new CompiledField.Builder("song", StringType.Companion.getType())).build(), 
      (new CompiledField.Builder("radio_tracks", RadioTrack.Companion.getType())).selections(trackFields).build()
   });
   /**
    * total is a non-null int. data is a nullable list whose entries use playFields, so playFields
    * must be declared above it.
    */
   private static final List<CompiledField> pageFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("total", new CompiledNotNullType(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("data", new CompiledListType(RadioTrackPlay.Companion.getType()))).selections(playFields).build()
   });
   /**
    * CompiledArgument names are the server's; variable names must match the operation's variables. The
    * argument "date_range" reads the variable "dateRange".
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("radio_track_plays", RadioTrackPlays.Companion.getType())
      .arguments(CollectionsKt.listOf(new CompiledArgument[] {
         (new CompiledArgument.Builder("channel", (new CompiledVariable("channel")))).build(), 
         (new CompiledArgument.Builder("date_range", (new CompiledVariable("dateRange")))).build(), 
         (new CompiledArgument.Builder("limit", (new CompiledVariable("limit")))).build(), 
         (new CompiledArgument.Builder("order_by", "from")).build(), 
         (new CompiledArgument.Builder("order_direction", "desc")).build(), 
         (new CompiledArgument.Builder("page", (new CompiledVariable("page")))).build()
      })).selections(pageFields)
      .build());

   /**
    * Returns the same static one-element list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   /**
    * Private constructor; INSTANCE is the only object created, and its empty body makes building
    * it before the lists harmless.
    */
   private RadioTrackPlaysQuery() {
   }
}
