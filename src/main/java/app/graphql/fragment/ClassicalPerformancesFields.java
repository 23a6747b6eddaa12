/*
 * Builds the selection set of a classical performance once, when the class initializes, and hands
 * the same list out through INSTANCE. ClassicalConcertFields uses it as the sub-selection of its
 * classical_performances field, so any field added here is also requested in the concert detail.
 * Every field in it is nullable, id included.
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;

import app.graphql2.ClassicalComposerType;
import app.graphql2.ClassicalImage;
import app.graphql2.IntType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection set of the performance fragment (on classical_performances): what a
// performance row plays and shows.
public final class ClassicalPerformancesFields {

    /**
     * Created before the static block runs; the private constructor reads neither list.
     */
    public static final ClassicalPerformancesFields INSTANCE = new ClassicalPerformancesFields();
    private static final List<CompiledField> nameFields;
    private static final List<CompiledField> performancesFields;

    static {
        // Composers are selected by their nullable id and name.
        nameFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                new CompiledField.Builder("name", StringType.Companion.getType()).build()});
        // Seven fields in all. duration is typed as an Int, and images select only their url.
        performancesFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                new CompiledField.Builder("name", StringType.Companion.getType()).build(),
                new CompiledField.Builder("duration", IntType.Companion.getType()).build(),
                new CompiledField.Builder("audio_url", StringType.Companion.getType()).build(),
                new CompiledField.Builder("url", StringType.Companion.getType()).build(),
                new CompiledField.Builder("classical_composers", new CompiledListType(ClassicalComposerType.Companion.getType())).selections(nameFields).build(),
                new CompiledField.Builder("images", new CompiledListType(ClassicalImage.Companion.getType())).selections(CollectionsKt.listOf(
                        new CompiledField.Builder("url", StringType.Companion.getType()).build())).build()});
    }

    /**
     * Returns the same list object on each call; ClassicalConcertFields stores it as its
     * performanceFields.
     */
    public final List<CompiledField> getPerformancesFields() {
        return performancesFields;
    }

    private ClassicalPerformancesFields() {
    }
}
