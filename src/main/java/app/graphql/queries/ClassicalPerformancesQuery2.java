/*
 * Builds the compiled selection tree for a classical_performances query keyed by an id variable.
 * Each item of its data list carries its __typename, its playlists with names, ids and image urls,
 * its own image urls, and the fields of ClassicalPerformancesFragment. The static initializer
 * builds the lists from the leaves up, and getRoot hands out the top one through INSTANCE.
 */
package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;

import fragment.ClassicalPerformancesFragment;
import app.graphql2.ClassicalImage;
import app.graphql2.ClassicalPerformances;
import app.graphql2.ClassicalPerformancesPagination;
import app.graphql2.ClassicalPlaylists;
import app.graphql2.StringType;

/** Compiled selections of the query that loads classical performances by id. */
public final class ClassicalPerformancesQuery2 {
    public static final ClassicalPerformancesQuery2 INSTANCE = new ClassicalPerformancesQuery2();
    private static final List<CompiledField> classicalPerformancesField;
    private static final List<CompiledField> dataField;
    private static final List<CompiledField> imageSelections;
    private static final List<CompiledSelection> performanceSelections;
    private static final List<CompiledField> playlistImageSelections;
    private static final List<CompiledField> urlSelections;

    static {
        StringType.Companion companion = StringType.Companion;
        urlSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("url", companion.getType()).build());
        ClassicalImage.Companion companion2 = ClassicalImage.Companion;
        // Each classical_playlists item gets name, id and an images list whose entries select only
        // url. companion2 is reused below for the performance's own images.
        playlistImageSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("name", companion.getType()).build(), new CompiledField.Builder("id", companion.getType()).build(), new CompiledField.Builder("images", new CompiledListType(companion2.getType())).selections(urlSelections).build()});
        imageSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("url", companion.getType()).build());
        // __typename is non-null here so the runtime can match the classical_performances
        // fragment. When it matches, the selections from ClassicalPerformancesFragment.getRoot()
        // are added to the same performance object, so that fragment's class is initialized during
        // this initializer.
        performanceSelections = kotlin.collections.CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename", new CompiledNotNullType(companion.getType())).build(), new CompiledField.Builder("classical_playlists", new CompiledListType(ClassicalPlaylists.Companion.getType())).selections(playlistImageSelections).build(), new CompiledField.Builder("images", new CompiledListType(companion2.getType())).selections(imageSelections).build(), new CompiledFragment.Builder("classical_performances", kotlin.collections.CollectionsKt.listOf("classical_performances")).selections(ClassicalPerformancesFragment.INSTANCE.getRoot()).build()});
        dataField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(ClassicalPerformances.Companion.getType())).selections(performanceSelections).build());
        // id comes from the operation variable of the same name. Because data is a list type,
        // performanceSelections applies to every returned performance.
        classicalPerformancesField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("classical_performances", ClassicalPerformancesPagination.Companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument.Builder("id", new CompiledVariable("id")).build())).selections(dataField).build());
    }

    private ClassicalPerformancesQuery2() {
    }

    /**
     * Returns the same static list on every call, holding the single classical_performances field.
     */
    public final List<CompiledField> getRoot() {
        return classicalPerformancesField;
    }
}
