/*
 * Builds the Apollo compiled selection tree for a show once, at class load, and returns it through
 * getShowFields on the single INSTANCE. The static block builds leaf lists for photos,
 * broadcasters, the owning programme, audio assets, presenters and the player before the root show
 * list. This order is needed because every parent field takes an already built list through
 * selections(). Locals assigned inside expressions carry the string type, the photo size and the
 * photo asset type from one statement to the next, which ties later statements to the order of
 * earlier ones.
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;

import app.graphql2.AudioAssetType;
import app.graphql2.BroadcasterType;
import app.graphql2.IntType;
import app.graphql2.PhotoAssetType;
import app.graphql2.PlayerType;
import app.graphql2.PresenterType;
import app.graphql2.RadioProgrammeType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection sets of the show fragment.
public final class ShowSelections {

    public static final ShowSelections INSTANCE = new ShowSelections();
    private static final List showPhotoFields;
    private static final List broadcasterFields;
    private static final List programmePhotoFields;
    private static final List programmeFields;
    private static final List audioAssetFields;
    private static final List presenterFields;
    private static final List playerFields;
    private static final List showFields;

    static {
        StringType.Companion stringType;
        Integer photoSize;
        // photoSize becomes 600 inside the first height argument and is reused for width here and
        // for both arguments of the programme photo below. Show and programme photos are therefore
        // both requested as 600 by 600.
        showPhotoFields = CollectionsKt.listOf(new CompiledField.Builder("url", (stringType = StringType.Companion).getType())
                .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("height", photoSize = 600).build(),
                        new CompiledArgument.Builder("width", photoSize).build()})).build());
        broadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        programmePhotoFields = CollectionsKt.listOf(new CompiledField.Builder("url", stringType.getType())
                .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("height", photoSize).build(),
                        new CompiledArgument.Builder("width", photoSize).build()})).build());
        // photoAssetType is declared without a value and assigned only inside the programmeFields
        // expression. showFields uses it later, so programmeFields has to stay above showFields or
        // the class no longer compiles.
        PhotoAssetType.Companion photoAssetType;
        programmeFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("name", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("slug", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("radio_photo_assets", (photoAssetType = PhotoAssetType.Companion).getType())
                        .selections(programmePhotoFields).build()});
        // Only id is non-null in an audio asset; name, url and duration may be null, and duration
        // is the one integer field in this file.
        audioAssetFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("name", stringType.getType()).build(),
                new CompiledField.Builder("url", stringType.getType()).build(),
                new CompiledField.Builder("duration", IntType.Companion.getType()).build()});
        presenterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        // The player selection asks only for the nullable mid.
        playerFields = CollectionsKt.listOf(new CompiledField.Builder("mid", stringType.getType()).build());
        // id, slug, name, from, until and description are non-null, while url and published_at may
        // be null. radio_programmes is a single non-null programme rather than a list.
        // radio_audio_assets is filtered by a type argument fixed to the literal "show", and
        // player is a nullable object.
        showFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("slug", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("name", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("from", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("until", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("url", stringType.getType()).build(),
                new CompiledField.Builder("description", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("published_at", stringType.getType()).build(),
                new CompiledField.Builder("radio_photo_assets", photoAssetType.getType()).selections(showPhotoFields).build(),
                new CompiledField.Builder("core_broadcasters",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(BroadcasterType.Companion.getType()))))
                        .selections(broadcasterFields).build(),
                new CompiledField.Builder("radio_programmes",
                        new CompiledNotNullType(RadioProgrammeType.Companion.getType())).selections(programmeFields).build(),
                new CompiledField.Builder("radio_audio_assets",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(AudioAssetType.Companion.getType()))))
                        .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("type", "show").build()))
                        .selections(audioAssetFields).build(),
                new CompiledField.Builder("radio_presenters",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(PresenterType.Companion.getType()))))
                        .selections(presenterFields).build(),
                new CompiledField.Builder("player", PlayerType.Companion.getType()).selections(playerFields).build()});
    }

    /**
     * Returns the one list built in the static block; every call shares it.
     */
    public final List getShowFields() {
        return showFields;
    }

    /**
     * Private so that INSTANCE remains the only object.
     */
    private ShowSelections() {
    }
}
