/*
 * Builds the broadcast item selection set once at class initialization, nesting from the innermost
 * audio details outward. The details go under asset, the asset under the audio asset fragment, the
 * assets under the assets body part, and the body parts under body. One non-null `__typename`
 * field is shared by the asset and body selections, so each level reports its concrete type
 * alongside its fragments. Each CompiledFragment lists one possible type, the same as its type
 * condition, so its fields apply only to objects of exactly that type. The finished list is served
 * through INSTANCE.
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql2.AudioAssetDetails;
import app.graphql2.BroadcasterType;
import app.graphql2.IntType;
import app.graphql2.RadioBroadcastItemBody;
import app.graphql2.RadioBroadcastItemBodyAsset;
import app.graphql2.RadioProgrammeType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection sets of the broadcast item fragment (on radio_broadcast_items).
public final class RadioBroadcastItemSelections {

    /**
     * Created before the static block assigns the lists; the constructor reads none of them.
     */
    public static final RadioBroadcastItemSelections INSTANCE = new RadioBroadcastItemSelections();
    /**
     * Raw List of eight CompiledField entries, in selection order.
     */
    private static final List broadcastItemFields;

    static {
        StringType.Companion stringType = StringType.Companion;
        // Built once and placed in both assetFields and bodyFields.
        CompiledField typename = new CompiledField.Builder("__typename", new CompiledNotNullType(stringType.getType())).build();
        // Audio details: duration is an Int, while title, start_time, end_time and url are
        // nullable strings.
        List<CompiledSelection> detailFields = CollectionsKt.listOf(new CompiledField.Builder("title", stringType.getType()).build(),
                new CompiledField.Builder("duration", IntType.Companion.getType()).build(),
                new CompiledField.Builder("start_time", stringType.getType()).build(),
                new CompiledField.Builder("end_time", stringType.getType()).build(),
                new CompiledField.Builder("url", stringType.getType()).build());
        // The details sit one level below the audio asset fragment, reached through its nullable
        // asset field.
        List<CompiledSelection> audioAssetFields = CollectionsKt.listOf(
                new CompiledField.Builder("asset", AudioAssetDetails.Companion.getType()).selections(detailFields).build());
        // Each asset names its type; only audio assets carry details.
        List<CompiledSelection> assetFields = CollectionsKt.listOf(typename,
                new CompiledFragment.Builder("radio_broadcast_item_body_audio_asset", CollectionsKt.listOf("radio_broadcast_item_body_audio_asset"))
                        .selections(audioAssetFields).build());
        // An assets part holds a nullable list of assets, each read with assetFields.
        List<CompiledSelection> assetsPartFields = CollectionsKt.listOf(
                new CompiledField.Builder("assets", new CompiledListType(RadioBroadcastItemBodyAsset.Companion.getType())).selections(assetFields).build());
        // A text part carries only its nullable text.
        List<CompiledSelection> textPartFields = CollectionsKt.listOf(new CompiledField.Builder("text", stringType.getType()).build());
        // A body part is either an assets part or a text part, told apart by __typename.
        List<CompiledSelection> bodyFields = CollectionsKt.listOf(typename,
                new CompiledFragment.Builder("radio_broadcast_item_body_assets", CollectionsKt.listOf("radio_broadcast_item_body_assets"))
                        .selections(assetsPartFields).build(),
                new CompiledFragment.Builder("radio_broadcast_item_body_text", CollectionsKt.listOf("radio_broadcast_item_body_text"))
                        .selections(textPartFields).build());
        // When radio_programmes is present, its id and name must both be non-null;
        // radio_programmes itself may be null.
        List<CompiledSelection> programmeFields = CollectionsKt.listOf(
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("name", new CompiledNotNullType(stringType.getType())).build());
        // Broadcasters are selected by their nullable name only.
        List<CompiledSelection> broadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        // Example: a body holding one text part and then one assets part gives a body list of two
        // entries. Each entry carries `__typename` and only the fields of the fragment whose type
        // matches it.
        broadcastItemFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("title", stringType.getType()).build(),
                new CompiledField.Builder("subtitle", stringType.getType()).build(),
                new CompiledField.Builder("image_url", stringType.getType()).build(),
                new CompiledField.Builder("published_at", stringType.getType()).build(),
                new CompiledField.Builder("radio_programmes", RadioProgrammeType.Companion.getType()).selections(programmeFields).build(),
                new CompiledField.Builder("core_broadcasters",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(BroadcasterType.Companion.getType()))))
                        .selections(broadcasterFields).build(),
                new CompiledField.Builder("body", new CompiledListType(RadioBroadcastItemBody.Companion.getType())).selections(bodyFields).build()});
    }

    /**
     * Every call returns the same list, built once at class initialization.
     */
    public final List getBroadcastItemFields() {
        // Returns the same list object on every call.
        return broadcastItemFields;
    }

    private RadioBroadcastItemSelections() {
    }
}
