/*
 * Builds, once when the class loads, the Apollo compiled selection tree for a feed object, and
 * hands the root list out through the single INSTANCE. The static block creates the leaf lists for
 * broadcasters and links first and the root feed list last. Each parent field takes its child list
 * by value through selections(), so the child list must already exist when its parent is built.
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;

import app.graphql2.BroadcasterType;
import app.graphql2.LinkType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection sets of the feed fragment.
public final class FeedSelections {

    public static final FeedSelections INSTANCE = new FeedSelections();
    private static final List broadcasterFields;
    private static final List linkFields;
    private static final List feedFields;

    static {
        StringType.Companion stringType;
        // stringType is assigned inside this first expression and reused by every later string
        // field, so code placed above this statement cannot use it yet.
        broadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", (stringType = StringType.Companion).getType()).build());
        linkFields = CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("name", stringType.getType()).build(),
                new CompiledField.Builder("url", stringType.getType()).build()});
        // Six scalars are wrapped in CompiledNotNullType, while mid, thumb_url, image_url and
        // published_at stay nullable. core_broadcasters and links are non-null lists of non-null
        // items, and links also carries a name argument fixed to the literal "site".
        feedFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("mid", stringType.getType()).build(),
                new CompiledField.Builder("name", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("slug", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("thumb_url", stringType.getType()).build(),
                new CompiledField.Builder("image_url", stringType.getType()).build(),
                new CompiledField.Builder("description_html", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("author_name", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("published_at", stringType.getType()).build(),
                new CompiledField.Builder("order_type", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("core_broadcasters",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(BroadcasterType.Companion.getType()))))
                        .selections(broadcasterFields).build(),
                new CompiledField.Builder("links",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(LinkType.Companion.getType()))))
                        .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("name", "site").build()))
                        .selections(linkFields).build()});
    }

    /**
     * Returns the same list built in the static block on every call; nothing rebuilds it.
     */
    public final List getFeedFields() {
        return feedFields;
    }

    /**
     * Private so that INSTANCE stays the only object; all state is static.
     */
    private FeedSelections() {
    }
}
