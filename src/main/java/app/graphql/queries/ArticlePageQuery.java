package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;

import app.graphql.fragment.ArticleSelections;
import app.graphql2.CmsArticles;
import app.graphql2.CmsArticlesPagination;
import app.graphql2.PageInfo;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

/**
 * Compiled selection set for one page of featured articles, including the paging counters.
 */
public final class ArticlePageQuery {
  public static final ArticlePageQuery INSTANCE = new ArticlePageQuery();

  private static final List<x2.l_2> articleFields;

  private static final List<CompiledField> pageFields;

  private static final List<CompiledField> rootSelections;

  public final List<CompiledField> getSelections() {
    // Returns the same shared list on every call.
    return rootSelections;
  }

  static {
    articleFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("cms_articles", CollectionsKt.listOf("cms_articles")).b(ArticleSelections.INSTANCE.getArticleFields()).a());
    // current_page and last_page are non-null, so comparing them tells whether another page
    // follows.
    pageFields = CollectionsKt.listOf(new CompiledField.Builder("current_page", CompiledGraphQL.notNull(PageInfo.Companion.getType())).build(),
      new CompiledField.Builder("last_page", CompiledGraphQL.notNull(PageInfo.Companion.getType())).build(),
      new CompiledField.Builder("data", CompiledGraphQL.list(CmsArticles.Companion.getType())).selections(articleFields).build());
    // Page size is fixed at 10 featured articles; only the page variable moves through them. With
    // 10 per page, page 3 holds items 21 to 30 when pages count from 1.
    rootSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_articles", CmsArticlesPagination.Companion.getType()).arguments(CollectionsKt.listOf(new x2.f_2.a_2("channel", new x2.n_2("channel")).a(),
      new x2.f_2.a_2("featured", 1).a(),
      new x2.f_2.a_2("limit", 10).a(),
      new x2.f_2.a_2("page", new x2.n_2("page")).a())).selections(pageFields).build());
  }

  private ArticlePageQuery() {
  }
}
