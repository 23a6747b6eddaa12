/*
 * Holds a prebuilt field tree that fetches one page of featured articles of a channel, with
 * current_page and last_page returned beside the article list so a caller can compare the two. The
 * static block nests three levels bottom-up, and each list must be assigned before the next line
 * wraps it: static fields start as null, so reordering would hand a null list to selections().
 * Callers read the finished tree through getSelections on the singleton.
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
import app.graphql2.IntType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

/**
 * Compiled selection set for one page of featured articles, including the paging counters.
 */
public final class ArticlePageQuery {
  public static final ArticlePageQuery INSTANCE = new ArticlePageQuery();

  private static final List<CompiledSelection> articleFields;

  private static final List<CompiledField> pageFields;

  private static final List<CompiledField> rootSelections;

  public final List<CompiledField> getSelections() {
    return rootSelections;
  }

  static {
    articleFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("cms_articles", CollectionsKt.listOf("cms_articles")).selections(ArticleSelections.INSTANCE.getArticleFields()).build());
    // Both page counters are declared non-null ints, while data is a list whose items use the same
    // __typename and article fragment pair as the single-article query.
    pageFields = CollectionsKt.listOf(new CompiledField.Builder("current_page", new CompiledNotNullType(IntType.Companion.getType())).build(),
      new CompiledField.Builder("last_page", new CompiledNotNullType(IntType.Companion.getType())).build(),
      new CompiledField.Builder("data", new CompiledListType(CmsArticles.Companion.getType())).selections(articleFields).build());
    // featured is fixed to 1 and limit to 10, so only channel and page vary; page 2 asks for the
    // second block of ten featured articles.
    rootSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_articles", CmsArticlesPagination.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("featured", 1).build(),
      new CompiledArgument.Builder("limit", 10).build(),
      new CompiledArgument.Builder("page", new CompiledVariable("page")).build())).selections(pageFields).build());
  }

  private ArticlePageQuery() {
  }
}
