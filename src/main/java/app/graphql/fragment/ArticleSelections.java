/*
 * Builds the article fragment's compiled selection set once, at class initialization, and serves
 * it through the INSTANCE singleton's getter. The static block first makes the nested selections
 * for categories, the image and broadcasters. It then attaches each one as the sub-selection of
 * its field in the top-level list, so every nested list must exist before articleFields is built.
 * Only id and core_broadcasters are non-null at the top level.
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql2.BroadcasterType;
import app.graphql2.CategoryType;
import app.graphql2.ImageType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection sets of the news article fragment (on cms_articles).
public final class ArticleSelections {

    /**
     * Created before the static block assigns the lists; the constructor reads none of them.
     */
    public static final ArticleSelections INSTANCE = new ArticleSelections();
    /**
     * Raw List holding nine CompiledField entries, in the order the article fields are selected.
     */
    private static final List articleFields;

    static {
        // Kept in a local so that every scalar field below takes its type from the same StringType
        // companion.
        StringType.Companion stringType = StringType.Companion;
        // Category name and slug, both nullable; this list becomes the sub-selection of
        // cms_categories.
        List<CompiledSelection> categoryFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build(),
                new CompiledField.Builder("slug", stringType.getType()).build());
        // The article image is asked for in the 1280 by 720 landscape size of the headlines.
        List<CompiledSelection> imageFields = CollectionsKt.listOf(new CompiledField.Builder("url", stringType.getType())
                .arguments(CollectionsKt.listOf(new CompiledArgument.Builder("height", 720).build(),
                        new CompiledArgument.Builder("width", 1280).build())).build());
        // Broadcasters are selected by their nullable name only.
        List<CompiledSelection> broadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        // Read core_broadcasters' type from the inside out: a non-null broadcaster, in a list that
        // is itself non-null. The list and each of its entries must be present, while each name
        // may still be null.
        articleFields = CollectionsKt.listOf(new CompiledField[]{
                new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build(),
                new CompiledField.Builder("title", stringType.getType()).build(),
                new CompiledField.Builder("slug", stringType.getType()).build(),
                new CompiledField.Builder("published_at", stringType.getType()).build(),
                new CompiledField.Builder("url", stringType.getType()).build(),
                new CompiledField.Builder("summary", stringType.getType()).build(),
                new CompiledField.Builder("cms_categories", CategoryType.Companion.getType()).selections(categoryFields).build(),
                new CompiledField.Builder("cms_image", ImageType.Companion.getType()).selections(imageFields).build(),
                new CompiledField.Builder("core_broadcasters",
                        new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(BroadcasterType.Companion.getType()))))
                        .selections(broadcasterFields).build()});
    }

    /**
     * Every call returns the same list, built once at class initialization.
     */
    public final List getArticleFields() {
        // Callers get this same list object each time, not a copy.
        return articleFields;
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ArticleSelections() {
    }
}
