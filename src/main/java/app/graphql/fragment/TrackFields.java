/*
 * Builds the track selection set once at class initialization and serves it through INSTANCE. The
 * classical data fields are built first and nested under classical_data, the last of the seven
 * track fields. NowPlayingSelections builds the same track fields itself and makes classical_data
 * conditional there; this list asks for classical_data with no condition.
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql2.ClassicalDataType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection sets of the track fragment (on radio_tracks), read by RadioTrackFieldsAdapter.
public final class TrackFields {

    /**
     * Created before the static block assigns the lists; the constructor reads none of them.
     */
    public static final TrackFields INSTANCE = new TrackFields();
    /**
     * Raw List of seven CompiledField entries, in selection order.
     */
    private static final List trackFields;

    static {
        // A single local, so every string field below takes its type from the same companion.
        StringType.Companion stringType = StringType.Companion;
        // Seven classical data fields, all nullable strings, label_number included.
        List<CompiledSelection> classicalDataFields = CollectionsKt.listOf(new CompiledField.Builder("composer", stringType.getType()).build(),
                new CompiledField.Builder("ensemble", stringType.getType()).build(),
                new CompiledField.Builder("conductor", stringType.getType()).build(),
                new CompiledField.Builder("soloist_ensemble", stringType.getType()).build(),
                new CompiledField.Builder("complete_work", stringType.getType()).build(),
                new CompiledField.Builder("label_number", stringType.getType()).build(),
                new CompiledField.Builder("label", stringType.getType()).build());
        // Only id is non-null.
        trackFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("slug", stringType.getType()).build(),
                new CompiledField.Builder("artist", stringType.getType()).build(),
                new CompiledField.Builder("name", stringType.getType()).build(),
                new CompiledField.Builder("summary", stringType.getType()).build(),
                new CompiledField.Builder("cover_url", stringType.getType()).build(),
                new CompiledField.Builder("classical_data", ClassicalDataType.Companion.getType()).selections(classicalDataFields).build()});
    }

    /**
     * Every call returns the same list, built once at class initialization.
     */
    public final List getTrackFields() {
        // Returns the same list object on every call.
        return trackFields;
    }

    private TrackFields() {
    }
}
