package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;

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

  private static final List<x2.l_2> articleFields;

  private static final List<CompiledField> articleData;

  private static final List<CompiledField> rootSelections;

  public final List<CompiledField> getSelections() {
    // Returns the same shared list on every call.
    return rootSelections;
  }

  static {
    // __typename is selected next to the article fragment fields, in the same way as the article
    // lists in the other queries.
    articleFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("cms_articles", CollectionsKt.listOf("cms_articles")).b(ArticleSelections.INSTANCE.getArticleFields()).a());
    articleData = CollectionsKt.listOf(new CompiledField.Builder("data", CompiledGraphQL.list(CmsArticles.Companion.getType())).selections(articleFields).build());
    // Filters by both channel and id with no limit. data is still a list, so it may come back
    // empty, for example for an id outside that channel.
    rootSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_articles", CmsArticlesPagination.Companion.getType()).arguments(CollectionsKt.listOf(new x2.f_2.a_2("channel", new x2.n_2("channel")).a(),
      new x2.f_2.a_2("id", new x2.n_2("id")).a())).selections(articleData).build());
  }

  private ArticleByIdQuery() {
  }
}
