/*
 * Builds the Apollo compiled selection tree for a programme's detail view once, when the class
 * loads, and serves it through the single INSTANCE. The child lists for photo assets, broadcasters
 * and presenters are built before the root list, because their fields take those lists through
 * selections().
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;

import app.graphql2.BroadcasterType;
import app.graphql2.PhotoAssetType;
import app.graphql2.PresenterType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection sets of the programme detail fragment.
public final class ProgrammeDetailSelections {

    public static final ProgrammeDetailSelections INSTANCE = new ProgrammeDetailSelections();
    private static final List photoFields;
    private static final List broadcasterFields;
    private static final List presenterFields;
    private static final List detailFields;

    static {
        StringType.Companion stringType;
        Integer photoSize;
        // photoSize is set to 600 inside the height argument and then reused for width, so the
        // photo url is requested as a 600 by 600 square. stringType is likewise assigned here at
        // its first use and reused below.
        photoFields = CollectionsKt.listOf(new CompiledField.Builder("url", (stringType = StringType.Companion).getType())
                .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("height", photoSize = 600).build(),
                        new CompiledArgument.Builder("width", photoSize).build()})).build());
        broadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        presenterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        // id, slug, name and description are non-null, while mid and url may be null. Broadcasters
        // and presenters are non-null lists of non-null items, and radio_photo_assets keeps its
        // plain type with the photo sublist.
        detailFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("mid", stringType.getType()).build(),
                new CompiledField.Builder("slug", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("name", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("description", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("url", stringType.getType()).build(),
                new CompiledField.Builder("radio_photo_assets", PhotoAssetType.Companion.getType()).selections(photoFields).build(),
                new CompiledField.Builder("core_broadcasters",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(BroadcasterType.Companion.getType()))))
                        .selections(broadcasterFields).build(),
                new CompiledField.Builder("radio_presenters",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(PresenterType.Companion.getType()))))
                        .selections(presenterFields).build()});
    }

    /**
     * Hands back the same list instance on each call.
     */
    public final List getDetailFields() {
        return detailFields;
    }

    /**
     * Private so that only INSTANCE exists.
     */
    private ProgrammeDetailSelections() {
    }
}
