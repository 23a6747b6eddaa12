/*
 * Builds the nested field tree for a playlist once, when the class loads. Inner selection lists
 * are made first and passed into the fields that contain them, ending in root. Callers reach the
 * tree through INSTANCE.getRoot(), and no code in this class changes it after the static block.
 */
package fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;

import app.graphql2.BannerLocationType;
import app.graphql2.ClassicalComposerType;
import app.graphql2.ClassicalConcert;
import app.graphql2.ClassicalImage;
import app.graphql2.ClassicalPerformances;
import app.graphql2.IntType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection set of the playlist detail fragment (on classical_playlists): the overview
// fields of ClassicalPlaylistsFragment2 and the playlist's performances, read by
// app.adapters.PlaylistByIdDataAdapter.
public final class ClassicalPlaylistsFragment {

    /**
     * Created before the static block assigns root; the constructor reads nothing.
     */
    public static final ClassicalPlaylistsFragment INSTANCE = new ClassicalPlaylistsFragment();
    /**
     * Final and assigned only in the static block, so the reference never changes after class
     * initialization.
     */
    private static final List<CompiledField> root;

    static {
        // Each image selects a single string field, its url.
        List<CompiledField> urlSelections = CollectionsKt.listOf(
                new CompiledField.Builder("url", StringType.Companion.getType()).build());
        // Each composer selects only its name.
        List<CompiledField> composerSelections = CollectionsKt.listOf(
                new CompiledField.Builder("name", StringType.Companion.getType()).build());
        // A performance's concert decides whether it can be played: published is non-null.
        List<CompiledField> concertSelections = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                new CompiledField.Builder("name", StringType.Companion.getType()).build(),
                new CompiledField.Builder("published", new CompiledNotNullType(BannerLocationType.Companion.getType())).build()});
        // Each performance selects its ids, duration and both url fields. Images and composers are
        // lists that use the selections above. classical_concerts is declared with a plain object
        // type rather than a CompiledListType, so it is read as one concert with the fields of
        // concertSelections.
        List<CompiledField> performanceSelections = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                new CompiledField.Builder("name", StringType.Companion.getType()).build(),
                new CompiledField.Builder("mid", StringType.Companion.getType()).build(),
                new CompiledField.Builder("duration", IntType.Companion.getType()).build(),
                new CompiledField.Builder("url", StringType.Companion.getType()).build(),
                new CompiledField.Builder("audio_url", StringType.Companion.getType()).build(),
                new CompiledField.Builder("images", new CompiledListType(ClassicalImage.Companion.getType())).selections(urlSelections).build(),
                new CompiledField.Builder("classical_composers", new CompiledListType(ClassicalComposerType.Companion.getType())).selections(composerSelections).build(),
                new CompiledField.Builder("classical_concerts", ClassicalConcert.Companion.getType()).selections(concertSelections).build()});
        // published is non-null; the adapter fails without it.
        root = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                new CompiledField.Builder("name", StringType.Companion.getType()).build(),
                new CompiledField.Builder("description", StringType.Companion.getType()).build(),
                new CompiledField.Builder("published", new CompiledNotNullType(BannerLocationType.Companion.getType())).build(),
                new CompiledField.Builder("classical_performances", new CompiledListType(ClassicalPerformances.Companion.getType())).selections(performanceSelections).build()});
    }

    /**
     * Every call returns the same list, built once at class initialization.
     */
    public final List<CompiledField> getRoot() {
        // Returns the shared list itself, not a copy, so callers must not modify it.
        return root;
    }

    /**
     * Private, so INSTANCE stays the only object; the class holds no instance state.
     */
    private ClassicalPlaylistsFragment() {
    }
}
