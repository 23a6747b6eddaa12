/*
 * Builds the compiled selections of a cms_playlists query that pages through the featured
 * playlists of one fixed channel. Each playlist in data carries id, title, portrait and landscape
 * images at 600 by 600, and a body list whose classical-playlist entries expand to the fields of
 * ClassicalPlaylistsFragment2. featured, limit, order_by, order_direction and page are bound to
 * operation variables, so the caller chooses the filter, page size, sort and page. The static
 * initializer assembles the tree leaf first, and getRoot returns its top through INSTANCE.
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

import fragment.ClassicalPlaylistsFragment2;
import app.graphql2.ClassicalPlaylists;
import app.graphql2.CmsArticleBodyUnion;
import app.graphql2.CmsPlaylistsFieldType;
import app.graphql2.DataType;
import app.graphql2.ImageType;
import app.graphql2.StringType;

/** Compiled selections of the paged query for featured playlists. */
public final class FeaturedPlaylistsQuery {
    public static final FeaturedPlaylistsQuery INSTANCE = new FeaturedPlaylistsQuery();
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
        // Image urls are requested with height and width arguments fixed at 600. The portrait and
        // landscape lists are built separately but carry identical arguments, so changing one size
        // means editing both.
        portraitImageArgs = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("url", companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build()})).build());
        landscapeImageArgs = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("url", companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build()})).build());
        // The playlist object is matched by __typename against classical_playlists, and on a match
        // the fields of ClassicalPlaylistsFragment2 join it.
        playlistSelections = kotlin.collections.CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename", new CompiledNotNullType(companion.getType())).build(), new CompiledFragment.Builder("classical_playlists", kotlin.collections.CollectionsKt.listOf("classical_playlists")).selections(ClassicalPlaylistsFragment2.INSTANCE.getRoot()).build()});
        playlistField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("playlist", ClassicalPlaylists.Companion.getType()).selections(playlistSelections).build());
        // body items come from a union, so only entries whose __typename is
        // cms_article_body_classical_playlist get the playlist field; any other body entry returns
        // just its typename.
        bodySelections = kotlin.collections.CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename", new CompiledNotNullType(companion.getType())).build(), new CompiledFragment.Builder("cms_article_body_classical_playlist", kotlin.collections.CollectionsKt.listOf("cms_article_body_classical_playlist")).selections(playlistField).build()});
        ImageType.Companion companion2 = ImageType.Companion;
        dataSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", companion.getType()).build(), new CompiledField.Builder("title", companion.getType()).build(), new CompiledField.Builder("cms_image_portrait", companion2.getType()).selections(portraitImageArgs).build(), new CompiledField.Builder("cms_image_landscape", companion2.getType()).selections(landscapeImageArgs).build(), new CompiledField.Builder("body", new CompiledListType(CmsArticleBodyUnion.Companion.getType())).selections(bodySelections).build()});
        dataField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(DataType.Companion.getType())).selections(dataSelections).build());
        // channel is a string literal, so this query never covers another channel. The five other
        // arguments resolve from the variables passed when the query runs, and each must be
        // supplied by the caller.
        cmsPlaylistsField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("cms_playlists", CmsPlaylistsFieldType.Companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("channel", "npo-radio-4").build(), new CompiledArgument.Builder("featured", new CompiledVariable("featured")).build(), new CompiledArgument.Builder("limit", new CompiledVariable("limit")).build(), new CompiledArgument.Builder("order_by", new CompiledVariable("order_by")).build(), new CompiledArgument.Builder("order_direction", new CompiledVariable("order_direction")).build(), new CompiledArgument.Builder("page", new CompiledVariable("page")).build()})).selections(dataField).build());
    }

    private FeaturedPlaylistsQuery() {
    }

    public final List<CompiledField> getRoot() {
        return cmsPlaylistsField;
    }
}
