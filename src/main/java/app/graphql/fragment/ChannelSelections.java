package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;

import app.graphql2.CoreChannelData;
import com.apollographql.apollo3.api.CompiledNotNullType;

import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection set of the channel fragment (on core_channels).
public final class ChannelSelections {

    /**
     * Created before the static block assigns channelFields; the constructor reads nothing.
     */
    public static final ChannelSelections INSTANCE = new ChannelSelections();
    private static final List channelFields;

    static {
        // id, name and slug identify the channel and are non-null; url may be null.
        channelFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(StringType.Companion.getType())).build(),
                new CompiledField.Builder("name", new CompiledNotNullType(StringType.Companion.getType())).build(),
                new CompiledField.Builder("slug", new CompiledNotNullType(StringType.Companion.getType())).build(),
                new CompiledField.Builder("url", StringType.Companion.getType()).build(),
                new CompiledField.Builder("related_channels", new CompiledListType(CoreChannelData.Companion.getType()))
                        .selections(CollectionsKt.listOf(new CompiledField[]{
                                new CompiledField.Builder("id", StringType.Companion.getType()).build(),
                                new CompiledField.Builder("name", StringType.Companion.getType()).build()}))
                        .build()});
    }

    /**
     * Every call returns the same list, built once at class initialization.
     */
    public final List getChannelFields() {
        return channelFields;
    }

    private ChannelSelections() {
    }
}
