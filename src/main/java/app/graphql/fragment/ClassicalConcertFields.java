/*
 * Builds the concert detail selection set by copying the list fragment's fields from
 * ClassicalConcertsFields and appending performers, eras and performances. Reading the INSTANCE
 * fields of ClassicalConcertsFields and ClassicalPerformancesFields initializes those classes
 * first, so their lists are complete before they are read here.
 */
package app.graphql.fragment;

import java.util.ArrayList;
import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.ObjectType;

import app.graphql2.ClassicalPerformances;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection set of the concert fragment of the concert detail (on classical_concerts):
// the list fragment's fields, then performers, eras and performances.
public final class ClassicalConcertFields {

    /**
     * Created before the static block runs; the constructor reads none of the lists.
     */
    public static final ClassicalConcertFields INSTANCE = new ClassicalConcertFields();
    private static final List<CompiledField> nameFields;
    private static final List<CompiledField> performanceFields;
    private static final List<CompiledField> concertFields;

    static {
        // Performers and eras both use this id and name selection.
        nameFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                new CompiledField.Builder("name", StringType.Companion.getType()).build()});
        // Performances reuse the performance fragment's list object, so a field added there is
        // asked for here too.
        performanceFields = ClassicalPerformancesFields.INSTANCE.getPerformancesFields();
        // The copy leaves the list fragment's own list untouched while three fields are added
        // after its seven, for ten in all.
        List<CompiledField> fields = new ArrayList<>(ClassicalConcertsFields.INSTANCE.getConcertsFields());
        // The object types of performers and eras are built inline from their type names.
        fields.add(new CompiledField.Builder("classical_performers", new CompiledListType(new ObjectType.Builder("classical_performers").build())).selections(nameFields).build());
        fields.add(new CompiledField.Builder("classical_eras", new CompiledListType(new ObjectType.Builder("classical_eras").build())).selections(nameFields).build());
        fields.add(new CompiledField.Builder("classical_performances", new CompiledListType(ClassicalPerformances.Companion.getType())).selections(performanceFields).build());
        concertFields = fields;
    }

    /**
     * Every call returns the same list, built once at class initialization.
     */
    public final List<CompiledField> getConcertFields() {
        // Returns the same list object on every call.
        return concertFields;
    }

    private ClassicalConcertFields() {
    }
}
