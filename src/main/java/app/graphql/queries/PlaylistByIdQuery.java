/*
 * Builds the compiled selections of a cms_playlists query that picks playlists of one fixed
 * channel by an id variable. The tree has the same shape as the featured-playlist query with three
 * differences: each data item also asks for url, the only arguments are channel and id, and body
 * playlists expand to ClassicalPlaylistsFragment rather than ClassicalPlaylistsFragment2. The
 * static initializer builds the lists leaf first, and getRoot returns the top one through
 * INSTANCE.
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

import fragment.ClassicalPlaylistsFragment;
import app.graphql2.ClassicalPlaylists;
import app.graphql2.CmsArticleBodyUnion;
import app.graphql2.CmsPlaylistsFieldType;
import app.graphql2.DataType;
import app.graphql2.ImageType;
import app.graphql2.StringType;

/** Compiled selections of the query that loads one playlist by its id. */
public final class PlaylistByIdQuery {
    public static final PlaylistByIdQuery INSTANCE = new PlaylistByIdQuery();
    private static final List<CompiledSelection> bodySelections;
    private static final List<CompiledField> cmsPlaylistsField;
    private static final List<CompiledField> dataField;
    private static final List<CompiledField> dataSelections;
    private static final List<CompiledField> landscapeImageArgs;
    private static final List<CompiledField> playlistField;
    private static final List<CompiledSelection> playlistSelections;
    private static final List<CompiledField> portraitImageArgs;

    static {
        StringType.Companion companion = StringType.Companion;
        // Both image kinds ask for url with height and width fixed at 600, so a different size
        // needs a change in both lists.
        portraitImageArgs = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("url", companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build()})).build());
        landscapeImageArgs = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("url", companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build()})).build());
        // __typename is non-null so the runtime can decide whether the classical_playlists
        // fragment applies; when it does, the selections of ClassicalPlaylistsFragment are merged
        // into the playlist object.
        playlistSelections = kotlin.collections.CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename", new CompiledNotNullType(companion.getType())).build(), new CompiledFragment.Builder("classical_playlists", kotlin.collections.CollectionsKt.listOf("classical_playlists")).selections(ClassicalPlaylistsFragment.INSTANCE.getRoot()).build()});
        playlistField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("playlist", ClassicalPlaylists.Companion.getType()).selections(playlistSelections).build());
        // body is a list over a union. An entry gains the playlist field only when its __typename
        // is cms_article_body_classical_playlist; any other body entry yields just its typename.
        bodySelections = kotlin.collections.CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename", new CompiledNotNullType(companion.getType())).build(), new CompiledFragment.Builder("cms_article_body_classical_playlist", kotlin.collections.CollectionsKt.listOf("cms_article_body_classical_playlist")).selections(playlistField).build()});
        ImageType.Companion companion2 = ImageType.Companion;
        // Unlike the paged featured query, the playlist's own url is selected here, between title
        // and the images.
        dataSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", companion.getType()).build(), new CompiledField.Builder("title", companion.getType()).build(), new CompiledField.Builder("url", companion.getType()).build(), new CompiledField.Builder("cms_image_portrait", companion2.getType()).selections(portraitImageArgs).build(), new CompiledField.Builder("cms_image_landscape", companion2.getType()).selections(landscapeImageArgs).build(), new CompiledField.Builder("body", new CompiledListType(CmsArticleBodyUnion.Companion.getType())).selections(bodySelections).build()});
        dataField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(DataType.Companion.getType())).selections(dataSelections).build());
        // The channel is fixed in the query text, while id is read from the operation variable id,
        // which the caller must provide.
        cmsPlaylistsField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("cms_playlists", CmsPlaylistsFieldType.Companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("channel", "npo-radio-4").build(), new CompiledArgument.Builder("id", new CompiledVariable("id")).build()})).selections(dataField).build());
    }

    private PlaylistByIdQuery() {
    }

    /**
     * Returns the shared static list with its single cms_playlists field.
     */
    public final List<CompiledField> getRoot() {
        return cmsPlaylistsField;
    }
}
