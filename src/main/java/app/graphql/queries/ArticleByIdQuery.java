/*
 * Builds, once at class load, the compiled field tree for a query that asks the cms_articles root
 * field for the article of one channel matching an id, and hands it out through getSelections on
 * the singleton. The tree is assembled bottom-up: the per-article fields first, then the data list
 * that wraps them, then the root field that carries the arguments.
 */
package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.fragment.ArticleSelections;
import app.graphql2.CmsArticles;
import app.graphql2.CmsArticlesPagination;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

/**
 * Compiled selection set that fetches a single article of a channel by id.
 */
public final class ArticleByIdQuery {
  public static final ArticleByIdQuery INSTANCE = new ArticleByIdQuery();

  private static final List<CompiledSelection> articleFields;

  private static final List<CompiledField> articleData;

  private static final List<CompiledField> rootSelections;

  public final List<CompiledField> getSelections() {
    return rootSelections;
  }

  static {
    // __typename is selected beside the fragment so the response parser can check the cms_articles
    // type condition before reading the shared article fields.
    articleFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("cms_articles", CollectionsKt.listOf("cms_articles")).selections(ArticleSelections.INSTANCE.getArticleFields()).build());
    articleData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(CmsArticles.Companion.getType())).selections(articleFields).build());
    // Both arguments are bound to variables, so the caller must supply channel and id; no limit or
    // page argument is sent.
    rootSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_articles", CmsArticlesPagination.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("id", new CompiledVariable("id")).build())).selections(articleData).build());
  }

  private ArticleByIdQuery() {
  }
}
