/*
 * Builds, once when the class loads, the compiled Apollo selection set for a classical concert
 * object. The static block fills three lists: the top-level concert fields, and two nested
 * selections that venue, composers and broadcasters attach with selections(). Because INSTANCE is
 * created before the static block runs, it exists first, but the lists are ready by the time any
 * caller reads them through the getter.
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;

import app.graphql2.BannerLocationType;
import app.graphql2.BroadcasterType;
import app.graphql2.ClassicalComposerType;
import app.graphql2.ClassicalVenueType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection set of the concert fragment of the concert lists (on classical_concerts).
public final class ClassicalConcertsFields {

    /**
     * Created before the static block assigns the lists; the constructor reads nothing.
     */
    public static final ClassicalConcertsFields INSTANCE = new ClassicalConcertsFields();
    /**
     * Holds id and name, both nullable. The same list instance is reused for both the single venue
     * object and the composers list.
     */
    private static final List<CompiledField> nameFields;
    /**
     * Broadcasters select only their name.
     */
    private static final List<CompiledField> broadcasterFields;
    private static final List<CompiledField> concertsFields;

    static {
        // Venue and composers are read with their {id, name} fragments' adapters.
        nameFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                new CompiledField.Builder("name", StringType.Companion.getType()).build()});
        // The single-argument listOf gives a one-element list, so no array is needed here.
        broadcasterFields = CollectionsKt.listOf(
                new CompiledField.Builder("name", StringType.Companion.getType()).build());
        // published is non-null: only a published concert can be played.
        concertsFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                new CompiledField.Builder("name", StringType.Companion.getType()).build(),
                new CompiledField.Builder("published", new CompiledNotNullType(BannerLocationType.Companion.getType())).build(),
                new CompiledField.Builder("recording_date", StringType.Companion.getType()).build(),
                new CompiledField.Builder("classical_venues", ClassicalVenueType.Companion.getType()).selections(nameFields).build(),
                new CompiledField.Builder("classical_composers", new CompiledListType(ClassicalComposerType.Companion.getType())).selections(nameFields).build(),
                new CompiledField.Builder("core_broadcasters", new CompiledListType(BroadcasterType.Companion.getType())).selections(broadcasterFields).build()});
    }

    /**
     * Returns the same shared list on every call, built once in the static block.
     */
    public final List<CompiledField> getConcertsFields() {
        return concertsFields;
    }

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private ClassicalConcertsFields() {
    }
}
