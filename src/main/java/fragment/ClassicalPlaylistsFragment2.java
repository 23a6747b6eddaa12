package fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;

import app.graphql2.BannerLocationType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection set of the playlist overview fragment (on classical_playlists), read by
// app.graphql.ClassicalPlaylistsOverviewFieldsAdapter.
public final class ClassicalPlaylistsFragment2 {

    /**
     * Created before the static block assigns root; the constructor reads nothing.
     */
    public static final ClassicalPlaylistsFragment2 INSTANCE = new ClassicalPlaylistsFragment2();
    private static final List<CompiledField> root;

    static {
        // published is non-null; the adapter fails without it.
        root = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                new CompiledField.Builder("description", StringType.Companion.getType()).build(),
                new CompiledField.Builder("published", new CompiledNotNullType(BannerLocationType.Companion.getType())).build()});
    }

    /**
     * Every call returns the same list, built once at class initialization.
     */
    public final List<CompiledField> getRoot() {
        return root;
    }

    private ClassicalPlaylistsFragment2() {
    }
}
